/*
 * Shows one discounted-goods entry as a list item and wires its like, favorite, share and purchase
 * buttons. loadData must be called after construction. It stores the record in mData and
 * actionData, which the request methods read later. When a like or favorite request returns status
 * 200, the callback changes mData and calls loadData again, so the icons, counts and listeners are
 * rebuilt from the updated record. Every action except share first checks APP's current user and
 * shows a login prompt if there is none; purchase asks the server for eligibility, then opens a
 * quantity dialog whose choice launches the order screen.
 */
package com.ui.temai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.APP;
import com.BaseAct;
import com.quatenix.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ui.denglu.DengLuAct;
import com.ui.huodong.HuoDongDingDanAct;
import com.utils.ResponseCode;
import com.utils.ToastUtils;
import com.utils.Utils;
import com.views.CustomShareBoard;
import com.views.ShuliangXuanzeView;
import com.views.dialog.SheZhiDialog;
import com.views.dialog.ShulianDialog;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.CheckSubParams;
import volley.param.GoodsLikeParams;
import volley.param.ShouCangTJParams;
import volley.result.ShouCangResult;
import volley.result.YanZhengMaResult;
import volley.result.checkResponse.checkData;
import volley.result.tetejia.TetejiaInfo;
import volley.result.tetejia.TetejiaInfo2;

public class ItemTetejia extends LinearLayout{

	private SimpleDraweeView avatar;
	private TextView name;
	private TextView biaoqian;
	private TextView didian;
	private TextView neirong;
	private SimpleDraweeView tupian;
	private TextView shangpinming;
	private TextView jiage;
	private TextView yuanjia;
	private TextView zan;
	private ImageView shoucang;
	private ImageView fenxiang;
	/**
	 * Record currently bound; replaced by each loadData call and changed in place by the request
	 * callbacks before they rebind it.
	 */
	private TetejiaInfo mData;
	/**
	 * Only stored here and handed back to loadData when a callback rebinds the view.
	 */
	private TetejiaInfo2 actionData;
	
	/**
	 * Guards sendZanApi only: set true before the request and cleared in both callbacks, so
	 * repeated taps send at most one like request at a time.
	 */
	private boolean isLoading = false;
	private TextView miaosha;

	/**
	 * Used by layout inflation; initView runs here so every view field is assigned before loadData
	 * is called.
	 */
	public ItemTetejia(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ItemTetejia(Context context) {
		this(context,null);
	}
	/**
	 * Casts the context to Activity, so the item must be created with an Activity context. The
	 * login screen is started for a result with CODE_RELOGIN, so the hosting activity's
	 * onActivityResult receives it.
	 */
	private void showChooseDialog() {
		final SheZhiDialog dialog = new SheZhiDialog(getContext());
		dialog.showDialog(getContext(), "取消", "登录", "", "您尚未登录，请先登录", new SheZhiDialog.OnIClickListener() {
			
			@Override
			public void queding() {
				((Activity)getContext()).startActivityForResult(new Intent(getContext(), DengLuAct.class), ResponseCode.CODE_RELOGIN);
				dialog.dismiss();
			}
			
			@Override
			public void quxiao() {
				dialog.dismiss();
			}
		});
		// Sets the left and right button colors of the prompt.
		dialog.setLRColor(getContext().getResources().getColor(R.color.txt_oringae), getContext().getResources().getColor(android.R.color.holo_red_dark));
		dialog.setDismissListener(new SheZhiDialog.IDismissListener() {
			
			@Override
			public void onDismiss() {
				
			}
		});
		dialog.show();
	}

	/**
	 * 初始化ui
	 */
	private void initView() {
		// Inflates with this view as the root and attaches the children to it, so the findViewById
		// calls below resolve them.
		LayoutInflater.from(getContext()).inflate(R.layout.item_tetejia, this);
		avatar = (SimpleDraweeView) findViewById(R.id.touxiang);
		name = (TextView) findViewById(R.id.mingcheng);
		biaoqian = (TextView) findViewById(R.id.biaoqian);
		didian = (TextView) findViewById(R.id.didian);
		neirong = (TextView) findViewById(R.id.neirong);
		tupian = (SimpleDraweeView) findViewById(R.id.tupian);
		shangpinming = (TextView) findViewById(R.id.shangpinming);
		jiage = (TextView) findViewById(R.id.jiage);
		yuanjia = (TextView) findViewById(R.id.yuanjia);
		zan = (TextView) findViewById(R.id.zan);
		shoucang = (ImageView) findViewById(R.id.shoucang);
		fenxiang = (ImageView) findViewById(R.id.fenxiang);
		miaosha = (TextView) findViewById(R.id.mashanmiaosha);
	}

	public void loadData(final TetejiaInfo data,TetejiaInfo2 indata) {
		
		this.mData = data;
		this.actionData = indata;
		
		//头像
		Utils.loadImage(avatar, data.getShopImg());
		//名称
		name.setText(data.getShopName());
		//标签
		biaoqian.setVisibility(View.VISIBLE);
		
		//地点
		didian.setText(data.getLocation());
		
		//图片
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int) (getResources().getDisplayMetrics().widthPixels - 20 * getResources().getDisplayMetrics().density), 
				getResources().getDisplayMetrics().widthPixels / 2);
		// Width is the screen width minus 20dp and height is half the screen width; for example,
		// 1080px at density 3 gives 1020 by 540. RelativeLayout params are used, so the image's
		// parent is taken to be a RelativeLayout.
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tupian.setLayoutParams(params);
		Utils.loadImage(tupian, data.getImg());
		//细节描写
		neirong.setText(data.getDesc());
		
		shangpinming.setText(data.getGoodsName());
		yuanjia.setText("原价：" + "¥" + Utils.formatGold(data.getGoodsPrice()));
		// setFlags replaces the paint's whole flag set with the strike-through flag rather than
		// adding to it.
		yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		
		// Produces text like "现价：¥<formatted price>/<unit>".
		jiage.setText("现价：" + "¥" + Utils.formatGold(data.getDiscountPrice()) + "/" + data.getGoodsUnit());
		
		// Only the exact string "1" counts as already liked; any other value, including null,
		// shows the unliked icon. Both branches pass the record's current isPraise to sendZanApi.
		if(TextUtils.equals(data.getIsPraise(), "1")){
			zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dzh, 0, 0, 0);
			zan.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(APP.getInstance().getmUser()!= null){
						sendZanApi(data.getIsPraise());
					} else {
						showChooseDialog();
					}
				}
			});
		}else{
			zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dz, 0, 0, 0);
			zan.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(APP.getInstance().getmUser()!= null){
						sendZanApi(data.getIsPraise());
					} else {
						showChooseDialog();
					}
				}
			});
		}
		// The praise count is kept as a string on the record and shown as is.
		zan.setText(data.getPraiseCount());
		
		fenxiang.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				postShare();
			}
		});
		
		// A favorite value of "1" makes the tap remove the favorite; any other value makes it add
		// one.
		if(TextUtils.equals(data.getIsFavorite(), "1")){
			shoucang.setImageResource(R.drawable.icon_shoucang);
			shoucang.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(APP.getInstance().getmUser()!= null){
						Utils.putUmeng(getContext(), "2_0_TTJ_collect");
						sendDeleteShouCang(false);
					} else {
						showChooseDialog();
					}
				}
			});
		}else{
			shoucang.setImageResource(R.drawable.icon_weishoucang);
			shoucang.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(APP.getInstance().getmUser()!= null){
						Utils.putUmeng(getContext(), "2_0_TTJ_collect");
						sendShouCang(true);
					} else {
						showChooseDialog();
					}
				}
			});
		}
		// Purchase needs a logged-in user; the server check decides whether the quantity dialog
		// appears.
		miaosha.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(APP.getInstance().getmUser()!= null){
					sendCheckApi(data);
				} else {
					showChooseDialog();
				}
			}
		});
	}
	/**
	 * Sends a GET request with the activity id, the entry id and the user id. The user must be
	 * non-null, which the only caller checks. The token is set after the other fields because it
	 * is computed from the filled params object.
	 */
	private void sendCheckApi(final TetejiaInfo data) {
		CheckSubParams params = new CheckSubParams();
		params.setActId(data.getActId());
		params.setId(data.getId());
		
		params.setUserId(APP.getInstance().getmUser().getUserId());
		params.setToken(HttpUrls.getMD5(params, true));
		
		VolleyManager.getInstance().get(getContext(), ApiUrl.CHECKUSERSUBACT, checkData.class, params, new VolleyManager.Listener<checkData>() {
			
			@Override
			public void onResponse(checkData result) {
				// Only status 200 opens the quantity dialog; any other status shows the server's
				// message.
				if(result.getStatus() == 200){
					final ShulianDialog dialog = new ShulianDialog();
					dialog.setStyle(1, 0);
					// The context is cast to BaseAct to obtain its fragment manager.
					dialog.show(((BaseAct)getContext()).getSupportFragmentManager(), "shuliang");
					dialog.loadData(result.getResult());
					dialog.setCallback( new ShuliangXuanzeView.IShuliangchangeListener() {
						
						@Override
						public void onChanged(int num) {
							// -1 closes the dialog without ordering; for example, num 3 opens the
							// order screen with extras actid, subid and nums "3".
							if(num!=-1){
								Intent intent = new Intent(getContext(),HuoDongDingDanAct.class);
								intent.putExtra("actid",data.getActId());
								intent.putExtra("subid",data.getId());
								intent.putExtra("nums", String.valueOf(num));
								getContext().startActivity(intent);
							}
							dialog.dismiss();
						}
					});
				}else{
					ToastUtils.showToast(getContext(), result.getResult().getMsg());
				}
			}
			
			@Override
			public void onError(String error) {
				ToastUtils.showToast(getContext(), R.string.volleyerror);
			}
		});
	}
	/**
	 * isPraise is the state before the tap: "1" asks to unlike, anything else asks to like. The
	 * same endpoint is called in both cases; only the local update differs.
	 */
	protected void sendZanApi(final String isPraise) {
		if(isLoading){
			return;
		}
		
		isLoading  = true;
		
		GoodsLikeParams params = new GoodsLikeParams();
		// The user id is only set when a user exists; the click handlers already call this only in
		// that case.
		if(APP.getInstance().getmUser()!= null){
			params.setUserId(APP.getInstance().getmUser().getUserId());
		}
		params.setGoodsId(mData.getGoodsId());
		
		params.setToken(HttpUrls.getMD5(params, true));
		
		VolleyManager.getInstance().get(getContext(), ApiUrl.GOODSLIKE, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {
			
			@Override
			public void onResponse(YanZhengMaResult result) {
				isLoading = false;
				
				if(result.getStatus() == 200){
					// Trace: isPraise "0" becomes "1", the count goes from 5 to 6, and the toast
					// says "赞成功". isPraise "1" becomes "0" and 5 goes to 4. Any other value
					// becomes "0" while the count still increments.
					mData.setIsPraise(TextUtils.equals(isPraise, "0")?"1":"0");
					ToastUtils.showToast(getContext(), TextUtils.equals(isPraise, "1") ? "取消赞成功":"赞成功"); 
					// Integer.valueOf throws NumberFormatException if the stored count is not an
					// integer string.
					mData.setPraiseCount(TextUtils.equals(isPraise, "1") ? String.valueOf(Integer.valueOf(mData.getPraiseCount())-1) : String.valueOf(Integer.valueOf(mData.getPraiseCount())+1));
					// Rebinding installs new listeners, so the next tap passes the updated
					// isPraise.
					loadData(mData,actionData);
				}else{
					ToastUtils.showToast(getContext(), result.getResult().getMsg());
				}
			}
			
			@Override
			public void onError(String error) {
				isLoading = false;
				
				ToastUtils.showToast(getContext(), R.string.volleyerror);
			}
		});
	}

	/**
	 * Posts a removal with the goods id as item id and item type "1". The user is read without a
	 * null check, so callers must ensure someone is logged in.
	 */
	protected void sendDeleteShouCang(boolean favorite) {
		
		ShouCangTJParams params = new ShouCangTJParams();
		params.setUserId(APP.getInstance().getmUser().getUserId());
		params.setItemId(String.valueOf(mData.getGoodsId()));
		params.setItemType("1");
		params.setToken(HttpUrls.getMD5(params, true));
		
		VolleyManager.getInstance().post(getContext(), ApiUrl.SHANCHUSHOUCANG, ShouCangResult.class, params, new VolleyManager.Listener<ShouCangResult>() {
			
			@Override
			public void onResponse(ShouCangResult obj) {
				//如果activity已经死了,return
				if(getContext() == null){
					return;
				}
				
				//取消收藏成功,改变本地isFavorite
				if(obj.getStatus() == 200){
					// Rebinding with "0" switches the icon to unfavorited and the listener to
					// sendShouCang.
					mData.setIsFavorite("0");
					loadData(mData, actionData);
					ToastUtils.showToast(getContext(), "取消收藏成功");
				}else {
					ToastUtils.showToast(getContext(), obj.getResult().getMsg());
				}
			}
			
			@Override
			public void onError(String error) {
				//如果activity已经死了,return
				if(getContext() == null){
					return;
				}
				
				ToastUtils.showToast(getContext(), R.string.volleyerror);
			}
		});
	}

	/**
	 * Mirror of sendDeleteShouCang with the same params, posting to the add endpoint instead.
	 */
	protected void sendShouCang(boolean favorite) {
		
		ShouCangTJParams params = new ShouCangTJParams();
		params.setUserId(APP.getInstance().getmUser().getUserId());
		params.setItemId(String.valueOf(mData.getGoodsId()));
		params.setItemType("1");
		params.setToken(HttpUrls.getMD5(params, true));
		
		VolleyManager.getInstance().post(getContext(), ApiUrl.JIARUSHOUCANG, ShouCangResult.class, params, new VolleyManager.Listener<ShouCangResult>() {
			
			@Override
			public void onResponse(ShouCangResult obj) {
				//如果activity已经死了,return
				if(getContext() == null){
					return;
				}
				
				//收藏成功,改变本地isFavorite
				if(obj.getStatus() == 200){
					// Rebinding with "1" switches the icon to favorited and the listener to
					// sendDeleteShouCang.
					mData.setIsFavorite("1");
					loadData(mData, actionData);
					ToastUtils.showToast(getContext(), "收藏成功");
				}else {
					ToastUtils.showToast(getContext(), obj.getResult().getMsg());
				}
			}
			
			@Override
			public void onError(String error) {
				//如果activity已经死了,return
				if(getContext() == null){
					return;
				}
				
				ToastUtils.showToast(getContext(), R.string.volleyerror);
			}
		});
	}
	
	/**
	 * 分享
	 * 
	 */
	private void postShare() {
		
		// Reuses the share board stored in APP. A new one is built and stored when none exists,
		// when it has no content view, or when its content view belongs to a different context, so
		// the board always matches the current activity.
		CustomShareBoard shareBoard = APP.getInstance().getShareBoard();
		if(shareBoard == null || shareBoard.getContentView() == null
				|| shareBoard.getContentView().getContext() != getContext()) {
			shareBoard = new CustomShareBoard((Activity) getContext());
			APP.getInstance().setShareBoard(shareBoard);
		}
		// Passes the title, the share_goods string, 0, and the record's image and link.
		shareBoard.setShareContent((Activity)getContext(), 
				mData.getTitle(), 
				getContext().getString(R.string.share_goods), 0, 
				mData.getImg(), mData.getSharedLink());
		// Anchored to the activity's decor view at the bottom of the screen.
		shareBoard.showAtLocation(((Activity) getContext()).getWindow()
				.getDecorView(), Gravity.BOTTOM, 0, 0);
		
	}
}
