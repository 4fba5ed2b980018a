package com;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.eltetor.FileUtil;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ui.H5.DongtaiH5Frag;
import com.ui.H5.QuanziH5Frag;
import com.ui.H5.QuanziWrapFrag;
import com.ui.H5.UserServerHandler;
import com.ui.chat.ChatAct;
import com.ui.chat.applib.MyHXSDKHelper;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.utils.SharePreferUtil;
import com.utils.UpdateManager;
import com.utils.Utils;
import com.views.CustomShareBoard;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.litepal.LitePalApplication;
import org.litepal.crud.DataSupport;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.VersionParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DAndroid;
import volley.result.data.DCookie;
import volley.result.data.DGetAddress;
import volley.result.data.DGouWuCheShangPin;
import volley.result.data.NSousuoJiLu;
import volley.result.data.User;

@SuppressLint("UseSparseArrays")
public class APP extends LitePalApplication {
	
	private Context mContext;
	private static APP instant;
	private User mUser;
	private List<DGetAddress> shouhuodizhiList;
	private List<NSousuoJiLu> sousuojilulist;
	private UpdateManager mUpdateManager;
	
	private List<DGouWuCheShangPin> shangpinList;
	
	
	public enum Netstatue{
		INITIALSTATUE,
		BREAKSTATUE,
		CONNECTSTATUE
	}
	public static Netstatue lastNetStatue = Netstatue.INITIALSTATUE;
	public static boolean isNetConnection = true;
	private CustomShareBoard shareBoard;
	public int mCurrentTemaiIndex = 0;
	
	public CustomShareBoard getShareBoard() {
		return shareBoard;
	}

	public void setShareBoard(CustomShareBoard shareBoard) {
		this.shareBoard = shareBoard;
	}

	private String mSaveDirPath;
	public String getSaveDirPath() {
		return mSaveDirPath;
	}

	public Context getAPPContext() {
		return mContext;
	}

	public static APP getInstance() {
		if (instant == null) {
			synchronized (VolleyManager.class) {
				if (instant == null) {
					instant = new APP();
				}
			}
		}
		return instant;
	}
	
	public void huanxinLogin(final Context context,final String id,final String name,final String avatar,final String usertype){
		EMChatManager.getInstance().login("hx" + APP.getInstance().getmUser().getUserId(), APP.getInstance().getmUser().gethX_Pwd(), new EMCallBack() {// 回调
			@Override
			public void onSuccess() {
				try {
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				EMChatManager.getInstance().updateCurrentUserNick(APP.this.getmUser().getUserName());
				if(context != null)
				{
					ChatAct.startChatAct(APP.getContext(),id,name,avatar,usertype);
				}
			}
			@Override
			public void onProgress(int progress, String status) {
			}
			@Override
			public void onError(int code, String message) {
				
			}
		});
	}
	
	@Override
	public void onCreate() {
		
		mContext = this;
		instant = this;
		
		if (initHuanXin()) {
			if (getmUser() != null) {
				//登录环信
				huanxinLogin(null, null, null, null, "-1");
			}
			
			CrashHandler crashHandler = CrashHandler.getInstance();
			crashHandler.init(getApplicationContext());
			
			JPushInterface.setDebugMode(false); 	// 设置开启日志,发布时请关闭日志
	        JPushInterface.init(this);     		// 初始化 JPush
	        
	        //友盟统计分析
	        MobclickAgent.setSessionContinueMillis(1000 * 60 * 30);  //如果应用中相邻两次启动应用的时间间隔小于session间隔时长，会被认为是同一次session。
	        MobclickAgent.openActivityDurationTrack(false);          //禁止主动上报Activit
	        AnalyticsConfig.enableEncrypt(true);                     //加密
	        MobclickAgent.setDebugMode(false);                       //打印日志
	        
			super.onCreate();
			initImageLoader(getApplicationContext());
			initAppDir();
		}
		
	}

	public MyHXSDKHelper mHelper = new MyHXSDKHelper();
	private boolean initHuanXin() {
		return mHelper.onInit(mContext);
		
	}

	public String getUserName() {
		return mHelper.getHXId();
	}


	private void initAppDir() {
		String storageDir = null;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			storageDir = Environment.getExternalStorageDirectory().toString();
		} else {
			storageDir = this.getFilesDir().toString();
		}
		StringBuffer sb = new StringBuffer();
		sb.append(storageDir).append(File.separator).append("xmpp");
		mSaveDirPath = sb.toString();
		createDir(mSaveDirPath);
	}

	private void createDir(String path) {
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
	}
	private static TreeMap<String, JsonElement> cityElement = new TreeMap<String, JsonElement>();
	public static void initImageLoader(Context context) {  
		 
		 ProgressiveJpegConfig pjpegConfig = new ProgressiveJpegConfig() {
			 
				@Override
				public int getNextScanNumberToDecode(int scanNumber) {
					return scanNumber + 2;
				}
			 
			    @Override
			    public QualityInfo getQualityInfo(int scanNumber) {
			    //根据scanNumber返回qualityInfo
			    boolean isGoodEnough = (scanNumber >= 5);
			    return ImmutableQualityInfo.of(scanNumber, isGoodEnough, false);//最后一个参数表示是否为完整质量
			    }
			};
			 
			 ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context)
			    .setProgressiveJpegConfig(pjpegConfig)
			    .build();
			Fresco.initialize(context, config);
        	
    }
	
	public User getmUser() {
		if (mUser == null) {
			String userjson = SharePreferUtil.getString(mContext, "user", null);
			if (TextUtils.isEmpty(userjson)) {
				return mUser;
			}
			Gson gson = new Gson();
			mUser = gson.fromJson(userjson, User.class);
		}
		
		if (mUser == null) {
			mUser = DataSupport.findFirst(User.class);
		}
		
		return mUser;
	}

	public void setmUser(User mUser) {
		this.mUser = mUser;
		Gson gson = new Gson();
		String userjson = gson.toJson(mUser);
		SharePreferUtil.putString(mContext, "user", userjson);
		if (mUser != null) {
			this.mUser.save();
		} else {
			DataSupport.deleteAll(User.class);
		}
	}
	
	public synchronized List<DGetAddress> getShouHuoDiZhiList() {
		if (shouhuodizhiList == null) {
			String hosjson = SharePreferUtil.getString(mContext, "shouhuodizhiv2", null);
			if (TextUtils.isEmpty(hosjson)) {
				return shouhuodizhiList;
			}
			Gson gson = new Gson();
			shouhuodizhiList = gson.fromJson(hosjson,new TypeToken<List<DGetAddress>>() {}.getType());
		}
		return shouhuodizhiList;
	}

	public synchronized void setShouHuoDiZhiList(List<DGetAddress> shouhuodizhidatas) {
		this.shouhuodizhiList = shouhuodizhidatas;
		Gson gson = new Gson();
		String jsonData = gson.toJson(shouhuodizhidatas);
		SharePreferUtil.putString(mContext, "shouhuodizhiv2", jsonData);

	}
	
	
	public synchronized List<NSousuoJiLu> getSouSuoJiLuList() {
		if (sousuojilulist == null) {
			String hosjson = SharePreferUtil.getString(mContext, "sousuojiluv2", null);
			if (TextUtils.isEmpty(hosjson)) {
				return sousuojilulist;
			}
			Gson gson = new Gson();
			sousuojilulist = gson.fromJson(hosjson,new TypeToken<List<NSousuoJiLu>>() {}.getType());
		}
		return sousuojilulist;
	}

	public synchronized void setSouSuoJiLuList(List<NSousuoJiLu> datas) {
		this.sousuojilulist = datas;
		Gson gson = new Gson();
		String jsonData = gson.toJson(datas);
		SharePreferUtil.putString(mContext, "sousuojiluv2", jsonData);

	}
	
	public synchronized List<DGouWuCheShangPin> getGouWuCheList() {
		if (shangpinList == null) {
			String hosjson = SharePreferUtil.getString(mContext, "gouwuche", null);
			if (TextUtils.isEmpty(hosjson)) {
				return shangpinList = new ArrayList<DGouWuCheShangPin>();
			}
			Gson gson = new Gson();
			shangpinList = gson.fromJson(hosjson,new TypeToken<List<DGouWuCheShangPin>>() {}.getType());
			
		}
		return shangpinList;
	}

	public synchronized void setGouWuCheList(List<DGouWuCheShangPin> gouwuchedatas) {
		this.shangpinList = gouwuchedatas;
		Gson gson = new Gson();
		String jsonData = gson.toJson(gouwuchedatas);
		SharePreferUtil.putString(mContext, "gouwuche", jsonData);

	}
	
	public synchronized boolean inserGouWuChe(DGouWuCheShangPin sp,String num) {
		
		List<DGouWuCheShangPin> temp = getGouWuCheList();
		
		if (temp == null) {
			temp = new ArrayList<DGouWuCheShangPin>();
		}
		
		boolean contain = false;
		for(DGouWuCheShangPin gwcsp : temp){
			if(TextUtils.equals(gwcsp.getGoodsId(),sp.getGoodsId())){
				if (!TextUtils.equals(num, "0")) {
					gwcsp.setShopCartNum(num);
				}
				gwcsp.setLocalUpdateTime(sp.getLocalUpdateTime());
				contain = true;
				
			}
		}
		if(!contain){
			temp.add(sp);
			setGouWuCheList(temp);
		}
		
		setGouWuCheList(temp);
		return contain;
	}

	
	
	private static TreeMap<String, String> CitysMap;
	public static TreeMap<String, List<String>> province_city_list;
	public static TreeMap<String, List<String>> city_zone_list;
	public synchronized TreeMap<String, String> getCitiesMap() {
		if(CitysMap == null)
		{
			String areaData = SharePreferUtil.getString(mContext, "citiesv2", null);
			if (!TextUtils.isEmpty(areaData)) {
				Gson gson = new Gson();
				CitysMap = gson.fromJson(areaData, new TypeToken<TreeMap<String, String>>() {}.getType());
			}
		}
		if(province_city_list == null)
		{
			String areaData = SharePreferUtil.getString(mContext, "provincev2", null);
			if (!TextUtils.isEmpty(areaData)) {
				Gson gson = new Gson();
				province_city_list = gson.fromJson(areaData, new TypeToken<TreeMap<String, List<String>>>() {}.getType());
			}
		}
		if(city_zone_list == null)
		{
			String areaData = SharePreferUtil.getString(mContext, "countyv2", null);
			if (!TextUtils.isEmpty(areaData)) {
				Gson gson = new Gson();
				city_zone_list = gson.fromJson(areaData, new TypeToken<TreeMap<String, List<String>>>() {}.getType());
			}
		}
		if(CitysMap == null)
		{
			String area_str = FileUtil.readAssets(getApplicationContext(), "areas.json");
			CitysMap = getJSONParserResult(area_str, "names");
			province_city_list = getJSONParserResultArray(area_str, "codes");
			
			city_zone_list = getJSONParserResultElement();
			APP.getInstance().setCities(CitysMap);
			APP.getInstance().setProvince(province_city_list);
			APP.getInstance().setCounty(city_zone_list);
		}
		
		
		return CitysMap;
	}
	/** 
	 * 读取json文件内的 「jsonHead」返回结果集  
	 */ 
	public static TreeMap<String, String> getJSONParserResult(String JSONString, String jsonHead){ 
	    TreeMap<String, String> buffer = new TreeMap<String, String>();
	    JsonObject objectResult = new JsonParser().parse(JSONString).getAsJsonObject().getAsJsonObject(jsonHead);
	    for (Map.Entry<String, JsonElement> entry : objectResult.entrySet()){
			buffer.put(entry.getKey(), entry.getValue().getAsString());
	    }
	    return buffer; 
	} 
	public static TreeMap<String, List<String>> getJSONParserResultArray(String JSONString, String jsonHead){
	    TreeMap<String, List<String>> hashMap = new TreeMap<String, List<String>>();
	    JsonObject objectResult = new JsonParser().parse(JSONString).getAsJsonObject().getAsJsonObject(jsonHead);
	    for (Map.Entry<String, JsonElement> entry : objectResult.entrySet()){
	    	List<String> buffer = new ArrayList<String>();
	    	JsonObject iterator = entry.getValue().getAsJsonObject();
	    	Set<Map.Entry<String, JsonElement>> set = iterator.entrySet();
	    	Iterator<Map.Entry<String, JsonElement>> iterator1 = set.iterator();
			 while (iterator1.hasNext()){
				 Map.Entry<String, JsonElement> str = iterator1.next();
				 buffer.add(str.getKey());
				 cityElement.put(str.getKey(), str.getValue());
			}
			hashMap.put(entry.getKey(), buffer);
	    }
	    return hashMap; 
	} 
	public static TreeMap<String, List<String>> getJSONParserResultElement(){
		TreeMap<String, List<String>> hashMap = new TreeMap<String, List<String>>();
		for(String key: cityElement.keySet()){
			List<String> arr = new ArrayList<String>();
			if(cityElement.get(key).isJsonArray()){
				JsonArray obj = cityElement.get(key).getAsJsonArray();
				for(int i=0; i<obj.size();i++){
					arr.add(obj.get(i).getAsString());
				}
			}
			hashMap.put(key, arr);
		}
		return hashMap;
	}
	public synchronized void setCities(TreeMap<String, String> citysDatas) {
		this.CitysMap = citysDatas;
		Gson gson = new Gson();
		String jsonData = gson.toJson(citysDatas);
		SharePreferUtil.putString(mContext, "citiesv2", jsonData);
	}
	public synchronized void setProvince(TreeMap<String, List<String>> provinceData) {
		this.province_city_list = provinceData;
		Gson gson = new Gson();
		String jsonData = gson.toJson(provinceData);
		SharePreferUtil.putString(mContext, "provincev2", jsonData);
	}
	public synchronized void setCounty(TreeMap<String, List<String>> countyData) {
		this.city_zone_list = countyData;
		Gson gson = new Gson();
		String jsonData = gson.toJson(countyData);
		SharePreferUtil.putString(mContext, "countyv2", jsonData);
	}
	
	//保存公共参数
	public synchronized void setCommonParams(Map<String, String> treeMap) {

		Gson gson = new Gson();
		String jsonData = gson.toJson(treeMap);
		SharePreferUtil.putString(mContext, "commonparams2", jsonData);
	}
	//获取公共参数
	public synchronized Map<String, String> getCommonParams() {
		Map<String, String> treeMap = new HashMap<String, String>();
		
		String jsonData = SharePreferUtil.getString(mContext, "commonparams2", null);
		if (!TextUtils.isEmpty(jsonData)) {
			Gson gson = new Gson();
			treeMap = gson.fromJson(jsonData, new TypeToken<Map<String, String>>() {}.getType());
		}
		 
		return treeMap;
	}
	
	private List<Activity> activityList = new ArrayList<Activity>();
	private List<Activity> activityList2 = new ArrayList<Activity>();
	public Map<Integer, String> actionMap = new HashMap<Integer, String>();

	public void pushActivity(Activity activity) {
		if (!activityList.contains(activity)) {
			activityList.add(0, activity);
		}
	}
	
	public void pushActivity2(Activity activity) {
		activityList2.add(0, activity);
	}

	public void popActivity(Activity activity) {
		activityList.remove(activity);
	}
	
	public void popActivity2(Activity activity) {
		activityList2.remove(activity);
	}

	public void clearActivity(int position) {
		if (activityList.size() != 0) {
			for (Activity activity : activityList) {
				activity.finish();
			}
			activityList.clear();
		}
		if (position != -1) {
			notifySelectShouYe(position);
		}
		
	}
	
	public void finishAllActivity(){
		if (activityList2.size() != 0) {
			for (Activity activity : activityList2) {
				activity.finish();
			}
			activityList2.clear();
		}
	}

	public void notifySelectShouYe(int position) {
		if (listener != null) {
			listener.onSelectShouYe(position);
		}
	}

	private ISelectShouYeListener listener;
	public static String fenleiId;
	public static String fenleiName;

	public void setSeletShouYeListener(ISelectShouYeListener listener) {
		this.listener = listener;
	}

	public interface ISelectShouYeListener {
		public void onSelectShouYe(int position);
	}
	/** 
	 * 检测该包名所对应的应用是否存在
	 */  
	public boolean isAvilible(Context context, String packageName){
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		// 逐一比较包名（不区分大小写）
		for(int i = 0; i < pinfo.size(); i++){
			if (pinfo.get(i).packageName.equalsIgnoreCase(packageName)) {
				return true;
			}
		}
		return false;
	}	
	
	public void checkVersion(final Context activity, final boolean showToast, final boolean checkFlag){
		if (activity != null) {
			mUpdateManager = new UpdateManager(activity);
			
			VersionParams params = new VersionParams();
			params.setToken(HttpUrls.getMD5(params, true));
			VolleyManager.getInstance().post(this, ApiUrl.SYSTEM, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {

				@Override
				public void onResponse(YanZhengMaResult result) {
					if (result != null ) {
						if (result.getResult() != null) {
							if (result.getResult().getSys() != null) {
								APP.this.setInviteUrl(result.getResult().getSys().getInviteUrl());
								APP.this.setInviteQRUrl(result.getResult().getSys().getInviteQRUrl());
								if (result.getResult().getSys().getDeviceInfo() != null) {
									if (result.getResult().getSys().getDeviceInfo().getAndroid() != null) {
										if (checkFlag) {
											final DAndroid android = result.getResult().getSys().getDeviceInfo().getAndroid();
											mUpdateManager.checkUpdate(android.getBuild(), android.getIntro(), showToast,new Handler(APP.this.getMainLooper()) {
												@Override
												public void handleMessage(Message msg) {
													switch (msg.what) {
													case 0:
														mUpdateManager.showNoticeDialog(android.getDownUrl(), !TextUtils.equals(android.getIsForce(), "0"));
														break;
													default:
														super.handleMessage(msg);
														break;
													}
												}
											});
										}
										
									}
									
								}
								
							}
							
						}
						
					}
					
				}

				@Override
				public void onError(String error) {

				}
			}, null, null);
			
		}
		
	}
	
	public void initJPush() {
		
		String jpushid = "ban";
		if (getmUser() != null) {
			jpushid = getmUser().getUserId();
		}
		JPushInterface.setAlias(this, jpushid, new TagAliasCallback() {
	        @Override
	        public void gotResult(int i, String s, Set<String> set) {

	        }
	    });

		Set<String> set = new HashSet<String>();
	    if (APP.getInstance().getmUser() != null) {
			if (TextUtils.equals(APP.getInstance().getmUser().getIsShop(),"2")) {
				set.add("shopper");
				
			}else if(TextUtils.equals(APP.getInstance().getmUser().getIsShop(),"1")){
				set.add("customer");
			}
		}else{
			set.add("ban");
		}
	    
	    JPushInterface.setTags(this, set, new TagAliasCallback() {
			
			@Override
			public void gotResult(int i, String s, Set<String> set) {
				
			}
		});
	    
	}
	
	/**
	 * 重新登录
	 */
	public void huanxinLogin() {
		if(APP.getInstance().getmUser() != null) {
			EMChatManager.getInstance().login("hx" + APP.getInstance().getmUser().getUserId(), APP.getInstance().getmUser().gethX_Pwd(), new EMCallBack() {// 回调
				@Override
				public void onSuccess() {
					try {
						EMGroupManager.getInstance().loadAllGroups();
						EMChatManager.getInstance().loadAllConversations();
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
				}
				@Override
				public void onProgress(int progress, String status) {
					
				}
				@Override
				public void onError(int code, String message) {
					
				}
			});
		}
	}

	public boolean isForeground = false;
	//-------------重新加载监听---------------------------
	private HashMap<String,INetReLoadListener> mReloadlistenerList;
	public interface INetReLoadListener{
		public void onReLoad();
	}
	public synchronized void addReLoadListener(String tag,INetReLoadListener mlistener){
		if (mReloadlistenerList == null) {
			mReloadlistenerList = new HashMap<String, APP.INetReLoadListener>();
		}
		if (!mReloadlistenerList.keySet().contains(tag)) {
			mReloadlistenerList.put(tag, mlistener);
		}
	}
	
	public synchronized void removeReLoadListener(String tag){
		if (mReloadlistenerList != null && mReloadlistenerList.size() != 0) {
			if (mReloadlistenerList.keySet().contains(tag)) {
				mReloadlistenerList.remove(tag);
			}
		}
	}
	
	public synchronized void notifyReLoadListener(){
		if (mReloadlistenerList != null && mReloadlistenerList.size() != 0) {
			Set<String> keySets = mReloadlistenerList.keySet();
			Iterator<String> iterator = keySets.iterator();
			while (iterator.hasNext()) {
				INetReLoadListener mlistener = mReloadlistenerList.get(iterator.next());
				mlistener.onReLoad();
			}
			mReloadlistenerList.clear();
		}
	}
	/**
	 * h5cookie
	 */
	public void initCookie(DCookie dCookie){
		if(APP.getInstance().getmUser() != null){
			if (dCookie != null) {
				User user = getmUser();
				user.setCookieTokens(dCookie);
				setmUser(user);
			}
			CookieSyncManager.createInstance(this);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.removeAllCookie();//移除
			cookieManager.setCookie(ApiUrl.H5DOMAIN, Utils.getCookie(APP.getInstance().getmUser().getCookieTokens().getCookieToken()));
			CookieSyncManager.getInstance().sync();
		}
		
	}
	
	//--------------------H5刷新监听--------------------------
	public interface IH5RefreshListener{
		public void onH5Refresh(int position);
	}
	private HashMap<String,IH5RefreshListener> mH5RefreshlistenerList;
	public synchronized void addH5RefreshListener(String tag,IH5RefreshListener mlistener){
		if (mH5RefreshlistenerList == null) {
			mH5RefreshlistenerList = new HashMap<String, APP.IH5RefreshListener>();
		}
		if (!mH5RefreshlistenerList.keySet().contains(tag)) {
			mH5RefreshlistenerList.put(tag, mlistener);
		}
	}
	
	public synchronized void removeH5RefreshListener(String tag){
		if (mH5RefreshlistenerList != null && mH5RefreshlistenerList.size() != 0) {
			if (mH5RefreshlistenerList.keySet().contains(tag)) {
				mH5RefreshlistenerList.remove(tag);
			}
		}
	}
	
	public synchronized void notifyH5RefreshListener(){
		if (mH5RefreshlistenerList != null && mH5RefreshlistenerList.size() != 0) {
			Set<String> keySets = mH5RefreshlistenerList.keySet();
			Iterator<String> iterator = keySets.iterator();
			while (iterator.hasNext()) {
				IH5RefreshListener mlistener = mH5RefreshlistenerList.get(iterator.next());
				mlistener.onH5Refresh(0);
			}
		}
	}
	
	//-----------点赞评论刷新-----------------------------------------------
	private HashMap<String,IH5RefreshListener> mH5RefreshListener;
	public synchronized void addH5Refresh(String tag,IH5RefreshListener mlistener){
		if (mH5RefreshListener == null) {
			mH5RefreshListener = new HashMap<String, APP.IH5RefreshListener>();
		}
		if (!mH5RefreshListener.keySet().contains(tag)) {
			mH5RefreshListener.put(tag, mlistener);
		}
	}
	
	public synchronized void removeH5Refresh(String tag){
		if (mH5RefreshListener != null && mH5RefreshListener.size() != 0) {
			if (mH5RefreshListener.keySet().contains(tag)) {
				mH5RefreshListener.remove(tag);
			}
		}
	}
	
	public synchronized void notifyH5Refresh(String tag_action){
		if (mH5RefreshListener != null && mH5RefreshListener.size() != 0) {
			Set<String> keySets = mH5RefreshListener.keySet();
			Iterator<String> iterator = keySets.iterator();
			while (iterator.hasNext()) {
				String tag = iterator.next();
				if (TextUtils.equals(tag_action, tag)) {
					mH5RefreshListener.get(tag).onH5Refresh(0);
				}
				if (TextUtils.equals(tag, QuanziWrapFrag.class.getName())) { //圈子点赞和评论需要两个刷新
					if (TextUtils.equals(tag_action, QuanziH5Frag.class.getName())) {
						mH5RefreshListener.get(tag).onH5Refresh(0);
					}else if (TextUtils.equals(tag_action, DongtaiH5Frag.class.getName())) {
						mH5RefreshListener.get(tag).onH5Refresh(1);
					}
				}
				
			}
			
		}
		
	}
	
	public UserServerHandler currentService;
	
	private String inviteUrl;
	private String inviteQRUrl;
	
	public String getInviteUrl() {
		return inviteUrl;
	}

	public String getInviteQRUrl() {
		return inviteQRUrl;
	}

	public void setInviteUrl(String inviteUrl) {
		this.inviteUrl = inviteUrl;
	}

	public void setInviteQRUrl(String inviteUrl) {
		this.inviteQRUrl = inviteUrl;
	}
	public void saveCrashInfos(HashMap<String, String> infos) {
		Gson gson = new Gson();
		String jsonData = gson.toJson(infos);
		SharePreferUtil.putString(mContext, "crashinfos", jsonData);
	}
	
	public HashMap<String, String> getCrashInfos() {
		HashMap<String, String> infos = null;
		
		String jsonData = SharePreferUtil.getString(mContext, "crashinfos", null);
		if (!TextUtils.isEmpty(jsonData)) {
			Gson gson = new Gson();
			HashMap<String, String> returnHashMap = gson.fromJson(jsonData, new TypeToken<HashMap<String, String>>() {}.getType());
			infos = returnHashMap;
		}
		 
		return infos;
	}
	private Bitmap codeBitmap;

	public Bitmap getCodeBitmap() {
		return codeBitmap;
	}

	public void setCodeBitmap(Bitmap codeBitmap) {
		this.codeBitmap = codeBitmap;
	}
	
	
}
