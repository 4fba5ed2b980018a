/*
 * Grid cell for one category tag. It shows the category name, or the tag name when the category
 * name is empty. A tap logs an analytics event built from the grid index and the cell position,
 * then opens ShouYeLabelAct by tag or FenLeiJieGuoAct by category.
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

public class ItemCJ extends RelativeLayout
{
	private TextView mingcheng;

	public ItemCJ(Context context)
	{
		this(context, null);
	}

	public ItemCJ(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	private void initView()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.item_cj, this);
		mingcheng=(TextView)findViewById(R.id.txt_mingcheng);
	}
	
	public void loadData(final DFenleiItem data,final int onePosition,final int position)
	{
		// An empty or null category name falls back to the tag name.
		mingcheng.setText(TextUtils.isEmpty(data.getCateName())?data.getTagName():data.getCateName());
		setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// The event id comes from both the grid index (onePosition) and the cell position,
				// so the same cell position in different grids is reported separately.
				Utils.putUmeng(getContext(), Utils.getDoubleEnglishNum(onePosition, position));
				// An empty category id means the item is a plain tag, so the tag screen is opened
				// with tagId and tagName extras.
				if(TextUtils.isEmpty(data.getCateId()))
				{
					Intent intent=new Intent(getContext(),ShouYeLabelAct.class);
					intent.putExtra("tagId", data.getTagId());
					intent.putExtra("tagName", data.getTagName());
					getContext().startActivity(intent);
				}
				else
				{
					Intent intent=new Intent(getContext(),FenLeiJieGuoAct.class);
					APP.fenleiId=data.getCateId();
					// The display name prefers the tag name and uses the item's name when the tag
					// name is empty.
					APP.fenleiName=TextUtils.isEmpty(data.getTagName())?data.getName():data.getTagName();
					intent.putExtra("search", "fenlei");
					getContext().startActivity(intent);
				}
				
			}
		});
	}
	
	
	
}
