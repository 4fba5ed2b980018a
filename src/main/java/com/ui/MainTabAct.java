/*
 * Main screen with five bottom tabs, a sliding pane whose behind side holds a FenLeiFrag, and a
 * header bar that changes with the selected position. onCreate sets up shared request parameters,
 * chat, a pending crash report, push and a tab-select callback; onStart/onStop and onResume/onStop
 * register and remove the network receiver and the chat listener in pairs. Network changes go
 * through connectionReceiver into onNetStatue, onWifiStatue and onMobileStatue, which update
 * static APP flags. Results from child screens come back through onActivityResult, which finds tab
 * fragments by tag and tells them to refresh.
 */
package com.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import com.views.SlidingPaneLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.APP;
import com.BaseTabsAct;
import com.BaseTabsBottomAct;
import com.quatenix.R;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.ui.H5.BaomingH5Act;
import com.ui.H5.QuanziWrapFrag;
import com.ui.H5.ShouyeH5Frag;
import com.ui.chat.applib.MyHXSDKHelper;
import com.ui.chat.applib.controller.HXSDKHelper;
import com.ui.denglu.DengLuAct;
import com.ui.fenlei.FenLeiFrag;
import com.ui.gouwuche.GouWuCheFrag;
import com.ui.gouwuche.GouwucheAct;
import com.ui.shouye.tuijianliebiao.SousuoJiluAct;
import com.ui.temai.TemaiFrag;
import com.ui.tongxunlu.TongxuluAct;
import com.ui.wode.WoDeFrag;
import com.ui.wode.xiaoxi.XiaoXiFrag;
import com.umeng.socialize.sso.UMSsoHandler;
import com.utils.DeviceUtil;
import com.utils.ResponseCode;
import com.utils.SharePreferUtil;
import com.utils.ToastUtils;
import com.utils.Utils;
import com.utils.interfaces.INetChangListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import volley.manager.ApiUrl;
import volley.manager.VolleyManager;
import volley.param.CrashParams;
import volley.result.YanZhengMaResult;

public class MainTabAct extends BaseTabsBottomAct implements SlidingPaneLayout.PanelSlideListener,
		EMEventListener, INetChangListener {

	/**
	 * Filled by getFragClasses; the order of entries matches the tag order in getTags.
	 */
	private Class[] classes;
	/**
	 * 滑动效果控件
	 */
	public SlidingPaneLayout pane;
	private RelativeLayout topview;

	private ImageView topViewLeft;
	private ImageView topViewRight;
	private TextView topViewCenter;
	private TextView topViewHongdian;
	private ImageView topBaoming;

	/**
	 * Treats the device as offline only when mobile is missing or disconnected and wifi is
	 * disconnected. The three callbacks always run net, then wifi, then mobile, so onMobileStatue
	 * sees the flag onNetStatue has just written.
	 */
	public BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = connectMgr
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = connectMgr
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
				// 网络未连接
				onNetStatue(false);
				onWifiStatue(false);
				onMobileStatue(false);
			} else {
				// 网络已连接
				onNetStatue(true);
				onWifiStatue(wifiNetInfo.isConnected());
				onMobileStatue(mobNetInfo != null && mobNetInfo.isConnected());
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	// Sets the foreground flag before the other setup; onDestroy clears it again.
    	APP.getInstance().isForeground = true;
		APP.getInstance().initCookie(null);
		initCommonParams();
		initTabChangedListeren();
		initHuanXin();
		sendCrashApi();
		SharePreferUtil.putBoolean(getApplication(), "guide", false);
		// The callback reads pane, which initBehindFragment assigns further down, so it must not
		// fire before onCreate finishes. It closes an open pane before switching tabs so the new
		// tab isn't hidden behind the category panel.
		APP.getInstance().setSeletShouYeListener(
				new APP.ISelectShouYeListener() {
					
					@Override
					public void onSelectShouYe(int mindex) {
						if (pane.isOpen()) {
							pane.closePane();
						}
						setItem(mindex);
					}
				});
		initBehindFragment();
		
		registerMessageReceiver();
		APP.getInstance().initJPush();
		// Only a non-zero "index" extra picks a tab and hides the loading view; a missing extra or
		// 0 leaves the default tab as it is.
		if(getIntent().getIntExtra("index", 0)!=0){
			setItem(Integer.valueOf(getIntent().getIntExtra("index", 0)));
			setLoadingGone();
		}
	}
	
	private void initBehindFragment() {
		// Sliding by gesture is turned off below, so the pane opens only through openPane calls
		// from the header buttons.
		pane = (SlidingPaneLayout) this.findViewById(R.id.sliding_pane_layout);
		pane.setPanelSlideListener(this);
		pane.setRightSize(60);
		pane.setSliderFadeColor(getResources().getColor(
				R.color.sliding_color));
		topview = (RelativeLayout) findViewById(R.id.topview);
		topViewCenter = (TextView) findViewById(R.id.img_logo);
		topViewCenter.setText("首页");
		topViewLeft = (ImageView) findViewById(R.id.img_sousuo);
		topViewRight = (ImageView) findViewById(R.id.img_xiaoxi);
		topViewHongdian = (TextView) findViewById(R.id.ico_hongdian);
		topBaoming = (ImageView) findViewById(R.id.img_baoming);
		SlidingPaneLayout.setSlidingEnabled(false);
		// The category fragment goes into the behind container once; closing and reopening the
		// pane reuses it.
		replaceFragmentById(new FenLeiFrag(), R.id.fragment_behind, false);
	}
	
	public RelativeLayout getTopView() {
		return topview;
	}

	private void initCommonParams() {
		// Builds the parameters that APP sends with requests. "ts" is read once here, so it holds
		// the time this activity was created, not the time of each request.
		Context ctx = this.getApplicationContext();
		Map<String, String> commonMap = new HashMap<String, String>();
		commonMap.put("uuid", DeviceUtil.getDeviceUUID(ctx));
		commonMap.put("clientVersion", DeviceUtil.getVersionName(ctx));
		commonMap.put("osVersion", Build.VERSION.SDK);
		commonMap.put("osType", "android");
		commonMap.put("brand", Build.BRAND + "-" + Build.MODEL);
		commonMap.put("networkType", DeviceUtil.getNetWorkType(ctx));
		commonMap.put("channel", DeviceUtil.getChannel(this.getApplicationInfo()));
		commonMap.put("ts", String.valueOf(System.currentTimeMillis()));
		APP.getInstance().setCommonParams(commonMap);
	}
	
	@Override
	protected void onDestroy() {
		 // Undoes registerMessageReceiver from onCreate; the network receiver is removed in onStop
		 // instead.
		 if(mMessageReceiver != null){
	    	 unregisterReceiver(mMessageReceiver);
	    	 APP.getInstance().isForeground = false;
		 }
		super.onDestroy();
	}
	
	public void registerMessageReceiver() {  
		mMessageReceiver = new MessageReceiver();  
	       IntentFilter filter = new IntentFilter();  
	       // The high priority puts this receiver ahead of lower-priority receivers of the same
	       // ordered broadcast.
	       filter.setPriority(1000);
	       filter.addAction("from_jiguang");  
	       registerReceiver(mMessageReceiver, filter);  
	    }
	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A "from_jiguang" broadcast makes APP clear activities through clearActivity(3).
			if(TextUtils.equals(intent.getAction(), "from_jiguang")) {
				APP.getInstance().clearActivity(3);
			}
		}
	}

	private void sendCrashApi() {

		// The report is saved by APP and sent on the next launch. It is cleared only after a
		// status-200 reply, so a failed post or any other status leaves it to be sent again on the
		// next onCreate.
		HashMap<String, String> crashInfos = APP.getInstance().getCrashInfos();
		if (crashInfos != null) {
			CrashParams params = new CrashParams();
			if (APP.getInstance().getmUser() != null) {// 已经登录
				params.setUserId(APP.getInstance().getmUser().getUserId());
			}
			// The device field joins the OS version and model with "||", for example "19||X1".
			params.setDevice(crashInfos.get("osVersion") + "||"
					+ crashInfos.get("deviceModle"));
			params.setVersion(crashInfos.get("versionName"));
			params.setInfo(crashInfos.get("exception"));

			Log.e("log", crashInfos.get("osVersion") + "||"
					+ crashInfos.get("deviceModle"));
			Log.e("log", crashInfos.get("versionName"));
			Log.e("log", crashInfos.get("exception"));

			VolleyManager.getInstance().post(this, ApiUrl.HUICHUAN,
					YanZhengMaResult.class, params,
					new VolleyManager.Listener<YanZhengMaResult>() {

						@Override
						public void onResponse(YanZhengMaResult obj) {
							if (obj.getStatus() == 200) {
								APP.getInstance().saveCrashInfos(null);
							}
						}

						@Override
						public void onError(String tipInfo) {

						}
					});
		}
	}

	private void initHuanXin() {
		EMChat.getInstance().setAppInited();
	}

	@Override
	protected void onResume() {
		super.onResume();
		((MyHXSDKHelper) MyHXSDKHelper.getInstance()).pushActivity(this);
		// Listens only for new-message events; onStop removes the listener, so events arrive only
		// while the activity is started.
		EMChatManager.getInstance().registerEventListener(this,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage });
		// Runs on every resume so the "wodefrag" tab shows user data changed on other screens.
		refreshWode();
	}

	// 刷新我的
	private void refreshWode() {
		// Null until that tab's fragment has been created, and then nothing is refreshed.
		Fragment frg = mTabManager.getTabFragment("wodefrag");
		if (frg != null && frg instanceof WoDeFrag) {
			((WoDeFrag) frg).sendUserInfoApi();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registers connectionReceiver; onStop removes it, keeping exactly one registration while
		// the activity is visible.
		chushihuaNet();
		APP.getInstance().pushActivity2(this);
	}

	private void initTabChangedListeren() {
		// Installs a listener only if none is set yet; it returns true for every tag.
		if (mTabChangedListeren == null) {
			mTabChangedListeren = new BaseTabsAct.TabChanged() {
				@Override
				public boolean onTabChanged(String tag) {
					return true;
				}
			};
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Sign-in results for sharing go to the share board's SSO handler first, then to super,
		// then to the request-code branches below.
		if (APP.getInstance().getShareBoard() != null) {
			UMSsoHandler ssoHandler =  APP.getInstance().getShareBoard().mController.getConfig().getSsoHandler(requestCode);
			if(ssoHandler != null){
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);

		// Each branch looks up a tab by tag and checks the fragment's type, so a tab that is not
		// created yet, or that holds another class, is skipped with no error.
		if (requestCode == ResponseCode.CODE_XIAOXI && resultCode == RESULT_OK) {
			Fragment frg = ((mTabManager.mTabs.get("xiaoxifrag") == null) ? null
					: mTabManager.mTabs.get("xiaoxifrag").fragment);
			if (frg != null && frg instanceof XiaoXiFrag) {
				((XiaoXiFrag) frg).sendTopApi();
			}
		} else if (requestCode == ResponseCode.CODE_EDIT) {
			// 编辑
			Fragment frg = ((mTabManager.mTabs.get("wodefrag") == null) ? null
					: mTabManager.mTabs.get("wodefrag").fragment);
			if (frg != null && frg instanceof WoDeFrag) {
				((WoDeFrag) frg).setUserInfo();
			}
		} else if ((requestCode == ResponseCode.CODE_LOGIN || requestCode == ResponseCode.CODE_ZHUCE)
				&& resultCode == RESULT_OK) {
			// 登录或注册
			Fragment frg = ((mTabManager.mTabs.get("wodefrag") == null) ? null
					: mTabManager.mTabs.get("wodefrag").fragment);
			if (frg != null && frg instanceof WoDeFrag) {
				((WoDeFrag) frg).setUserInfo();
			}
			
			
			// 登录后检查版本
			APP.getInstance().checkVersion(this, false, false);
			
			frg = ((mTabManager.mTabs.get("gouwuchefrag") == null) ? null
					: mTabManager.mTabs.get("gouwuchefrag").fragment);
			if (frg != null && frg instanceof GouWuCheFrag) {
				((GouWuCheFrag) frg).sendApi();
			}
		} else if (requestCode == ResponseCode.CODE_EXIT && resultCode == RESULT_OK) {
			// 退出时（我的布局的调整）
			Fragment frg = ((mTabManager.mTabs.get("wodefrag") == null) ? null
					: mTabManager.mTabs.get("wodefrag").fragment);
			if (frg != null && frg instanceof WoDeFrag) {
				((WoDeFrag) frg).setUserInfo();
			}
			
			// On logout the chat session ends, push notifications are cleared and the push alias
			// is replaced with the literal text "null".
			APP.getInstance().mHelper.logout(null);
			
			JPushInterface.clearAllNotifications(this);
			JPushInterface.setAlias(this, "null", new TagAliasCallback() {

				@Override
				public void gotResult(int code, String alias,
						Set<String> tags) {
				}
			});
		} else if (requestCode == ResponseCode.CODE_DINGDAN) {
			if (resultCode == RESULT_OK) {
				// A finished order screen with RESULT_OK switches to tab 0.
				setItem(0);
			}
		} else if (requestCode == ResponseCode.CODE_RELOGIN
				&& RESULT_OK == resultCode) {
			Fragment frg = ((mTabManager.mTabs.get("shouyefrag") == null) ? null
					: mTabManager.mTabs.get("shouyefrag").fragment);
			if (frg != null && frg instanceof ShouyeH5Frag) {
				((ShouyeH5Frag) frg).SunloadUrl();
			}
		}  else if (requestCode == ResponseCode.CODE_NEWMESSAGE) {
			Fragment frg = ((mTabManager.mTabs.get("xiaoxifrag") == null) ? null
					: mTabManager.mTabs.get("xiaoxifrag").fragment);
			if (frg != null && frg instanceof XiaoXiFrag) {
				((XiaoXiFrag) frg).sendTopApi();
			}
		}
	}

	@Override
	protected Bundle[] getBundles() {
		return null;
	}

	@Override
	protected Class[] getFragClasses() {
		// Five fragment classes, in the same order as getTags and the five indicator views.
		classes = new Class[5];
		classes[0] = ShouyeH5Frag.class;
		classes[1] = QuanziWrapFrag.class;
		classes[2] = TemaiFrag.class;
		classes[3] = XiaoXiFrag.class;
		classes[4] = WoDeFrag.class;
		return classes;
	}

	@Override
	protected View[] getIndicatorViews() {
		// The five children are taken out of the inflated layout, and removeAllViews detaches
		// them. Android refuses to add a view that still has a parent, so without this step the
		// base class could not place them.
		ViewGroup view = (ViewGroup) LayoutInflater.from(this).inflate(
				R.layout.tabs_bottom, null);
		View[] items = new View[] { view.getChildAt(0), view.getChildAt(1),
				view.getChildAt(2), view.getChildAt(3), view.getChildAt(4) };
		view.removeAllViews();
		return items;
	}

	@Override
	protected String[] getTags() {
		// onActivityResult and refreshWode look fragments up by these strings, so renaming a tag
		// breaks those lookups without any error.
		String[] tags = new String[] { "shouyefrag", "quanzifrag",
				"temaifrag", "xiaoxifrag", "wodefrag" };
		return tags;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with the registrations in onResume and onStart; removing them here keeps events
		// away from a stopped activity.
		EMChatManager.getInstance().unregisterEventListener(this);
		((MyHXSDKHelper) MyHXSDKHelper.getInstance()).popActivity(this);
		APP.getInstance().popActivity2(this);
		if (connectionReceiver != null) {
			unregisterReceiver(connectionReceiver);
		}
	}

	/***
	 * 初始化网络
	 */
	private void chushihuaNet() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectionReceiver, filter);
	}

	@Override
	public void onWifiStatue(boolean isConnect) {

	}

	@Override
	public void onMobileStatue(boolean isConnect) {
		// Only a true value is written. A false value leaves APP.isNetConnection as onNetStatue
		// set it, so a wifi-only connection still counts as online.
		if (isConnect) {
			APP.isNetConnection = isConnect;
		}
	}

	@Override
	public void onNetStatue(boolean isConnect) {
		boolean resueLoad = false;
		// A toast appears only when the state changes: offline to online shows "connected", and
		// online to offline shows "disconnected". Repeated broadcasts with the same state show
		// nothing.
		if (APP.lastNetStatue == APP.Netstatue.BREAKSTATUE && isConnect) {
			Toast.makeText(MainTabAct.this,
					getString(R.string.wangluolianjie), Toast.LENGTH_SHORT)
					.show();
			resueLoad = true;
		} else if (APP.lastNetStatue == APP.Netstatue.CONNECTSTATUE && !isConnect) {
			Toast.makeText(MainTabAct.this,
					getString(R.string.wangluoduankai), Toast.LENGTH_SHORT).show();
		}
		// The new state is saved before reload listeners are told, so they already read
		// CONNECTSTATUE. Example: last state BREAKSTATUE with isConnect true shows the toast,
		// stores CONNECTSTATUE, sets the flag to true and notifies listeners.
		if (isConnect) {
			APP.lastNetStatue = APP.Netstatue.CONNECTSTATUE;
		} else {
			APP.lastNetStatue = APP.Netstatue.BREAKSTATUE;
		}
		APP.isNetConnection = isConnect;
		if (resueLoad)
			APP.getInstance().notifyReLoadListener();
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		// Only EventNewMessage is registered in onResume; the message is handed to the chat
		// notifier for an alert.
		switch (event.getEvent()) {
		case EventNewMessage: // 普通消息
			EMMessage message = (EMMessage) event.getData();

			// 提示新消息
			HXSDKHelper.getInstance().getNotifier().onNewMsg(message);

			break;

		default:
			break;
		}
	}

	@Override
	protected boolean isDelay() {
		return false;
	}

	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is sent to exit(), and false is returned instead of calling super, so the default
		// back handling in super.onKeyDown does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void exit() {
		// An open pane is closed first. Otherwise a second press within 2000 ms leaves: with
		// exitTime 10000, a press at 11500 gives 1500, which calls onBackPressed, while a press at
		// 12500 gives 2500, which shows the toast again and resets exitTime.
		if (pane.isOpen()) {
			pane.closePane();
		} else if ((System.currentTimeMillis() - exitTime) > 2000) {
			ToastUtils.showToast(getApplicationContext(),
					"再按一次退出程序");
			exitTime = System.currentTimeMillis();
		} else {
			onBackPressed();
		}
	}

	/**
	 * Starts at 1, the home header. onPanelClosed and setNewFriend read it to pick the title and
	 * to decide whether the badge is shown.
	 */
	private int mCurrentIndex = 1;

	public void initHeader(boolean show, int position) {
		// Recorded even when the header is hidden, so a later panel close or badge update uses
		// this position. Positions other than 1, 3 and 4 only show the bar and keep its last
		// content.
		mCurrentIndex = position;
		if (!show) {
			topview.setVisibility(View.GONE);
		} else {
			if (topview.getVisibility() == View.GONE) {
				topview.setVisibility(View.VISIBLE);
			}
			if (position == 1) {
				topViewHongdian.setVisibility(View.GONE);
				topViewCenter.setText("首页");
				topBaoming.setVisibility(View.GONE);
				topViewLeft.setVisibility(View.VISIBLE);
				// A new listener is set each time, replacing any close action that onPanelOpened
				// left on this button.
				topViewLeft.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pane.openPane();
						Utils.putUmeng(MainTabAct.this, "2_0_homepage_nav_left");
					}
				});

				topViewRight.setImageResource(R.drawable.shouye_sousuo);
				topViewRight.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(MainTabAct.this, SousuoJiluAct.class));
					}
				});
			} else if (position == 3) {
				topViewHongdian.setVisibility(View.GONE);
				topViewCenter.setText("特卖");
				topBaoming.setVisibility(View.VISIBLE);
				topBaoming.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MainTabAct.this,BaomingH5Act.class);
						// The "id" extra is the action map value for the current sale index. The
						// url extra is chosen by whether that value is empty.
						intent.putExtra("id", APP.getInstance().actionMap.get(APP.getInstance().mCurrentTemaiIndex));
						if (TextUtils.isEmpty(APP.getInstance().actionMap.get(APP.getInstance().mCurrentTemaiIndex))) {
							intent.putExtra("url", "/html/page/live/shop-register.html");
						}else {
							intent.putExtra("url", "/html/page/live/shop-register.html?ActiveId=");
						}
						startActivity(intent);
					}
				});
				
				topViewLeft.setVisibility(View.GONE);
				topViewRight.setImageResource(R.drawable.temai_gouwuche);
				topViewRight.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Utils.putUmeng(MainTabAct.this,
								"2_0_sale_cart");
						startActivity(new Intent(MainTabAct.this, GouwucheAct.class));
					}
				});
			} else if (position == 4) {
				topBaoming.setVisibility(View.GONE);
				topViewCenter.setText("消息");
				topViewLeft.setVisibility(View.GONE);
				topViewRight.setImageResource(R.drawable.fhjkdshfk);
				
				// Shows the stored count as it is when the message header is built, and hides the
				// badge when the count is 0.
				if (this.newFriendApplyNum != 0) {
					topViewHongdian.setVisibility(View.VISIBLE);
					topViewHongdian.setText(String
							.valueOf(this.newFriendApplyNum));
				} else {
					topViewHongdian.setVisibility(View.GONE);
				}
				
				topViewRight.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Utils.putUmeng(MainTabAct.this,
								"2_0_message_addressbook");
						// The address book opens only for a logged-in user; its result comes back
						// as CODE_NEWMESSAGE and refreshes the message tab.
						if (DengLuAct.checkUserLogin(MainTabAct.this)) {
							Intent itent = new Intent(MainTabAct.this,TongxuluAct.class);
							startActivityForResult(itent, ResponseCode.CODE_NEWMESSAGE);
						}
					}
				});
			}
		}
	}

	/**
	 * Pending friend-request count, kept so the badge can be restored when the message header is
	 * shown again.
	 */
	private Integer newFriendApplyNum = 0;

	public void setNewFriend(String value) {
		// Returns early if the header views are not set up yet, which is before initBehindFragment
		// runs in onCreate.
		if (topViewRight == null)
			return;
		if (value == null || TextUtils.equals(value, "0")) {
			newFriendApplyNum = 0;
			topViewHongdian.setVisibility(View.GONE);
			return;
		}
		// value must be a decimal integer string, or Integer.valueOf throws. Counts above 99 show
		// as "99", for example 150 shows "99" while 150 is stored. The badge changes only while
		// position 4 is current.
		newFriendApplyNum = Integer.valueOf(value);
		if (mCurrentIndex == 4) {
			topViewHongdian.setVisibility(View.VISIBLE);
			if (newFriendApplyNum > 99) {
				value = "99";
			}
			topViewHongdian.setText(value);
		}
	}
	
	private MessageReceiver mMessageReceiver;
	@Override
	public void onPanelSlide(View panel, float slideOffset) {

	}

	public interface IClickAnimListener {
		public void onEndAnim();
	}

	@Override
	public void onPanelOpened(View panel) {
		// While the pane is open, the left button becomes a close button and the title shows the
		// category label.
		topViewCenter.setText("分类");
		topViewLeft.setVisibility(View.VISIBLE);
		topViewLeft.setImageResource(R.drawable.shouye_fenlei_delete);
		topViewLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pane.closePane();
			}
		});
	}

	@Override
	public void onPanelClosed(View panel) {
		// The title goes back to "首页" for position 1 and to "特卖" otherwise, and the left button
		// opens the pane again.
		topViewCenter.setText((mCurrentIndex == 1) ? "首页" : "特卖");
		topViewLeft.setVisibility(View.VISIBLE);
		topViewLeft.setImageResource(R.drawable.shouye_fenlei);
		topViewLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pane.openPane();
				Utils.putUmeng(MainTabAct.this, "2_0_homepage_nav_left");
			}
		});
	}
}
