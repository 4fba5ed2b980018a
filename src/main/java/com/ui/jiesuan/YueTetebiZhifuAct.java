/*
 * Hosts YueTetebiFrag for a balance or coin payment. startYueTetebiAct packs type, price, paytype
 * and the order ids into the intent and starts this screen for a result. onCreate copies those
 * extras into the fragment's arguments, with missing ints defaulting to 0. The back key is
 * redirected to the fragment.
 */
package com.ui.jiesuan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.BaseAct;
import com.utils.ResponseCode;

import java.util.ArrayList;

/**
 * @todo 余额或者特特币支付界面
 *
 */
public class YueTetebiZhifuAct extends BaseAct{

	public static final int YUE = 0;
	public static final int TETEBI = 1;
	private Fragment fragment;
	
	/**
	 * The Context is cast to Activity, so it must be one. The caller later receives RESULT_OK or
	 * 1000 under CODE_YUETETEBI.
	 */
	public static void startYueTetebiAct(Context c, int type,String payprice, ArrayList<String> mOrderList,int payType){
		Intent intent = new Intent(c, YueTetebiZhifuAct.class);
		intent.putExtra("type", type);
		intent.putExtra("payprice", payprice);
		intent.putExtra("paytype", payType);
		intent.putStringArrayListExtra("orderlist", mOrderList);
		((Activity)c).startActivityForResult(intent, ResponseCode.CODE_YUETETEBI);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragment = new YueTetebiFrag();
		Bundle bd = new Bundle();
		bd.putString("payprice", getIntent().getStringExtra("payprice"));
		bd.putInt("type", getIntent().getIntExtra("type", 0));
		bd.putInt("paytype", getIntent().getIntExtra("paytype", 0));
		bd.putStringArrayList("orderlist", getIntent().getStringArrayListExtra("orderlist"));
		fragment.setArguments(bd);
		replaceFragment(fragment);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only KEYCODE_BACK is forwarded, so back shows the cancel dialog instead of closing;
		// other keys use the default handling.
		if(fragment != null && fragment instanceof YueTetebiFrag && keyCode == KeyEvent.KEYCODE_BACK){
			return ((YueTetebiFrag)fragment).onKeyUp(keyCode, event);
		}else{
			return super.onKeyUp(keyCode, event);
		}
	}
}
