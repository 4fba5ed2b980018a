/*
 * A horizontal bottom bar for a product detail screen, offering buy now, open cart, add to cart
 * and a favourite toggle for the product passed to loadData. Buy now builds one cart line with
 * quantity "1" and starts the order activity for a result. Add to cart stores the line locally
 * through the application singleton when no user is logged in; otherwise it posts the line to the
 * server and stores it locally after the server accepts it. The red badge shows the size of the
 * app-wide cart list and is refreshed after each local insert. data and shopData stay null until
 * loadData runs, and this class sets no listener on the favourite icon before then.
 */
package com.ui.shangpinxiangqing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.APP;
import com.BaseAct;
import com.quatenix.R;
import com.ui.denglu.DengLuAct;
import com.ui.gouwuche.GouWuCheFrag;
import com.ui.jiesuan.DingDanAct;
import com.utils.ResponseCode;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.GouWuCheAddParams;
import volley.param.ShouCangTJParams;
import volley.result.ShouCangResult;
import volley.result.YanZhengMaResult;
import volley.result.data.DGouWuCheShangPin;
import volley.result.data.DShangPin;
import volley.result.data.DShopInfo;

public class ShangPinXiangQingBottomView extends LinearLayout{
	private ImageView shoucang;
	private TextView hongdian;
	private DShangPin data;
	private DShopInfo shopData;
	/**
	 * Cart line that sendShopApi finds or creates; it is held in a field so the asynchronous
	 * response callback can fill it and store it.
	 */
	private DGouWuCheShangPin tempD=null;
	public ShangPinXiangQingBottomView(Context context) {
		this(context,null);
	}

	public ShangPinXiangQingBottomView(Context context, AttributeSet attrs) {
		super(context,attrs);
		setOrientation(HORIZONTAL);
		// Runs after the super constructor, because inflating needs a constructed view to attach
		// to.
		initView();
	}

	private void initView() {
		setBackgroundColor(getResources().getColor(R.color.bac_f8f8f8));
		// Passing this as the root attaches the layout's children directly to the bar, so the
		// findViewById calls below can find them.
		LayoutInflater.from(getContext()).inflate(R.layout.view_shangpinxiangqingdibu, this);
		
		findViewById(R.id.lijigoumai).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(DengLuAct.checkUserLogin(getContext())){
					if(data==null)return;
					// Stock is held as a string and parsed here; a count of zero or less stops the
					// purchase with a toast.
					if(Integer.valueOf(data.getStockCount())<=0 ){
						ToastUtils.showToast(getContext(),"库存不足");
						return;
					}
					// The order screen receives a one-element list: quantity "1", checked, status
					// "1", with dealPrice set to the current price. The buy branch of sendShopApi
					// builds the same "goods" and "buymark" extras.
					ArrayList<DGouWuCheShangPin> sp = new ArrayList<DGouWuCheShangPin>();
					DGouWuCheShangPin temp = new DGouWuCheShangPin();
					temp.setSend(data.getSend());
					temp.setMailType(data.getMailType());
					temp.setCalcQuantity(data.getCalcQuantity());
					temp.setSellCount(data.getSellCount());
					temp.setFavoriteCount(data.getFavoriteCount());
					temp.setCommentCount(data.getCommentCount());
					temp.setCateId(data.getCateId());
					temp.setFeature(data.getFeature());
					if(shopData!=null&&shopData.getShopHXIds()!=null){
						temp.setShopHXIds(shopData.getShopHXIds());
					}
					temp.setPostage(data.getPostage());
					temp.setShopId(shopData.getShopId());
					temp.setShopName(shopData.getShopName());
					temp.setShopCartNum("1");
					temp.setIsChecked("1");
					temp.setSellMode(data.getSellMode());
					temp.setUnit(data.getUnit());
					temp.setGoodsId(data.getGoodsId());
					temp.setGoodsName(data.getGoodsName());
					temp.setSend(data.getSend());
					temp.setPostage(data.getPostage());
					temp.setPrice(data.getPrice());
					temp.setDealPrice(data.getPrice());
					temp.setMarketPrice(data.getMarketPrice());
					temp.setVipPrice(data.getVipPrice());
					temp.setImgUrls(data.getImgUrls());
					temp.setStockCount(data.getStockCount());
					temp.setStatus("1");
					temp.setLocalUpdateTime(System.currentTimeMillis());
					sp.add(temp);
					Intent intent = new Intent(getContext(), DingDanAct.class);
					Bundle bundle = new Bundle();
					bundle.putParcelableArrayList("goods", sp);
					bundle.putInt("buymark", 1);
					intent.putExtras(bundle);
					((Activity) getContext()).startActivityForResult(intent, ResponseCode.CODE_PAY);
				}
			}
		});
		shoucang = (ImageView) findViewById(R.id.shoucang);
		
		findViewById(R.id.gouwuche).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The cart fragment is pushed onto the host's back stack, so the host context must
				// be a BaseAct for this cast.
				Fragment fragment = new GouWuCheFrag();
				Bundle bundle = new Bundle();
				bundle.putInt("type", 1);
				fragment.setArguments(bundle);
				((BaseAct)getContext()).replaceFragmentToStack(fragment);
			}
		});
		findViewById(R.id.jiarugouwuche).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(data!=null){
					List<DGouWuCheShangPin> temp = APP.getInstance().getGouWuCheList();
					boolean isContain=false;
					// The loop does not stop at the first match. It only records whether this
					// product is already a cart line.
					if(temp!=null)for(DGouWuCheShangPin sp:temp){
						if(TextUtils.equals(sp.getGoodsId(),data.getGoodsId())){
							isContain=true;
						}
					}
					// a full cart only blocks goods that are not in it yet
					if(!isContain){
						if(temp!=null&&temp.size()>=50){
							ToastUtils.showToast(getContext(),"购物车已满");
							return;
						}
					}
					DGouWuCheShangPin tempData = null;
					if(temp!=null){
						// If several lines share the goods id, the last one found is used.
						for(DGouWuCheShangPin sp:temp){
							if(TextUtils.equals(sp.getGoodsId(),data.getGoodsId())){
								tempData=sp;
							}
						}
					}
					// A line can be added only while its cart quantity is below stock. With stock
					// "3", a cart quantity of "2" passes, but "3" gives 3 < 3, which is false, and
					// shows the low-stock toast.
					if(Integer.valueOf(data.getStockCount())>0&&(tempData==null||Integer.valueOf(tempData.getShopCartNum())<Integer.valueOf(data.getStockCount())) ){
						// No user is logged in, so the cart is kept only on the device. An
						// existing line is reinserted with its current quantity, and a missing one
						// is built with quantity "1".
						if(APP.getInstance().getmUser()==null){
							if(tempData==null){
								tempData=new DGouWuCheShangPin();
								tempData.setShopId(shopData.getShopId());
								tempData.setShopName(shopData.getShopName());
								tempData.setGoodsId(data.getGoodsId());
								tempData.setGoodsName(data.getGoodsName());
								tempData.setImgUrls(data.getImgUrls());
								tempData.setIsChecked("1");
								tempData.setPrice(data.getPrice());
								tempData.setDealPrice(data.getPrice());
								tempData.setMarketPrice(data.getMarketPrice());
								tempData.setStockCount(data.getStockCount());
								tempData.setStatus("1");
								tempData.setLocalUpdateTime(System.currentTimeMillis());
								tempData.setShopCartNum("1");
							}
							// The toast depends only on the boolean that inserGouWuChe returns:
							// true gives "already in cart", false gives "added".
							if(APP.getInstance().inserGouWuChe(tempData, tempData.getShopCartNum())){
								ToastUtils.showToast(getContext(),"已经在购物车中");
							}else{
								ToastUtils.showToast(getContext(),"已经加入购物车");
							}
							initHongDian();
							return;
						}else{
							// A logged-in user goes to the server, with false selecting the plain
							// add path rather than the buy path.
							sendShopApi(false);
							return;
						}
					}else{
						ToastUtils.showToast(getContext(),"库存不足");
					}
				}
			}
		});
		initHongDian();
	}
	private void initHongDian(){
		// Shows the number of distinct lines in the cart, not the sum of their quantities, and
		// hides the badge when the list is null or empty.
		hongdian = (TextView) findViewById(R.id.hongdian);
		List<DGouWuCheShangPin> list = APP.getInstance().getGouWuCheList();
		if(list==null||list.size()==0){
			hongdian.setVisibility(View.GONE);
		}else{
			hongdian.setVisibility(View.VISIBLE);
			hongdian.setText(list.size()+"");
		}
	}
	protected void sendShopApi(final boolean liji) {
		if(data==null||shopData==null)return;
		tempD=null;
		List<DGouWuCheShangPin> temp = APP.getInstance().getGouWuCheList();
		// Only a list of more than 50 lines stops the request here.
		if(temp!=null&&temp.size()>50){
			ToastUtils.showToast(getContext(),"购物车已满");
			return;
		}
		if(temp!=null){
			for(DGouWuCheShangPin sp:temp){
				if(TextUtils.equals(sp.getGoodsId(),data.getGoodsId())){
					tempD=sp;
				}
			}
		}
		if(getContext()==null)return;
		// For buy now with the product already in the cart, the server call is skipped and the
		// existing line goes to the order screen with quantity "1".
		if(liji&&tempD!=null){
			ArrayList<DGouWuCheShangPin> sp = new ArrayList<DGouWuCheShangPin>();
			tempD.setShopCartNum("1");
			sp.add(tempD);
			Intent intent = new Intent(getContext(), DingDanAct.class);
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("goods", sp);
			bundle.putInt("buymark", 1);
			intent.putExtras(bundle);
			((Activity) getContext()).startActivityForResult(intent, ResponseCode.CODE_PAY);
		}else{
			GouWuCheAddParams params = new GouWuCheAddParams();
			params.setUserId(APP.getInstance().getmUser().getUserId());
			params.setGoodsId(data.getGoodsId());
			params.setNum("1");
			// The token is derived from the filled-in params, so it has to be set after every
			// other field.
			params.setToken(HttpUrls.getMD5(params, true));
			VolleyManager.getInstance().post(getContext(), ApiUrl.GOUWUCHEADD, YanZhengMaResult.class, params,
					new VolleyManager.Listener<YanZhengMaResult>() {
						@Override
						public void onResponse(YanZhengMaResult result) {
							if(getContext()!=null){
								// Status 200 means the server accepted the request; any other
								// status shows the server's message instead.
								if (result.getStatus() == 200) {
									// A product that was not yet in the cart gets a minimal line
									// built from the product and shop data.
									if(tempD==null){
										tempD=new DGouWuCheShangPin();
										tempD.setShopId(shopData.getShopId());
										tempD.setShopName(shopData.getShopName());
										tempD.setShopCartNum("1");
										tempD.setIsChecked("1");
										tempD.setGoodsId(data.getGoodsId());
										tempD.setSend(data.getSend());
										tempD.setPostage(data.getPostage());
										tempD.setPrice(data.getPrice());
										tempD.setStatus("1");
										tempD.setStockCount(data.getStockCount());
										tempD.setImgUrls(data.getImgUrls());
									}
									if(liji){
										APP.getInstance().inserGouWuChe(tempD, tempD.getShopCartNum());
										ArrayList<DGouWuCheShangPin> sp = new ArrayList<DGouWuCheShangPin>();
										tempD.setShopCartNum("1");
										sp.add(tempD);
										Intent intent = new Intent(getContext(), DingDanAct.class);
										Bundle bundle = new Bundle();
										bundle.putParcelableArrayList("goods", sp);
										bundle.putInt("buymark", 1);
										intent.putExtras(bundle);
										((Activity) getContext()).startActivityForResult(intent, ResponseCode.CODE_PAY);
									}else{
										// The quantity is forced to "1" before the local insert,
										// even for a line that was already in the cart.
										tempD.setShopCartNum("1");
										APP.getInstance().inserGouWuChe(tempD, tempD.getShopCartNum());
										initHongDian();
										ToastUtils.showToast(getContext(), "已添加进购物车");
									}
								}else{
									ToastUtils.showToast(getContext(), result.getResult().getMsg());
								}
							}
						}
						@Override
						public void onError(String error) {
							// Both network failure paths show the same generic error string,
							// provided the view still has a context.
							if(getContext()==null||getContext()==null)return;
							ToastUtils.showToast(getContext(),R.string.volleyerror);
						}
			});
		}
	}
	private void sendShouCang() {
		// The user is dereferenced without a check, so the click listeners check login before
		// calling this.
		if(getContext()==null||data==null)return;
		ShouCangTJParams params = new ShouCangTJParams();
		params.setUserId(APP.getInstance().getmUser().getUserId());
		params.setItemId(String.valueOf(data.getGoodsId()));
		params.setItemType("1");
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(getContext(), ApiUrl.JIARUSHOUCANG,
				ShouCangResult.class, params,
				new VolleyManager.Listener<ShouCangResult>() {
					@Override
					public void onResponse(ShouCangResult obj) {
						if(getContext()!=null){
							if (obj.getStatus() == 200) {
								// On success the model flag, the icon and the click listener all
								// switch, so the next tap sends a removal.
								data.setIsFavorite("1");
								ToastUtils.showToast(getContext(),"收藏成功");
								shoucang.setImageResource(R.drawable.btn_buy_like_pressed);
								setDeleteShouCangListener();
							}else{
								ToastUtils.showToast(getContext(),obj.getResult().getMsg());
							}
						}
					}
					@Override
					public void onError(String error) {
						if(getContext()==null||getContext()==null)return;
						ToastUtils.showToast(getContext(),R.string.volleyerror);
					}
				});
	}
	protected void sendDeleteShouCang() {
		if(getContext()==null||data==null)return;
		ShouCangTJParams params = new ShouCangTJParams();
		params.setUserId(APP.getInstance().getmUser().getUserId());
		params.setItemId(String.valueOf(data.getGoodsId()));
		params.setItemType("1");
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(getContext(), ApiUrl.SHANCHUSHOUCANG,
				ShouCangResult.class, params,
				new VolleyManager.Listener<ShouCangResult>() {
					@Override
					public void onResponse(ShouCangResult obj) {
						if(getContext()!=null){
							if (obj.getStatus() == 200) {
								// Mirrors sendShouCang: on success the flag goes to "0" and the
								// icon goes back to the add listener.
								data.setIsFavorite("0");
								ToastUtils.showToast(getContext(),"取消收藏");
								shoucang.setImageResource(R.drawable.btn_buy_like);
								setShouCangListener();
							}else{
								ToastUtils.showToast(getContext(),obj.getResult().getMsg());
							}
						}
					}
					@Override
					public void onError(String error) {
						if(getContext()==null||getContext()==null)return;
						ToastUtils.showToast(getContext(),R.string.volleyerror);
					}
				});
	}
	protected void setShouCangListener() {
		shoucang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(DengLuAct.checkUserLogin(getContext())){
					sendShouCang();
				}
			}
		});
	}
	/**
	 * Must run before the buy, add and favourite actions work; sp is dereferenced here, while
	 * dShopInfo is only stored.
	 */
	public void loadData(DShangPin sp, DShopInfo dShopInfo) {
		data=sp;
		shopData=dShopInfo;
		// Only "0" counts as not favourited; any other value, including null, shows the pressed
		// icon and the remove listener.
		if(TextUtils.equals(sp.getIsFavorite(), "0")){
			shoucang.setImageResource(R.drawable.btn_buy_like);
			setShouCangListener();
		}else{
			shoucang.setImageResource(R.drawable.btn_buy_like_pressed);
			setDeleteShouCangListener();
		}
	}

	private void setDeleteShouCangListener() {
		shoucang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(DengLuAct.checkUserLogin(getContext())){
					sendDeleteShouCang();
				}
			}
		});
	}
}
