/*
 * Address card that inflates view_dingdangerenxinxi and sizes itself to full width and 96 dp high.
 * loadData shows a DGetAddress, or only the tianjia text when the address is null, and stores it
 * for getData. loadData2 fills the same text views from a DOrderInfo. It does not change
 * visibility or the stored address.
 */
package com.ui.jiesuan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatenix.R;

import volley.result.data.DGetAddress;
import volley.result.data.DOrderInfo;

/**
 * 个人地址信息
 */
public class DingDanGeRenXinXiView extends RelativeLayout {
	//收货人
	private TextView shouhuoren;
	private TextView dianhua;
	//地址
	private TextView dizhi;
	private ImageView ico;
	private TextView tianjia;
	private DGetAddress mData;

	private float density;

	public DingDanGeRenXinXiView(Context context) {
		this(context, null);
	}

	public DingDanGeRenXinXiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(getResources().getColor(
				android.R.color.white));
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_dingdangerenxinxi,
				this);
		shouhuoren = (TextView) findViewById(R.id.shouhuoren);
		dianhua = (TextView) findViewById(R.id.dianhua);
		dizhi = (TextView) findViewById(R.id.shouhuodizhi);
		ico = (ImageView) findViewById(R.id.ico_location);
		tianjia = (TextView) findViewById(R.id.tianjiadizhi);
		initMeasure();
	}

	/**
	 * AbsListView.LayoutParams let the view sit as a list row. When no params are set yet, new
	 * ones are built with the same sizes. The height is 96 dp in pixels: density 2.0 gives 192 px,
	 * and the int cast drops any fraction.
	 */
	private void initMeasure() {
		density = getContext().getResources().getDisplayMetrics().density;
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) getLayoutParams();
		if (lp != null) {
			lp.width = LayoutParams.MATCH_PARENT;
			lp.height = (int) (96 * density);
		} else {
			lp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
					(int) (96 * density));
		}
		setLayoutParams(lp);
	}

	/**
	 * A null address hides the contact, phone, address and icon views and shows only tianjia. A
	 * non-null one reverses that and fills the texts. The address line joins province, city,
	 * county and street with no separators.
	 */
	public void loadData(DGetAddress data) {
		mData = data;
		if (data == null) {
			shouhuoren.setVisibility(View.GONE);
			dianhua.setVisibility(View.GONE);
			dizhi.setVisibility(View.GONE);
			ico.setVisibility(View.GONE);
			tianjia.setVisibility(View.VISIBLE);
		} else {
			tianjia.setVisibility(View.GONE);
			ico.setVisibility(View.VISIBLE);
			shouhuoren.setVisibility(View.VISIBLE);
			dianhua.setVisibility(View.VISIBLE);
			dizhi.setVisibility(View.VISIBLE);
			shouhuoren.setText("收货人："+data.getContact());
			dianhua.setText(data.getMobile() + "");
			dizhi.setText("收货地址："+ data.getProvince() + data.getCity()
					+ data.getCounty() + data.getStreet());
		}
		
	}

	public DGetAddress getData() {
		return mData;
	}
	public void right_arrow_Gone(){
		findViewById(R.id.right_arrow).setVisibility(View.INVISIBLE);
	}

	/**
	 * Only the texts change, and a null order leaves the view as it was. The address line joins
	 * the three id fields and getUserAddress directly.
	 */
	public void loadData2(DOrderInfo mData2) {
		if(mData2!=null){
			shouhuoren.setText("收货人："+mData2.getConsignee());
			dizhi.setText("收货地址："+ mData2.getProvinceId() + mData2.getCityId()
					+ mData2.getCountyId() + mData2.getUserAddress());
			dianhua.setText(mData2.getMobile() + "");
		}
	}
}
