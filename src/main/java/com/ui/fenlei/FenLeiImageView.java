/*
 * Category tile showing an image, a title and a subtitle. It sizes itself to half the screen width
 * at a 2:3 height ratio, as AbsListView params for use in a list or grid. A tap plays the shared
 * click animation, and only when it ends are the category id and name stored in APP's static
 * fields and FenLeiJieGuoAct started with search set to "fenlei".
 */
package com.ui.fenlei;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.APP;
import com.quatenix.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ui.MainTabAct;
import com.ui.shouye.tuijianliebiao.FenLeiJieGuoAct;
import com.utils.Utils;

import volley.result.data.DFenLei;

public class FenLeiImageView extends RelativeLayout
{
	private SimpleDraweeView tupian;
	private TextView fenleibig_tv;
	private TextView fenleismall_tv;

	public FenLeiImageView(Context context)
	{
		this(context, null);
	}

	public FenLeiImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	private void initView()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.view_feileiimage, this);
		tupian=(SimpleDraweeView)findViewById(R.id.tupian_bac);
		fenleibig_tv=(TextView)findViewById(R.id.fenleibig_tv);
		fenleismall_tv=(TextView)findViewById(R.id.fenleismall_tv);
		initMeasure();
	}

	private void initMeasure()
	{
		final int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
		// Width is half the screen minus half a dp; height is two thirds of it, using integer
		// division. For example, 1080 px at density 3 gives (1080-1.5)/2 = 539, and 539/3*2 = 358.
		int width = (int) ((screenWidth-(0.5*getContext().getResources().getDisplayMetrics().density))/2);
		int chang=(width/3*2);
		int height = chang;
		AbsListView.LayoutParams param = (AbsListView.LayoutParams) getLayoutParams();
		if (param == null)
		{
			param = new AbsListView.LayoutParams(width, height);
		} else
		{
			param.width = width;
			param.height = height;
		}
		setLayoutParams(param);
	}
	
	public void loadData(final DFenLei data)
	{
		Utils.loadImage(tupian, data.getImg());
		fenleibig_tv.setText(data.getName());
		fenleismall_tv.setText(data.getBanner());
		setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				Utils.loadClickAnim(FenLeiImageView.this, new MainTabAct.IClickAnimListener()
				{
					@Override
					public void onEndAnim()
					{
						Intent intent=new Intent(getContext(),FenLeiJieGuoAct.class);
						// The category travels through static APP fields rather than the intent;
						// only the search mode is sent as an extra.
						APP.fenleiId=data.getCateId();
						APP.fenleiName=data.getName();
						intent.putExtra("search", "fenlei");
						getContext().startActivity(intent);
					}
				});
			}
		});
	}

	
}
