/*
 * Builds and submits an order from the cart goods passed in the launching Intent, grouping them
 * into one DGouWuChe entry per shop and showing them in a ListView with an address header, a
 * payment-method footer and a coupon footer. Each change of address or coupon calls sendChangeApi,
 * which asks the server for per-shop prices; onHeJi then recomputes the displayed total. The
 * confirm button runs sendCheckMoney, which refreshes the user, then calls sendXiaDanApi, which
 * either opens YueTetebiZhifuAct or calls sendPayConfig to launch a payment Activity. The methods
 * share mCurrentDZ, desc, the static PAYTYPE (persisted under "zhifufangshi") and the isLoading
 * flag. Results from every launched screen come back through onActivityResult, keyed by
 * ResponseCode constants.
 */
package com.ui.jiesuan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.APP;
import com.BaseAct;
import com.Constants;
import com.quatenix.R;
import com.pay.alipay.AliPayAct;
import com.pay.wx.PayActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ui.dizhiguanli.DingDanAddress;
import com.ui.shangjia.YouHuiQuanAct;
import com.ui.shezhi.DataCleanManager;
import com.utils.ResponseCode;
import com.utils.SharePreferUtil;
import com.utils.ToastUtils;
import com.utils.Utils;
import com.views.dialog.SheZhiDialog;
import com.views.dialog.SheZhiDialog.OnIClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.manager.VolleyManager.Listener;
import volley.param.DingDanChangeParams;
import volley.param.ShouHuoListParams;
import volley.param.UserCouponListParams;
import volley.param.UserInfoParams;
import volley.param.ViewCouponListParams;
import volley.param.XiaDanParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DGetAddress;
import volley.result.data.DGouWuChe;
import volley.result.data.DGouWuCheShangPin;
import volley.result.data.DJinejisuan;
import volley.result.data.DYouHuiQuanList;
import volley.result.data.User;

public class DingDanAct extends BaseAct {
	   /**
	    * Static, so it is shared by every instance and outlives the Activity. onCreate reloads it
	    * from preferences, and -1 means no method chosen, which makes sendCheckMoney refuse to
	    * submit.
	    */
	   private static int PAYTYPE=-1;
       private ArrayList<String> shopList;
       private List<DYouHuiQuanList> datas;
       private boolean sIsWXAppInstalledAndSupported;
       private DYouHuiQuanList desc;
       /**
        * Parcelable "goods" list from the Intent extras; onCreate reads it before setAdapter,
        * which groups it by shop.
        */
       protected ArrayList<DGouWuCheShangPin> dataList;
       /**
        * These two fields are filled only after an order succeeds with the YUE or TETEBI payment
        * type.
        */
       protected float mOrderPrice;
       protected ArrayList<String> mOrderList;
       /**
        * Read from the "buymark" extra and sent unchanged as the order's buyMark string.
        */
       protected int buyMark;
       /**
        * These codes are stored in PAYTYPE, sent to the server as payType and read back by
        * setZhifufangshi; onActivityResult maps payment-picker positions onto them.
        */
       public  static final int ZHIFUBAOCLIENG=1;
       public  static final int  WEIXIN=2;
       public  static final int ZHIFUBAOWAB=3;
       public  static final int YUE=4;
       public  static final int TETEBI=5;
       private ArrayList<DGouWuCheShangPin> spList;
       /**
        * One DGouWuChe per distinct shop id in spList, in the order the shops first appear.
        */
       private ArrayList<DGouWuChe> mData;
	   private ListView mListView;
	   private DingDanAdapter adapter;

	   /**
	    * The address currently shown in the header; several request paths read its city.
	    */
	   private DGetAddress mCurrentDZ;
	   private View YHQfooter;
       private TextView yhq_flag;
       private TextView zhifuTitle;
       /**
        * Sum of the server-returned price plus mail price per shop, set by onHeJi; sendCheckMoney
        * compares the user's funds against it.
        */
       private float allPrice;
       private SheZhiDialog mBlackDialog;
	   @Override
	   protected void onStart() {
		   super.onStart();
		   // Registers the Activity with APP while it is visible; the matching popActivity2 in
		   // onStop keeps the calls paired.
		   APP.getInstance().pushActivity2(this);	
	   }
	   
	   @Override
	   protected void onStop() {
		   super.onStop();
		   APP.getInstance().popActivity2(this);
	   }
	   
       private DingDanGeRenXinXiView header;
       /**
        * Set when a submission starts and cleared on each failure or payment response, so repeated
        * taps on the confirm button cannot send a second order meanwhile.
        */
       private boolean isLoading=false;
       private TextView heji_txt;
       private View loading;
       /**
        * Client-side total from quantities, unit prices and postage; onHeJi shows it only while no
        * shop has a server price.
        */
       private float heji_nums;
       private float heji_total;
       /**
        * The extras are used without a null check, so the launching Intent must carry them.
        * heji_txt, loading and mListView are found before setAdapter because it calls onHeJi and
        * sendChangeApi, which use those views.
        */
       protected void onCreate(Bundle savedInstanceState) {
		   super.onCreate(savedInstanceState);
		   Bundle bundle=getIntent().getExtras();
		   dataList=bundle.getParcelableArrayList("goods");
		   buyMark=bundle.getInt("buymark");
		   setContentView(R.layout.frag_wanshandingdan);
		   loading=findViewById(R.id.view_loading);
		   PAYTYPE=SharePreferUtil.getInt(this, "zhifufangshi", -1);
		   heji_txt=(TextView) findViewById(R.id.heji);
		   mListView=(ListView) findViewById(R.id.dingdanlistview);
		   mListView.setDivider(null);
		   // Converts 16 density-independent pixels to pixels; at a density of 2.0 the divider is
		   // 32 px.
		   mListView.setDividerHeight((int)(16*getResources().getDisplayMetrics().density));
		   setAdapter();
           findViewById(R.id.top_left).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
           });
           findViewById(R.id.top_right).setVisibility(View.GONE);
	   }
	   /**
	    * Groups the goods, builds the header and footers, attaches the adapter and starts the
	    * first coupon and price requests.
	    */
	   private void setAdapter() {
		  adapter=new DingDanAdapter(this);
		  if(mData==null)
		  mData=new ArrayList<DGouWuChe>();
		  if(this instanceof DingDanAct)
			  spList=dataList;
		  else
		  spList=getIntent().getExtras().getParcelableArrayList("goods");
		  // shopList keeps distinct shop ids in first-seen order. For example, goods from shops A,
		  // B, A give [A, B], and A's entry then holds two goods. The shop name, image and HX ids
		  // come from the last good that matches.
		  shopList=new ArrayList<String>();
		  if(spList!=null&&spList.size()!=0)
		  {
			  for(DGouWuCheShangPin data : spList)
			  {
				  if(!shopList.contains(data.getShopId()))
					  shopList.add(data.getShopId());
			  }
			  for(String shopid:shopList)
			  {
				  DGouWuChe d=new DGouWuChe();
				  List<DGouWuCheShangPin> temp=new ArrayList<DGouWuCheShangPin>();
				  for(DGouWuCheShangPin sp:spList)
				  {
					  if(TextUtils.equals(sp.getShopId(), shopid))
					  {
						  temp.add(sp);
						  d.setShopName(sp.getShopName());
						  d.setShopImg(sp.getShopImg());
						  d.setShopHXIds(sp.getShopHXIds());
					  }
				  }
				  d.setShopId(shopid);
				  d.setGoodsInfos(temp);
				  mData.add(d);
			  }
		  }
		

		  
		  
		   header = new DingDanGeRenXinXiView(this);
		   // Address choice: an address flagged default wins over one flagged last-used, which
		   // wins over the first element. If several are flagged, the last flagged one in the list
		   // wins. For [x, y(last used), z(default)] the result is z.
		   List<DGetAddress> temp=APP.getInstance().getShouHuoDiZhiList();
		   if(temp!=null&&temp.size()!=0)
		   {
			   DGetAddress Ddefault=null;
			   DGetAddress Dlastused=null;
			   for(DGetAddress list:temp)
			   {
				   if(list.getIsDefault().equals("1"))
					   Ddefault=list;
				   if(list.getIsLastUsed().equals("1"))
					   Dlastused=list;
			   }
			   mCurrentDZ=temp.get(0);
			   if(Dlastused!=null)
				   mCurrentDZ=Dlastused;
			   if(Ddefault!=null) mCurrentDZ=Ddefault;
			   header.loadData(mCurrentDZ);
		   }else
		   {
			   // With no cached addresses the header starts empty, and sendDiZhiApi's callback
			   // loads the chosen address when it arrives.
			   sendDiZhiApi();
			   header.loadData(null);
		   }
		   // Opens the address picker with the current id preselected; onActivityResult handles
		   // the reply under CODE_SELECTDZ.
		   header.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
		       Intent intent=new Intent(DingDanAct.this,DingDanAddress.class);
		       if(mCurrentDZ!=null)
		       intent.putExtra("currentId", mCurrentDZ.getAddressId());
		       startActivityForResult(intent,ResponseCode.CODE_SELECTDZ);
				
			}
		   });


		   // The header and both footers are added before setAdapter, as older ListView
		   // implementations require.
		   mListView.addHeaderView(header);
		   
		   zhifuTitle=createZhifufangshiTextView();
		   setZhifufangshi();
		   zhifuTitle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(DingDanAct.this,ZhiFuFangShiAct.class);
				startActivityForResult(intent, ResponseCode.CODE_ZHIFUFANGSHI);
			}
			});
		   mListView.addFooterView(zhifuTitle);
		   YHQfooter =LayoutInflater.from(this).inflate(R.layout.view_dingdanyouhuiquan, null);
		   yhq_flag = (TextView) YHQfooter.findViewById(R.id.youhuiquan);
		   mListView.addFooterView(YHQfooter);
		   YHQfooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The visibility of yhq_flag, set by sendCouponList, acts as the "coupons
				// available" flag.
				if(yhq_flag.getVisibility()==View.VISIBLE)
				{
				Intent intent=new Intent(DingDanAct.this,YouHuiQuanAct.class);
				intent.putExtra("wodeyhq", "1");
				startActivityForResult(intent, ResponseCode.CODE_COUPON);
				}else
				{
				ToastUtils.showToast(DingDanAct.this, "没有可用优惠券");	
				}
			}
		});
		mListView.setAdapter(adapter);
		// At this point no shop has a server price, so onHeJi shows the locally computed heji_nums
		// until sendChangeApi's response arrives.
		adapter.updateData(mData);
		onHeJi();
		findViewById(R.id.queding).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendCheckMoney();
			}});
		// Asks for the user's coupons with status "2", only to decide whether the coupon footer
		// offers a picker.
		sendCouponList("2");
		// The first price query uses the chosen address's city, or no city if none has been chosen
		// yet.
		sendChangeApi(mCurrentDZ == null ? null : mCurrentDZ.getCity(), null, null);
	}
		/**
		 * Text size and padding are given in raw pixels, computed as 16 times the screen density.
		 */
		private TextView createZhifufangshiTextView(){
			TextView textview = new TextView(this);
			textview.setBackgroundColor(getResources().getColor(android.R.color.white));
			textview.setText("请选择支付方式");
			textview.setTextColor(getResources().getColor(R.color.txt_wode));
			textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16*getResources().getDisplayMetrics().density);
			textview.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_arrow_right, 0);
			textview.setGravity(Gravity.CENTER_VERTICAL);
			int padding = (int) (16*getResources().getDisplayMetrics().density);
			textview.setPadding(padding, padding, padding, padding);
			return textview;
		}
		/**
		 * Checks in order that an address and a payment type exist, then refreshes the user so
		 * that the funds check uses current server values before the order is placed.
		 */
		protected void sendCheckMoney() {
			if(this==null)return;
			if(isLoading)return;
			DGetAddress data=header.getData();
			if(data==null)
			{
				ToastUtils.showToast(this, "请选择收货地址");

				return;
			}
			if(PAYTYPE==-1)
			{
				ToastUtils.showToast(this, "请选择支付方式");

				return;
			}
		isLoading=true;
		loading.setVisibility(View.VISIBLE);
		UserInfoParams params=new UserInfoParams();
		// Assumes a logged-in user, because getmUser() is dereferenced directly.
		params.setUserId(APP.getInstance().getmUser().getUserId());
		params.setHeadImgSize("100");
		// The token is produced by HttpUrls.getMD5 from the params object, so every request here
		// sets it after all the other fields.
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(this, ApiUrl.USERINFO,
				YanZhengMaResult.class, params,
				new Listener<YanZhengMaResult>() {

					@Override
					public void onResponse(YanZhengMaResult result) {
						if (DingDanAct.this == null) {
							return;
						}
						if (result.getStatus() == 200) {
							User mUserData = result.getResult().getUserInfo();
							final User mUser = APP.getInstance().getmUser();
							if (mUserData != null && mUser != null) {
								APP.getInstance().setmUser(mUserData);
								// A YUE order is blocked when the money value is empty or below
								// allPrice. For example, "50.00" against an allPrice of 58.5 shows
								// the dialog and places no order. TETEBI is checked the same way
								// against gettTCoin().
								if (DingDanAct.PAYTYPE == YUE
										&& (TextUtils.isEmpty(mUserData.getMoney()) || Float.valueOf(mUserData.getMoney()) < allPrice)) {
									isLoading=false;
									loading.setVisibility(View.GONE);
									showYuebuzu("余额不足");
									return;
								}else if(DingDanAct.PAYTYPE==TETEBI&&(TextUtils.isEmpty(mUserData.gettTCoin()) ||  Float.valueOf(mUserData.gettTCoin()) < allPrice))
								{
									isLoading=false;
									loading.setVisibility(View.GONE);
									showYuebuzu("特特币不足");
									return;
								}
								else
								{
							       // The spinner stays visible and isLoading stays true, because
							       // sendXiaDanApi continues the same submission.
							       sendXiaDanApi();
								}

							} else {
								isLoading = false;
							}
						} else {
							isLoading=false;
		    				loading.setVisibility(View.GONE);
		    				isLoading = false;
							ToastUtils.showToast(DingDanAct.this, result.getResult().getMsg());
						}
					}
					@Override
					public void onError(String error) {
						if (DingDanAct.this == null) {
							return;
						}
						isLoading = false;
						loading.setVisibility(View.GONE);
						ToastUtils.showToast(DingDanAct.this, R.string.volleyerror);
					}
				});	
		}
        private void setZhifufangshiSharePrefer(int type){
        	SharePreferUtil.putInt(this, "zhifufangshi",type);
        }
        /**
         * Reads the type from preferences rather than from PAYTYPE, so a new choice must be stored
         * before this is called.
         */
        private void setZhifufangshi(){
        	int type=SharePreferUtil.getInt(this, "zhifufangshi", -1);
        	if(type==1)
        	{
        		zhifuTitle.setText("支付宝支付");
        	}
        	else if(type==4)
        	{
        		zhifuTitle.setText("余额支付");
        	}
        	else if(type==5)
        	{
        		zhifuTitle.setText("特特币支付");
        	}
        	else if(type==2)
        	{
        		zhifuTitle.setText("微信支付");
        	}
        	else {
				zhifuTitle.setText("请选择支付方式");
			}
        }
		/**
		 * Fetches the first 20 coupons; the only visible effect is whether yhq_flag is shown.
		 * Errors are ignored, so the flag keeps its layout default.
		 */
		private void sendCouponList(String status) {
			UserCouponListParams params=new UserCouponListParams();
			params.setUserId(APP.getInstance().getmUser().getUserId());
			params.setStatus(status);
			params.setStartNum("0");
			params.setSize("20");
			params.setToken(HttpUrls.getMD5(params, true));
			VolleyManager.getInstance().post(DingDanAct.this,ApiUrl.COUPONLIST, YanZhengMaResult.class, params, new Listener<YanZhengMaResult>() {
				@Override
				public void onResponse(YanZhengMaResult obj) {
					// On status 200, datas becomes a new empty list before the server's coupons
					// are added, so repeated calls do not pile up entries.
					if(obj.getStatus()==200)
					{
						if(datas!=null)
						{
						datas = new ArrayList<DYouHuiQuanList>();
						}
						else
						datas = new ArrayList<DYouHuiQuanList>();

					}
					if(obj!=null&&obj.getResult()!=null&&obj.getResult().getUserCouponInfos()!=null)
					{
						datas.addAll(obj.getResult().getUserCouponInfos());
						if(datas.size()==0)
							yhq_flag.setVisibility(View.GONE);
					    else
					    yhq_flag.setVisibility(View.VISIBLE);
					}else
					yhq_flag.setVisibility(View.GONE);
				}
				@Override
				public void onError(String error) {
				}
			});
		}
		/**
		 * Fetches up to 10000 addresses, caches them in APP and picks one by the same default and
		 * last-used rule as setAdapter.
		 */
		private void sendDiZhiApi() {
			ShouHuoListParams params=new ShouHuoListParams();
			params.setUserId(APP.getInstance().getmUser().getUserId());
			params.setStartNum("0");
			params.setSize("10000");
			params.setToken(HttpUrls.getMD5(params, true));
			VolleyManager.getInstance().post(DingDanAct.this,ApiUrl.HUOQUDIZHIXINXI, YanZhengMaResult.class, params,
					new Listener<YanZhengMaResult>() {
						@Override
						public void onResponse(YanZhengMaResult obj) {
							if(obj!=null&&obj.getStatus()==200)
							{
								if(obj!=null&&obj.getResult()!=null)
								{
								List<DGetAddress> datas=obj.getResult().getAddressInfos();
								if(datas==null||datas.size()==0)
								{}
								else{
				
								APP.getInstance().setShouHuoDiZhiList(datas);
							    DGetAddress Ddefault=null;
							    DGetAddress Dlastused=null;
							    for(DGetAddress list:datas)
							    {
							    if(list.getIsDefault().equals("1"))
							    	Ddefault=list;
							    if(list.getIsLastUsed().equals("1"))
							    	 Dlastused=list;
							    }
							    // The fallback here is the last element, whereas setAdapter and
							    // onActivityResult fall back to the first.
							    mCurrentDZ=datas.get(datas.size()-1);
								if(Dlastused!=null) mCurrentDZ=Dlastused;
								if(Ddefault!=null)	mCurrentDZ=Ddefault;
								header.loadData(mCurrentDZ);
								}
								}
							}

						}

						@Override
						public void onError(String error) {
							
						}
					});

	
		}
		@Override
		public void onResume() {
			super.onResume();
		}

		/*商品数量价格计算*/
		private void onHeJi()
		{
			// Computes two totals. allPrice sums each shop's server price plus mail price, and
			// only for shops whose price is non-empty. heji_nums sums quantity times unit price,
			// plus each shop's highest postage among goods whose send flag is not "1". For
			// example, goods 2×10.0 and 1×5.0 with postages 6 and 8 give 25 + 8 = 33.
			allPrice = 0;
			heji_nums = 0;
			boolean isFlag = false;
			for(DGouWuChe dwc : mData)
			{
				if(!TextUtils.isEmpty(dwc.getPrice()))
				{
					isFlag = true;
					// A non-empty price is assumed to come with a numeric mail price, since
					// Float.valueOf throws on anything else.
					allPrice = allPrice +Float.valueOf(dwc.getPrice())+ Float.valueOf(dwc.getMailPrice());
				}
				List<String> yuefeiList = new ArrayList<String>();
				for(DGouWuCheShangPin sp : dwc.getGoodsInfos())
				{
					heji_nums+=Float.valueOf(sp.getShopCartNum())*Float.valueOf(sp.getPrice());
					if(!TextUtils.equals(sp.getSend(), "1")&&!TextUtils.isEmpty(sp.getPostage()))
					yuefeiList.add(sp.getPostage());
					
				}
				if(yuefeiList.size()!=0)
				{
				// Sorts in descending numeric order, so get(0) is the largest postage; only that
				// one is charged per shop.
				Collections.sort(yuefeiList, new Comparator<String>() {
					@Override
					public int compare(String lhs, String rhs) {
						return Float.valueOf(lhs)>Float.valueOf(rhs)?-1:Float.valueOf(lhs)<Float.valueOf(rhs)?1:0;
					}
				});
				heji_nums+=Float.valueOf(yuefeiList.get(0));
				}

			}
			heji_total = heji_nums;
			// The server total is shown once any shop has a price; otherwise the local estimate is
			// shown.
			if(isFlag)
			{
				heji_txt.setText("合计："+"\u00A5" + Utils.formatGold(allPrice));
			}else
			{
			heji_txt.setText("合计："+" \u00A5 " + Utils.formatGold(heji_nums));
			}
		}
		/**
		 * Joins shop ids with commas, goods ids and counts with commas inside a shop and "aanndd"
		 * between shops, then strips the trailing separator. For shops A (g1, g2) and B (g3) this
		 * gives "g1,g2aanddg3" and counts "2,1aandd1". At least one shop and one good per shop are
		 * required, because substring(0, -1) on an empty builder throws
		 * StringIndexOutOfBoundsException.
		 */
		private void sendChangeApi(final String city, String couponid, String coupontype)
		{
			if(this==null)return;
			loading.setVisibility(View.VISIBLE);
			DingDanChangeParams params=new DingDanChangeParams();
			if(APP.getInstance().getmUser()!=null)
			params.setUserId(APP.getInstance().getmUser().getUserId());
			StringBuffer shopids=new StringBuffer();
			for(String shopid:shopList)
			{
				shopids.append(shopid).append(",");
			}
			params.setShopId(shopids.substring(0, shopids.length()-1));
			StringBuffer goodsids=new StringBuffer();
			for(DGouWuChe d:mData)
			{
				StringBuffer sbids=new StringBuffer();
				for(DGouWuCheShangPin sp:d.getGoodsInfos())
				{
					sbids.append(sp.getGoodsId()).append(",");
				}
				goodsids.append(sbids.substring(0, sbids.length()-1)).append("aanndd");
			}
			params.setGoodsId(goodsids.substring(0, goodsids.length()-6));
			StringBuffer nums=new StringBuffer();
			for(DGouWuChe d:mData)
			{
				StringBuffer numids=new StringBuffer();
				for(DGouWuCheShangPin sp:d.getGoodsInfos())
				{
					numids.append(sp.getShopCartNum()).append(",");
				}
				nums.append(numids.substring(0, numids.length()-1)).append("aanndd");
			}
			params.setGoodsCount(nums.substring(0, nums.length()-6));
			// The coupon sent is taken from desc, which onActivityResult fills from the coupon
			// picker.
			if(desc!=null)
		    {
				 params.setUserCouponId(String.valueOf(desc.getUserCouponId()));
		         params.setCouponType(String.valueOf(desc.getCouponType()));
		    }
			StringBuffer sb=new StringBuffer();
			for(DGouWuChe d:mData)
			{
				sb.append(TextUtils.isEmpty(d.getLiuyanStr())?"placeholder**":d.getLiuyanStr()).append("aanndd");	
			}
		
			// The city is sent only when it is non-empty, so an order without an address is priced
			// without a city.
			if(!TextUtils.isEmpty(city))
			{	        
			params.setCityName(city);
		
			}
			
			params.setToken(HttpUrls.getMD5(params, true));
			VolleyManager.getInstance().post(this, ApiUrl.DINGDANJINEJISUAN, YanZhengMaResult.class, params, new Listener<YanZhengMaResult>() {
				@Override
				public void onResponse(YanZhengMaResult obj) {
					// The spinner is hidden on any response. sendChangeApi never touches
					// isLoading, so a price refresh does not block submission.
					loading.setVisibility(View.GONE);
					if(obj.getStatus()==200)
					{
						List<DJinejisuan> datas=obj.getResult().getSumInfo();
						if(datas==null||datas.size()==0)
							return;
						// Server sums are matched to shops by id. Shops absent from the response
						// keep their earlier prices.
						for(DGouWuChe data:mData)
						{
							for(DJinejisuan dat:datas)
							{
								if(TextUtils.equals(data.getShopId(), dat.getShopId()))
								{
									data.setPrice(dat.getPrice());
									data.setOriginPrice(dat.getOriginPrice());
									data.setMailPrice(dat.getMailPrice());
									data.setOldPrice(dat.getOldPrice());						
								}
							}
						}
						adapter.updateData(mData);
						onHeJi();
						// Shows the coupon's discount only after the server has accepted the price
						// request that included it.
						if(desc!=null)
						{
						((TextView)YHQfooter.findViewById(R.id.shiyongqingkuang)).setText("已抵用"+desc.getDiscount()+"元");
						}
						
					}else
					{
						// Clearing desc removes the coupon from later price requests and from the
						// order itself.
						desc=null;
						ToastUtils.showToast(DingDanAct.this, obj.getResult().getMsg());
					}
				}
				@Override
				public void onError(String error) {
					
					loading.setVisibility(View.GONE);
					desc=null;
					ToastUtils.showToast(DingDanAct.this, error);
					
				}
			});
		}
		/**
		 * Relies on sendCheckMoney having checked that header.getData() is non-null. It builds the
		 * same shop, goods and count strings as sendChangeApi and adds the address, payType,
		 * platform "1", buyMark and per-shop messages.
		 */
		protected void sendXiaDanApi() {
			if(this==null)return;
			// The client check happens before any request. On failure the submission ends and
			// isLoading is reset.
			if(PAYTYPE==WEIXIN){
				boolean isBack =isWXAppInstalledAndSupported(this);
				if(!isBack)
				{
				loading.setVisibility(View.GONE);
				isLoading=false;
				return;
				}
			}
			// Collects every ordered goods id so that matching entries can be removed from the
			// cached cart after success.
			final List<String> goods=new ArrayList<String>();
			XiaDanParams params=new XiaDanParams();
			DGetAddress data=header.getData();
			// Concatenating with "" turns a null field into the text "null" rather than leaving it
			// null.
			params.setProvinceName(new StringBuilder(data.getProvince()+"").toString());
			params.setCityName(new StringBuilder(data.getCity()+"").toString());
			params.setCountyName(new StringBuilder(data.getCounty()+"").toString());
			params.setMobile(new StringBuilder(data.getMobile()+"").toString());
			params.setConsignee(new StringBuilder(data.getContact()+"").toString());
			params.setUserAddress(new StringBuilder(data.getStreet()+"").toString());
			params.setUserId(new StringBuilder(APP.getInstance().getmUser().getUserId()+"").toString());
			params.setPayType(String.valueOf(PAYTYPE));
			params.setPlatform("1");
			params.setBuyMark(new StringBuilder(buyMark+"").toString());
			StringBuffer shopids=new StringBuffer();
			for(String shopid:shopList)
			{
				shopids.append(shopid).append(",");
			}
			params.setShopId(shopids.substring(0, shopids.length()-1));
			StringBuffer goodsids=new StringBuffer();
			for(DGouWuChe d:mData)
			{
				StringBuffer sbids=new StringBuffer();
				for(DGouWuCheShangPin sp:d.getGoodsInfos())
				{
					sbids.append(sp.getGoodsId()).append(",");
					goods.add(sp.getGoodsId());
				}
				goodsids.append(sbids.substring(0, sbids.length()-1)).append("aanndd");
			}
			params.setGoodsId(goodsids.substring(0, goodsids.length()-6));
			StringBuffer nums=new StringBuffer();
			for(DGouWuChe d:mData)
			{
				StringBuffer numids=new StringBuffer();
				for(DGouWuCheShangPin sp:d.getGoodsInfos())
				{
					numids.append(sp.getShopCartNum()).append(",");
				}
				nums.append(numids.substring(0, numids.length()-1)).append("aanndd");
			}
			params.setGoodsCount(nums.substring(0, nums.length()-6));
			if(desc!=null)
		    {
				 params.setUserCouponId(String.valueOf(desc.getUserCouponId()));
		         params.setCouponType(String.valueOf(desc.getCouponType()));
		    }
			StringBuffer sb=new StringBuffer();
			for(DGouWuChe d:mData)
			{
				// An empty message is replaced with "placeholder**" so that each segment stays
				// aligned with its shop. For example, shop A with no message and shop B with "hi"
				// give "placeholder**aanddhi".
				sb.append(TextUtils.isEmpty(d.getLiuyanStr())?"placeholder**":d.getLiuyanStr()).append("aanndd");	
			}
			params.setUserMsg(sb.substring(0, sb.length()-6));
			params.setToken(HttpUrls.getMD5(params, true));
			VolleyManager.getInstance().post(this, ApiUrl.XIADAN, YanZhengMaResult.class, params, new Listener<YanZhengMaResult>() {
				@Override
				public void onResponse(YanZhengMaResult result) {
					if(DingDanAct.this==null)return;
					if(result.getStatus()==200)
					{
						// Removes every cart entry whose goods id was ordered and stores the
						// shortened list back in APP.
						List<DGouWuCheShangPin> temp=APP.getInstance().getGouWuCheList();
						List<DGouWuCheShangPin> removeData = new ArrayList<DGouWuCheShangPin>();
						if(temp!=null&&temp.size()!=0)
						{
							for(String goodsId:goods)
							{
								for(DGouWuCheShangPin gwcsp:temp)
								{
									if(TextUtils.equals(gwcsp.getGoodsId(), goodsId))
										removeData.add(gwcsp);
									
								}
							}
						}
						if(removeData.size()!=0)
						{
						temp.removeAll(removeData);
						APP.getInstance().setGouWuCheList(temp);
						}
						// For both external payment types isLoading stays true; it is cleared when
						// sendPayConfig's request answers.
						if(PAYTYPE==ZHIFUBAOCLIENG)
						{
							sendPayConfig(result.getResult().getOrderIds(), result.getResult().getPrice());
							return;
						}else if(PAYTYPE==WEIXIN){
							sendPayConfig(result.getResult().getOrderIds(), result.getResult().getPrice());
							return;
						}else
							if(PAYTYPE==YUE)
							{
								// The order ids and price are kept in fields. YueTetebiZhifuAct
								// receives 0 for YUE and 1 for TETEBI, together with the formatted
								// price.
								List<String> OrderList=(ArrayList<String>)result.getResult().getOrderIds();
								mOrderList=new ArrayList<String>();
								for(String id:OrderList)
								{
								mOrderList.add(id);
									
								}
								mOrderPrice=result.getResult().getPrice();
								YueTetebiZhifuAct.startYueTetebiAct(DingDanAct.this, 
										0,Utils.formatGold(result.getResult().getPrice()), 
										mOrderList, PAYTYPE);
								return;
							}else
							if(PAYTYPE==TETEBI)
							{
								List<String> OrderList=(ArrayList<String>)result.getResult().getOrderIds();
								mOrderList=new ArrayList<String>();
								for(String id:OrderList)
								{
								mOrderList.add(id);
									
								}
								mOrderPrice=result.getResult().getPrice();
								YueTetebiZhifuAct.startYueTetebiAct(DingDanAct.this, 
										1,Utils.formatGold(result.getResult().getPrice()), 
										mOrderList, PAYTYPE);
								return;
							}
					}else{
						/** 黑名单 */
						if(result.getStatus() == 700){
							isLoading=false;
							showBlackNameDialog();
						}else{
							isLoading=false;
							loading.setVisibility(View.GONE);
							if(DingDanAct.this==null)return;
		    				ToastUtils.showToast(DingDanAct.this, result.getResult().getMsg());
						}
					}
				}
				@Override
				public void onError(String error) {
					if(DingDanAct.this==null)return;
					isLoading=false;
					loading.setVisibility(View.GONE);
					ToastUtils.showToast(DingDanAct.this, R.string.volleyerror);
				}
			});
		}
		/** 黑名单对话框 */
		protected void showBlackNameDialog() {
    		mBlackDialog=new SheZhiDialog(this);
    		mBlackDialog.setCanceledOnTouchOutside(false);
			mBlackDialog.showDialog(this, "", "确定", "提示", "您已被加入黑名单", new OnIClickListener() {
				
				@Override
				public void queding() {
					exit();
				}
				
				@Override
				public void quxiao() {
					
				}
			});
			mBlackDialog.show();
			mBlackDialog.setOnKeyListener( new OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if(keyCode == KeyEvent.KEYCODE_BACK && mBlackDialog != null && mBlackDialog.isShowing()){
						return true;
					}
					return false;
				}
				
			});
			
		}
		/**
		 * Clears the user, wipes the cache and address list on a background thread, then finishes
		 * this Activity while that thread may still be running.
		 */
		protected void exit() {
			APP.getInstance().setmUser(null);
			//清空存储的收货地址
			new Thread(new Runnable() {
        		
        		@Override
        		public void run() {
        			DataCleanManager.clearAllCache(DingDanAct.this);
        			APP.getInstance().setShouHuoDiZhiList(null);
        		}
        	}).start();
			mBlackDialog.dismiss();
			finish();
			APP.getInstance().clearActivity(4);
		}
		/**
		 * Order ids are joined with "ad", so ["101", "102"] becomes "101ad102"; an empty list
		 * would make substring(0, -2) throw. The payType is "1" or "2" according to PAYTYPE.
		 */
		private void sendPayConfig(List<String> OrderIds,float Price) {
			if(this==null){
				isLoading=false;
				loading.setVisibility(View.GONE);			
				return;
			}
			ViewCouponListParams params=new ViewCouponListParams();
			params.setUserId(APP.getInstance().getmUser().getUserId());
			StringBuffer sb=new StringBuffer();
			for(String OrderId:OrderIds)
			{
			sb.append(OrderId).append("ad");
			}
			params.setOrderId(sb.substring(0, sb.length()-2));
			params.setPrice(String.valueOf(Price));
			if(PAYTYPE==ZHIFUBAOCLIENG){
				params.setPayType("1");	
			}else if(PAYTYPE==WEIXIN){
				params.setPayType("2");
				
			}
			params.setSubject("巧手特特");
			params.setBody("巧手特特");
			params.setToken(HttpUrls.getMD5(params, true));
			VolleyManager.getInstance().post(DingDanAct.this,ApiUrl.PAYCONFIG, YanZhengMaResult.class, params, new Listener<YanZhengMaResult>() {
				@Override
				public void onResponse(YanZhengMaResult obj) {
					
					if(DingDanAct.this==null)return;
					// Any response ends the submission, so the confirm button works again even if
					// the payment screen is never reached.
					isLoading=false;
					loading.setVisibility(View.GONE);
					if(obj.getStatus()==200)
					{
						if(PAYTYPE==ZHIFUBAOCLIENG){
							   Intent intent=new Intent(DingDanAct.this, AliPayAct.class);
							   intent.putExtra("payInfo", obj.getResult().getAliPay());
							   intent.putExtra("paytype", 1);
							   startActivityForResult(intent, ResponseCode.CODE_PAY);
						}else if(PAYTYPE==WEIXIN){
							// The returned appid replaces Constants.APP_ID, which
							// isWXAppInstalledAndSupported registers on its next call.
							Constants.APP_ID =obj.getResult().getWeiXinPay().getAppid();
							Intent intent=new Intent(DingDanAct.this,PayActivity.class);
							intent.putExtra("appid", obj.getResult().getWeiXinPay().getAppid());
							intent.putExtra("noncestr", obj.getResult().getWeiXinPay().getNoncestr());
							intent.putExtra("packagestr", obj.getResult().getWeiXinPay().getPackagestr());
							intent.putExtra("partnerid", obj.getResult().getWeiXinPay().getPartnerid());
							intent.putExtra("prepayid", obj.getResult().getWeiXinPay().getPrepayid());
							intent.putExtra("timestamp", obj.getResult().getWeiXinPay().getTimestamp());
							intent.putExtra("sign", obj.getResult().getWeiXinPay().getSign());
							startActivityForResult(intent, ResponseCode.CODE_WEIXIN);

						}
					}else{
						if(DingDanAct.this==null)return;
						ToastUtils.showToast(DingDanAct.this, obj.getResult().getMsg());
					}
				}
				@Override
				public void onError(String error) {
					if(DingDanAct.this==null)return;
					isLoading=false;
					loading.setVisibility(View.GONE);
					ToastUtils.showToast(DingDanAct.this, R.string.volleyerror);
				}
			});
		}
		private boolean isWXAppInstalledAndSupported(Context context) {
			// Registers Constants.APP_ID, then requires the client to be both installed and
			// supported. The result is also kept in sIsWXAppInstalledAndSupported.
			IWXAPI api = WXAPIFactory.createWXAPI(DingDanAct.this, null);
			api.registerApp(Constants.APP_ID);
			sIsWXAppInstalledAndSupported = api.isWXAppInstalled()&&api.isWXAppSupportAPI();		
			if(!sIsWXAppInstalledAndSupported)
			{
				ToastUtils.showToast(context, "本地未安装微信客户端");
			}
			return sIsWXAppInstalledAndSupported;
		}
		/**
		 * Dispatches on the request code. The address branch chooses an address and re-prices the
		 * order; the payment-method and coupon branches update the state; the payment-result
		 * branches finish the flow.
		 */
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			if(this==null)return;
			if (requestCode == ResponseCode.CODE_SELECTDZ) 
			{
				if (resultCode == RESULT_OK) 
				{
					// The picker returns the chosen address as the Serializable "dz" extra.
					DGetAddress dz = (DGetAddress) data.getExtras().getSerializable("dz");
					if(header != null){
						mCurrentDZ = dz;
						header.loadData(mCurrentDZ);
						sendChangeApi(mCurrentDZ.getCity(), desc==null?null:String.valueOf(desc.getUserCouponId()),
								desc==null?null:String.valueOf(desc.getCouponType()));
					}
				} 
				else if(resultCode == RESULT_CANCELED)
				{
					// On cancel with no address yet, this picks one from the cache using the same
					// default and last-used rule.
					if(mCurrentDZ==null&&APP.getInstance().getShouHuoDiZhiList()!=null&&APP.getInstance().getShouHuoDiZhiList().size()!=0)
					{
								List<DGetAddress> temp=APP.getInstance().getShouHuoDiZhiList();
								   DGetAddress Ddefault=null;
								   DGetAddress Dlastused=null;
								   for(DGetAddress list:temp)
								   {
									   if(list.getIsDefault().equals("1"))
										   Ddefault=list;
									   if(list.getIsLastUsed().equals("1"))
										   Dlastused=list;
								   }
								   mCurrentDZ=temp.get(0);
								   if(Dlastused!=null)
									   mCurrentDZ=Dlastused;
								   if(Ddefault!=null) mCurrentDZ=Ddefault;
								   header.loadData(mCurrentDZ);
									sendChangeApi(mCurrentDZ.getCity(), desc==null?null:String.valueOf(desc.getCouponId()),
											desc==null?null:String.valueOf(desc.getCouponType()));
								   
								return;
					}
					 // When the cache is non-empty, mCurrentDZ is non-null here, because the
					 // branch above returned when it was null. The current address is checked to
					 // see whether it still exists, since it may have been removed in the picker.
					 List<DGetAddress> temp=APP.getInstance().getShouHuoDiZhiList();
					 if(temp!=null&&temp.size()!=0)
					 {
						 boolean isDelete=true;
					   for(DGetAddress da:temp)
					   {
						  if(da.getAddressId().equals(mCurrentDZ.getAddressId()))
							  isDelete=false;
					   }
					   if(isDelete == true)
					   {
						   if(temp.size()!=0){
						   DGetAddress Ddefault=null;
						   DGetAddress Dlastused=null;
						   for(DGetAddress list:temp)
						   {
							   if(list.getIsDefault().equals("1"))
								   Ddefault=list;
							   if(list.getIsLastUsed().equals("1"))
								   Dlastused=list;
						   }

						   
						   mCurrentDZ=temp.get(0);
						   if(Dlastused!=null)
							   mCurrentDZ=Dlastused;
						   if(Ddefault!=null) mCurrentDZ=Ddefault;
						   header.loadData(mCurrentDZ);
							sendChangeApi(mCurrentDZ.getCity(), desc==null?null:String.valueOf(desc.getCouponId()),
									desc==null?null:String.valueOf(desc.getCouponType()));
						   return;
						  }else
						  {
							  mCurrentDZ=null;
							   header.loadData(mCurrentDZ);
								sendChangeApi(mCurrentDZ.getCity(), desc==null?null:String.valueOf(desc.getCouponId()),
										desc==null?null:String.valueOf(desc.getCouponType()));
							  return;
						  }
					   }else
					   {
							 // The address still exists, so the cached instance with the same id
							 // replaces it, picking up any edits made in the picker.
							 for(DGetAddress da:temp)
							   {
								  if(TextUtils.equals(da.getAddressId(), mCurrentDZ.getAddressId()))
									  mCurrentDZ=da;
							   }
							 header.loadData(mCurrentDZ);
								sendChangeApi(mCurrentDZ.getCity(), desc==null?null:String.valueOf(desc.getCouponId()),
										desc==null?null:String.valueOf(desc.getCouponType()));
								return;

					   }
					 }else 
					 {
						 // An empty cache clears the address and re-prices without a city.
						 mCurrentDZ=null;
						   header.loadData(mCurrentDZ);
						   sendChangeApi(null, desc==null?null:String.valueOf(desc.getCouponId()),
								   desc==null?null:String.valueOf(desc.getCouponType()));
					  return; 
					 }
					
				}
			}else if(requestCode==ResponseCode.CODE_YUETETEBI)
			{
				// The submission ends whatever the result. OK and 1000 both pass the code back and
				// finish; clearActivity gets 0 for OK and 4 for 1000.
				isLoading=false;
				if(loading!=null&&loading.getVisibility()==View.VISIBLE)
					loading.setVisibility(View.GONE);
				if(resultCode==RESULT_OK)
				{

					setResult(resultCode);
					APP.getInstance().clearActivity(resultCode==RESULT_OK?0:4);
					finish();
				}else if(resultCode==1000)
				{
					setResult(resultCode);
					APP.getInstance().clearActivity(resultCode==RESULT_OK?0:4);
					finish();
				}
				
			}else if (requestCode == ResponseCode.CODE_ZHIFUFANGSHI && resultCode==RESULT_OK) {
					if(data==null)return;
					// Maps picker positions 0, 1, 2, 3 to YUE, TETEBI, ZHIFUBAOCLIENG and WEIXIN;
					// any other position becomes ZHIFUBAOCLIENG. The choice is stored before
					// setZhifufangshi, which reads preferences.
					int type=data.getIntExtra("position", -1);
					if(type==-1)return;
					switch (type) {
					case 0:
						PAYTYPE=YUE;
						break;
					case 1:
						PAYTYPE=TETEBI;
						break;
					case 2:
						PAYTYPE=ZHIFUBAOCLIENG;
						break;
					case 3:
						PAYTYPE=WEIXIN;
						break;
					default:
						PAYTYPE=ZHIFUBAOCLIENG;
						break;
					}
					setZhifufangshiSharePrefer(PAYTYPE);
					 setZhifufangshi();
	
			}else if(requestCode==ResponseCode.CODE_COUPON && resultCode==RESULT_OK)
			{
					// The chosen coupon is kept in desc, and then the prices are requested again
					// with it.
					desc=(DYouHuiQuanList) data.getExtras().getSerializable("coupon");
					if(desc==null)return;
					sendChangeApi(mCurrentDZ==null ? null : mCurrentDZ.getCity(), String.valueOf(desc.getCouponId()),
							String.valueOf(desc.getCouponType()));
			}
			else if(requestCode == ResponseCode.CODE_PAY && (resultCode == RESULT_OK|| resultCode==1000))
		    {
				// OK and 1000 both pass the code back and finish; clearActivity gets 0 for OK and
				// 4 for 1000.
				setResult(resultCode);
				APP.getInstance().clearActivity(resultCode==RESULT_OK?0:4);
				finish();
		    }else if(requestCode == ResponseCode.CODE_WEIXIN)
			{
				// Finishes on any result code from this screen and passes -1 to clearActivity.
				setResult(resultCode);
				APP.getInstance().clearActivity(-1);
				finish();
		
			}
			else 
			{
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
		private void showYuebuzu(String content)
		{
			// Both buttons only dismiss the dialog, so the user stays on the order screen to
			// change the payment type.
			final SheZhiDialog dialog=new SheZhiDialog(DingDanAct.this);
			dialog.showDialog(DingDanAct.this, "", "确定", "支付提示", content, new OnIClickListener() {
				@Override
				public void quxiao() {
					dialog.dismiss();
				}
				@Override
				public void queding() {
					dialog.dismiss();
				}
			});
			dialog.show();
		}
}
