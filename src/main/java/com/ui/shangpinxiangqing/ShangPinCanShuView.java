/*
 * Builds a vertical list of key/value rows below an inflated header layout. Each loadData call
 * appends one KeyValueView per key, pairing keys and values by index.
 */
package com.ui.shangpinxiangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.quatenix.R;
import com.views.KeyValueView;

import java.util.List;

public class ShangPinCanShuView extends LinearLayout
{
	public ShangPinCanShuView(Context context)
	{
		this(context, null);
	}

	public ShangPinCanShuView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	private void initView()
	{
		setOrientation(VERTICAL);
		LayoutInflater.from(getContext()).inflate(R.layout.view_shangpincanshu,
				this);
	}

	/**
	 * The lists are paired by position, so attrValue needs at least as many entries as attrKey or
	 * get throws. Rows are appended without clearing; for example, two calls with two keys each
	 * leave four rows.
	 */
	public void loadData(List<String> attrKey, List<String> attrValue)
	{
		for (int i = 0; i < attrKey.size(); i++)
		{
			KeyValueView item = new KeyValueView(getContext());
			item.setKey(attrKey.get(i));
			item.setValue(attrValue.get(i));
			addView(item);
		}
	}
}
