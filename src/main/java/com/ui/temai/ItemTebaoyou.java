/*
 * Shows one TetejiaInfo record as a self-inflating row: shop avatar and name, location, a wide
 * image, description, goods name, price with unit, a like counter, and favorite and share buttons.
 * loadData stores the record and rebinds every view and click listener. The like and favorite
 * calls post to the server and, on success, edit the stored record and call loadData again so the
 * row redraws from it. Like and favorite clicks need a logged-in user from the APP singleton and
 * otherwise open a dialog that leads to DengLuAct. Sharing and login cast the context to Activity,
 * so the view must be hosted in an Activity.
 */
package com.ui.temai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.APP;
import com.quatenix.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ui.denglu.DengLuAct;
import com.ui.shangpinxiangqing.ShangPinXiangQingAct;
import com.utils.ResponseCode;
import com.utils.ToastUtils;
import com.utils.Utils;
import com.views.CustomShareBoard;
import com.views.dialog.SheZhiDialog;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.GoodsLikeParams;
import volley.param.ShouCangTJParams;
import volley.result.ShouCangResult;
import volley.result.YanZhengMaResult;
import volley.result.tetejia.TetejiaInfo;
import volley.result.tetejia.TetejiaInfo2;

public class ItemTebaoyou extends LinearLayout {

	private SimpleDraweeView avatar, tupian;
	private TextView name, biaoqian, didian, neirong, shangpinming, jiage, zan;
	private ImageView shoucang, fenxiang;
	/**
	 * Set while a like request is in flight so repeated taps send only one request; both response
	 * callbacks clear it.
	 */
	private boolean isLoading = false;
	/**
	 * The record last bound; network callbacks edit it and pass it back to loadData, and the row
	 * click reads its goods id at click time.
	 */
	private TetejiaInfo mData;
	private TetejiaInfo2 actionData;

	public ItemTebaoyou(Context context) {
		this(context, null);
	}

	public ItemTebaoyou(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		// Inflates with this view as parent, so the children are found directly on this.
		LayoutInflater.from(getContext()).inflate(R.layout.item_tebaoyou, this);
		avatar = (SimpleDraweeView) findViewById(R.id.touxiang);
		name = (TextView) findViewById(R.id.mingcheng);
		biaoqian = (TextView) findViewById(R.id.biaoqian);
		didian = (TextView) findViewById(R.id.didian);
		neirong = (TextView) findViewById(R.id.neirong);
		tupian = (SimpleDraweeView) findViewById(R.id.tupian);
		shangpinming = (TextView) findViewById(R.id.shangpinming);
		jiage = (TextView) findViewById(R.id.jiage);
		zan = (TextView) findViewById(R.id.zan);
		shoucang = (ImageView) findViewById(R.id.shoucang);
		fenxiang = (ImageView) findViewById(R.id.fenxiang);
	}

	/**
	 * Each call replaces all listeners, so rebinding after a response does not stack them.
	 */
	public void loadData(final TetejiaInfo data, TetejiaInfo2 actionData) {
		this.actionData = actionData;
		this.mData = data;
		Utils.loadImage(avatar, data.getShopImg());
		name.setText(data.getShopName());
		biaoqian.setVisibility(View.VISIBLE);
		didian.setText(data.getLocation());
		// The image spans the screen width minus 20dp and is half the screen width tall; at 1080px
		// wide and density 3 that gives 1080 − 60 = 1020 by 540 pixels. The multiplication binds
		// first, so only the 20dp margin is scaled.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int) (getResources().getDisplayMetrics().widthPixels - 20
						* getResources().getDisplayMetrics().density),
				getResources().getDisplayMetrics().widthPixels / 2);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tupian.setLayoutParams(params);
		Utils.loadImage(tupian, data.getImg());
		neirong.setText(data.getDesc());
		shangpinming.setText(data.getGoodsName());
		jiage.setText(Utils.formatGold(data.getDiscountPrice()) + "元/"
				+ data.getGoodsUnit());
		// Both branches install the same like handler and differ only in icon. The handler passes
		// the praise flag as read at click time, which sendZanApi uses to choose between adding
		// and removing a like.
		if (TextUtils.equals(data.getIsPraise(), "1")) {
			zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dzh, 0, 0, 0);
			zan.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (APP.getInstance().getmUser() != null) {
						Utils.putUmeng(getContext(), "2_0_TBY_zan");
						sendZanApi(data.getIsPraise());
					} else {
						showChooseDialog();
					}
				}
			});
		} else {
			zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dz, 0, 0, 0);
			zan.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (APP.getInstance().getmUser() != null) {
						Utils.putUmeng(getContext(), "2_0_TBY_zan");
						sendZanApi(data.getIsPraise());
					} else {
						showChooseDialog();
					}
				}
			});
		}
		zan.setText(data.getPraiseCount());
		// A favorite flag of "1" makes the click remove the favorite; any other value makes it add
		// one.
		if (TextUtils.equals(data.getIsFavorite(), "1")) {
			shoucang.setImageResource(R.drawable.icon_shoucang);
			shoucang.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (APP.getInstance().getmUser() != null) {
						Utils.putUmeng(getContext(), "2_0_TBY_collect");
						sendDeleteShouCang(false);
					} else {
						showChooseDialog();
					}
				}
			});
		} else {
			shoucang.setImageResource(R.drawable.icon_weishoucang);
			shoucang.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (APP.getInstance().getmUser() != null) {
						Utils.putUmeng(getContext(), "2_0_TBY_collect");
						sendShouCang(true);
					} else {
						showChooseDialog();
					}
				}
			});
		}
		fenxiang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.putUmeng(getContext(), "2_0_TBY_share");
				postShare();
			}
		});
		// Opens ShangPinXiangQingAct with the goods id under the "goodsid" key.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.putUmeng(getContext(), "2_0_TBY_goods");
				Intent intent = new Intent(getContext(),
						ShangPinXiangQingAct.class);
				intent.putExtra("goodsid", mData.getGoodsId());
				getContext().startActivity(intent);
			}
		});
	}

	/**
	 * 取消收藏
	 */
	protected void sendDeleteShouCang(final boolean flag) {
		// Callers check for a logged-in user before this runs, since getmUser() is dereferenced
		// here. The token is set last because getMD5 is handed the filled params object.
		ShouCangTJParams params = new ShouCangTJParams();
		params.setUserId(APP.getInstance().getmUser().getUserId());
		params.setItemId(String.valueOf(mData.getGoodsId()));
		params.setItemType("1");
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(getContext(),
				ApiUrl.SHANCHUSHOUCANG, ShouCangResult.class, params,
				new VolleyManager.Listener<ShouCangResult>() {

					@Override
					public void onResponse(ShouCangResult obj) {
						if (getContext() != null) {
							// On status 200 the local flag becomes "0" and the row rebinds, which
							// swaps both the icon and the click action; any other status shows the
							// server's message.
							if (obj.getStatus() == 200) {
								mData.setIsFavorite("0");
								loadData(mData, actionData);
								ToastUtils.showToast(getContext(), "取消收藏成功");
							} else {
								ToastUtils.showToast(getContext(), obj
										.getResult().getMsg());
							}
						}
					}

					@Override
					public void onError(String error) {
						if (getContext() != null) {
							if (getContext() != null) {
								ToastUtils.showToast(getContext(),
										R.string.volleyerror);
							}
						}
					}
				});
	}

	/**
	 * 收藏
	 */
	protected void sendShouCang(final boolean flag) {
		// Same request body as the removal call, sent to the add endpoint; success sets the flag
		// to "1".
		ShouCangTJParams params = new ShouCangTJParams();
		params.setUserId(APP.getInstance().getmUser().getUserId());
		params.setItemId(String.valueOf(mData.getGoodsId()));
		params.setItemType("1");
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(getContext(), ApiUrl.JIARUSHOUCANG,
				ShouCangResult.class, params,
				new VolleyManager.Listener<ShouCangResult>() {

					@Override
					public void onResponse(ShouCangResult obj) {
						if (getContext() != null) {
							if (obj.getStatus() == 200) {
								mData.setIsFavorite("1");
								loadData(mData, actionData);
								ToastUtils.showToast(getContext(), "收藏成功");
							} else {
								ToastUtils.showToast(getContext(), obj
										.getResult().getMsg());
							}
						}
					}

					@Override
					public void onError(String error) {
						if (getContext() != null) {
							if (getContext() != null) {
								ToastUtils.showToast(getContext(),
										R.string.volleyerror);
							}
						}
					}
				});
	}

	/**
	 * 赞
	 */
	protected void sendZanApi(final String isPraise) {
		// Ignores taps while an earlier like request is still pending.
		if (isLoading != true) {
			isLoading = true;
			GoodsLikeParams params = new GoodsLikeParams();
			// The user id is sent only when someone is logged in; the click handler has already
			// checked this before calling.
			if (APP.getInstance().getmUser() != null) {
				params.setUserId(APP.getInstance().getmUser().getUserId());
			}
			params.setGoodsId(mData.getGoodsId());
			params.setToken(HttpUrls.getMD5(params, true));
			VolleyManager.getInstance().get(getContext(), ApiUrl.GOODSLIKE,
					YanZhengMaResult.class, params,
					new VolleyManager.Listener<YanZhengMaResult>() {
						@Override
						public void onResponse(YanZhengMaResult result) {
							isLoading = false;
							if (result.getStatus() == 200) {
								// The flag flips from "0" to "1"; any other value becomes "0".
								mData.setIsPraise(TextUtils.equals(isPraise,
										"0") ? "1" : "0");
								ToastUtils.showToast(getContext(),
										TextUtils.equals(isPraise, "1") ? "取消赞成功"
												: "赞成功");
								// With isPraise "1" a count of "12" becomes "11", otherwise it
								// becomes "13". The count must be a decimal integer string, since
								// Integer.valueOf throws on anything else.
								mData.setPraiseCount(TextUtils.equals(isPraise,
										"1") ? String.valueOf(Integer
										.valueOf(mData.getPraiseCount()) - 1)
										: String.valueOf(Integer.valueOf(mData
												.getPraiseCount()) + 1));
								loadData(mData, actionData);
							} else {
								ToastUtils.showToast(getContext(), result
										.getResult().getMsg());
							}
						}

						@Override
						public void onError(String error) {
							isLoading = false;
							ToastUtils.showToast(getContext(),
									R.string.volleyerror);
						}
					});
		}
	}

	/**
	 * 分享
	 */
	private void postShare() {
		// Reuses the share board cached on APP unless it is missing, has no content view, or was
		// built for another context; in those cases a new one is built for this Activity and
		// cached.
		CustomShareBoard shareBoard = APP.getInstance().getShareBoard();
		if (shareBoard == null || shareBoard.getContentView() == null
				|| shareBoard.getContentView().getContext() != getContext()) {
			shareBoard = new CustomShareBoard((Activity) getContext());
			APP.getInstance().setShareBoard(shareBoard);
		}
		shareBoard.setShareContent((Activity) getContext(), mData.getTitle(),
				getContext().getString(R.string.share_goods), 0,
				mData.getImg(), mData.getSharedLink());
		// Anchored to the bottom of the hosting window's decor view.
		shareBoard.showAtLocation(((Activity) getContext()).getWindow()
				.getDecorView(), android.view.Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 提示登陆dialog
	 */
	private void showChooseDialog() {
		final SheZhiDialog dialog = new SheZhiDialog(getContext());
		// The right button starts DengLuAct for a result with CODE_RELOGIN, which arrives in the
		// hosting Activity's onActivityResult, and then closes the dialog; the left button only
		// closes it.
		dialog.showDialog(getContext(), "取消", "登录", "", "您尚未登录，请先登录",
				new SheZhiDialog.OnIClickListener() {
					@Override
					public void queding() {
						((Activity) getContext()).startActivityForResult(
								new Intent(getContext(), DengLuAct.class),
								ResponseCode.CODE_RELOGIN);
						dialog.dismiss();
					}

					@Override
					public void quxiao() {
						dialog.dismiss();
					}
				});
		dialog.setLRColor(getContext().getResources().getColor(
				R.color.txt_oringae), getContext().getResources().getColor(
				android.R.color.holo_red_dark));
		dialog.setDismissListener(new SheZhiDialog.IDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
		dialog.show();
	}
}
