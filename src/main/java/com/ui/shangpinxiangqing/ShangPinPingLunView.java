/*
 * Shows a product's comment count, a preview of its first comment and a link to the full comment
 * list. initView finds the count label and an embedded PingLunView. loadData fills both and
 * attaches a click listener that opens PinLunAct for this product and shop.
 */
package com.ui.shangpinxiangqing;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatenix.R;
import com.ui.pinglun.PinLunAct;

import volley.result.data.DShangPin;
import volley.result.data.DShopInfo;

public class ShangPinPingLunView extends LinearLayout
{
	private TextView pinglunNum;
	private PingLunView pinglunView;

	public ShangPinPingLunView(Context context)
	{
		this(context, null);
	}

	public ShangPinPingLunView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
		initView();
	}

	private void initView()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.view_shangpinpinglun,
				this);
		pinglunNum = (TextView) findViewById(R.id.pinglunnum);
		pinglunView = (PingLunView) findViewById(R.id.shangpinpinglun);
	}

	/**
	 * Both arguments are final because the click listener captures them; dShopInfo is only read
	 * when the link is clicked, not when loadData runs.
	 */
	public void loadData(final DShangPin sp, final DShopInfo dShopInfo)
	{
		pinglunNum.setText("评论(" + sp.getCommentCount() + "条)");
		// Without a first comment the preview row is collapsed with GONE. Nothing here sets it
		// back to VISIBLE, so a later call that does have a comment leaves it hidden.
		if (sp.getFirstComment() != null)
		{
			pinglunView.loadData(sp.getFirstComment());
		} else
		{
			pinglunView.setVisibility(View.GONE);
		}
		// Each call replaces the previous listener, so the extras always come from the latest
		// product and shop passed in.
		findViewById(R.id.chakanpinglun).setOnClickListener(
				new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent intent = new Intent(getContext(),
								PinLunAct.class);
						intent.putExtra("goodsid", sp.getGoodsId());
						intent.putExtra("shopid", dShopInfo.getShopId());
						getContext().startActivity(intent);
					}
				});
	}
}
