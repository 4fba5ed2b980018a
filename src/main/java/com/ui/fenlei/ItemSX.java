/*
 * Cell of the top grid of the category menu (the first category's tags). Like ItemCJ it shows the
 * category name, or the tag name when the category name is empty, and opens ShouYeLabelAct by tag
 * or FenLeiJieGuoAct by category. Its analytics event comes from its position only.
 */
package com.ui.fenlei;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.APP;
import com.quatenix.R;
import com.ui.shouye.tuijianliebiao.FenLeiJieGuoAct;
import com.utils.Utils;

import volley.result.data.DFenleiItem;

public class ItemSX extends RelativeLayout
{
	private TextView mingcheng;

	public ItemSX(Context context)
	{
		this(context, null);
	}

	public ItemSX(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	private void initView()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.item_cj, this);
		mingcheng = (TextView) findViewById(R.id.txt_mingcheng);
	}

	public void loadData(final DFenleiItem data, final int position)
	{
		mingcheng.setText(TextUtils.isEmpty(data.getCateName()) ? data.getTagName() : data.getCateName());
		setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Utils.putUmeng(getContext(), "shuxing_" + (position + 1));
				if (TextUtils.isEmpty(data.getCateId()))
				{
					Intent intent = new Intent(getContext(), ShouYeLabelAct.class);
					intent.putExtra("tagId", data.getTagId());
					intent.putExtra("tagName", data.getTagName());
					getContext().startActivity(intent);
				} else
				{
					Intent intent = new Intent(getContext(), FenLeiJieGuoAct.class);
					APP.fenleiId = data.getCateId();
					APP.fenleiName = TextUtils.isEmpty(data.getTagName()) ? data.getName() : data.getTagName();
					intent.putExtra("search", "fenlei");
					getContext().startActivity(intent);
				}
			}
		});
	}
}
