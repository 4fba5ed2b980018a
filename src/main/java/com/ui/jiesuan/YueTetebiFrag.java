/*
 * Shows a payment-password screen for paying orders from one of two accounts, chosen by the "type"
 * argument (0 picks the first label pair). On every resume it shows one of two panels, based on
 * the user's setPay flag: a panel for setting a password, or the digit keypad. When the keypad
 * reports a finished entry, sendCheckApi checks the password with the server. If the status is
 * 200, sendYueTetebiApi submits the orders. Each payment outcome, and a cancel confirmed in the
 * dialog, starts ZhiFuChengGongAct with a success or failure type and finishes the host activity
 * with RESULT_OK or result code 1000. A touch-swallowing loading overlay covers the screen while
 * requests are in flight.
 */
package com.ui.jiesuan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.APP;
import com.BaseAct;
import com.BaseFrag;
import com.quatenix.R;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.utils.ToastUtils;
import com.views.dialog.SheZhiDialog;

import java.util.ArrayList;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.CheckPayPasswordParams;
import volley.param.YueTetebiParams;
import volley.result.YanZhengMaResult;

public class YueTetebiFrag extends BaseFrag{
	private View rootView;
	private TextView zhifujine,zhifuTitle,btnShezhi,txtJine;
	private ShuZiShuRuView ShuziView;
	private View typeZhifu,typeShezhi;
	private View loading;
	
	@Override
	protected boolean hasTop() {
		return true;
	}

	@Override
	protected View initHeaderView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ZuiReTopView v = new ZuiReTopView(getActivity());
		// The title depends on the "type" argument. The listener handed to the header first hides
		// the soft keyboard bound to the keypad's window, then asks whether to cancel the payment.
		v.loadData(getArguments().getInt("type")==0?"余额支付":"特特币支付", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((BaseAct) getActivity()).hideSoftWindow2(ShuziView.getWindowToken());
				showDialog();
			}
		}, null);
		return v;
	}

	@Override
	protected View initContainerView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_yuetetebi, null);
		loading = rootView.findViewById(R.id.view_loading);
		// Returning true consumes every touch, so the keypad and buttons underneath cannot be used
		// while the overlay is visible.
		loading.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				return true;
			}
		});
		zhifujine = (TextView) rootView.findViewById(R.id.zhifujine);
		zhifujine.setText("¥"+getArguments().getString("payprice"));
		ShuziView = (ShuZiShuRuView) rootView.findViewById(R.id.shuzi);
		zhifuTitle = (TextView) rootView.findViewById(R.id.zhifutitle);
		txtJine = (TextView) rootView.findViewById(R.id.txtJine);
		zhifuTitle.setText(getArguments().getInt("type")==0?"余额":"特特币");
		txtJine.setText(getArguments().getInt("type")==0?"余额":"特特币");
		typeZhifu = rootView.findViewById(R.id.zhifumima);
		typeShezhi = rootView.findViewById(R.id.shezhimima);
		// The keypad passes the entered digits straight to password verification.
		ShuziView.setFinishListener(new ShuZiShuRuView.IShuZiFinishListener() {
			
			@Override
			public void onShuZiFinish(String s) {
				sendCheckApi(s);
			}
		});
		return rootView;
	}

	/**
	 * Shows the overlay and posts the user id, the entered code and type "1" to CHECKPASSWORD. If
	 * the status is 200, it chains into the payment request. Otherwise it hides the overlay and
	 * toasts the server's message, or the generic network error string.
	 */
	protected void sendCheckApi(String s) {
		loading.setVisibility(View.VISIBLE);
		CheckPayPasswordParams params = new CheckPayPasswordParams();
		params.setUserId(APP.getInstance().getmUser().getUserId());
		params.setCode(s);
		params.setType("1");
		// The token is derived from the params object, so it must be set after every other field.
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(getActivity(), ApiUrl.CHECKPASSWORD, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {

			@Override
			public void onResponse(YanZhengMaResult result) {
				// The response can arrive after the fragment has left its activity, in which case
				// nothing is touched.
				if(getActivity() == null)return;
				if(result.getStatus()==200){
					// The overlay stays visible here; the payment request's own callbacks hide it.
					sendYueTetebiApi();
				}else{
					loading.setVisibility(View.GONE);
					if(getActivity() != null)
						ToastUtils.showToast(getActivity(), result.getResult().getMsg());
				}
				
			}

			@Override
			public void onError(String msg) {
				if(getActivity() == null)return;
				loading.setVisibility(View.GONE);
				if(getActivity() != null)
					ToastUtils.showToast(getActivity(), R.string.volleyerror);
			}
		});
	}
	/**
	 * If the "orderlist" argument is null or empty, the method returns without sending anything.
	 */
	private void sendYueTetebiApi() {
		ArrayList<String> mOrderList = getArguments().getStringArrayList("orderlist");
		if(mOrderList == null || mOrderList.size() == 0)return;
		YueTetebiParams params = new YueTetebiParams();
		// The ids are joined with the two-character separator "ad", and then the trailing
		// separator is cut off. For example, ["12","34"] builds "12ad34ad", and substring(0, 8-2)
		// gives "12ad34".
		StringBuffer sb = new StringBuffer();
		for (String orderid : mOrderList) {
			sb.append(orderid).append("ad");
		}
		params.setOrderId(sb.substring(0, sb.length()-2));
		params.setToken(HttpUrls.getMD5(params, true));
		// The endpoint path ends with "/PayType/" followed by the "paytype" argument, for example
		// "/PayType/4".
		VolleyManager.getInstance().post(getActivity(), ApiUrl.PAYCAllBACK+"/PayType/"+getArguments().getInt("paytype"), YanZhengMaResult.class, params, 
				new VolleyManager.Listener<YanZhengMaResult>() {

					@Override
					public void onResponse(YanZhengMaResult result) {
						if(getActivity() == null)return;
						loading.setVisibility(View.GONE);
						// On success the host finishes with RESULT_OK. A non-200 status or a
						// network error shows the failure screen and a toast, and finishes with
						// result code 1000.
						if(result.getStatus()==200){
							startTiShiAct(0);
							getActivity().setResult(Activity.RESULT_OK);
							getActivity().finish();
						}else{
							if(YueTetebiFrag.this != null){
								startTiShiAct(1);
								ToastUtils.showToast(getActivity(), result.getResult().getMsg());
								getActivity().setResult(1000);
								getActivity().finish();
							}
						}
					}

					@Override
					public void onError(String msg) {
						if(getActivity() == null)return;
						loading.setVisibility(View.GONE);
						if(YueTetebiFrag.this != null){
							startTiShiAct(1);
							ToastUtils.showToast(getActivity(), R.string.volleyerror);
							getActivity().setResult(1000);
							getActivity().finish();
						}
				}
		});
	}

	/**
	 * Type 0 starts the result screen as a success and type 1 as a failure; both send paytype 1.
	 * Any other value starts nothing.
	 */
	private void startTiShiAct(int type) {
		Intent intent = new Intent(getActivity(), ZhiFuChengGongAct.class);
		if(type==0){
			intent.putExtra("type", 0);//tishi
			intent.putExtra("paytype", 1);
			startActivity(intent);
		}else if(type==1){
			intent.putExtra("type", 1);
			intent.putExtra("paytype", 1);
			startActivity(intent);
		}
	}

	@Override
	protected void doCustome() {
		
	}
	/**
	 * Because this runs on every resume, the panel follows the current setPay flag. For example,
	 * it is re-checked after returning from ZhifumimaNewFrag. Values other than "0" and "1" leave
	 * both panels as they were.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(TextUtils.equals(APP.getInstance().getmUser().getSetPay(), "0")){
			typeShezhi.setVisibility(View.VISIBLE);
			typeZhifu.setVisibility(View.GONE);
			btnShezhi = (TextView) typeShezhi.findViewById(R.id.btnShezhi);
			btnShezhi.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((BaseAct)getActivity()).replaceFragmentToStack(new ZhifumimaNewFrag());
				}
			});
		}else if(TextUtils.equals(APP.getInstance().getmUser().getSetPay(), "1")){
			typeShezhi.setVisibility(View.GONE);
			typeZhifu.setVisibility(View.VISIBLE);
			ShuziView.showSoft();
		}
	}
	
	/**
	 * The host activity routes the back key here. It always shows the cancel dialog and returns
	 * true, so the key never closes the screen directly.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		showDialog();
		return true;
	}
	/**
	 * The negative button only dismisses the dialog. The positive button treats the payment as
	 * abandoned: it shows the failure screen and finishes the host with code 1000.
	 */
	private void showDialog() {
		final SheZhiDialog dialog = new SheZhiDialog(getActivity());
		dialog.showDialog(getActivity(), "否", "是", "提示", "是否取消支付",new SheZhiDialog.OnIClickListener() {
			
			@Override
			public void quxiao() {
				dialog.dismiss();
			}
			
			@Override
			public void queding() {
				startTiShiAct(1);
				getActivity().setResult(1000);
				getActivity().finish();
				dialog.dismiss();
			}		
		});
		dialog.show();
	}
	
	
}
