/*
 * Holds one mutable set of optional values of many unrelated kinds: plain strings and numbers,
 * single records, and lists of records. Each value is reachable only through its own getter and
 * setter pair. No method reads or changes any field but its own, and nothing checks, copies or
 * converts what is stored. The object is therefore a passive container whose contents depend only
 * on which setters the filling code called. Fields that were never set stay null for object types
 * and zero for the four numeric primitives.
 */
package volley.result.responsedata;

import java.util.List;

import volley.param.DPayConfig;
import volley.result.data.DCircle;
import volley.result.data.DCity;
import volley.result.data.DCommentOne;
import volley.result.data.DCookie;
import volley.result.data.DExtra;
import volley.result.data.DFenLei;
import volley.result.data.DFenleiParent;
import volley.result.data.DFriendInfo;
import volley.result.data.DGetAddress;
import volley.result.data.DGetLiveInSchedule;
import volley.result.data.DGouWuChe;
import volley.result.data.DGroup;
import volley.result.data.DHarvestBonusList;
import volley.result.data.DHuati;
import volley.result.data.DInfo;
import volley.result.data.DJinejisuan;
import volley.result.data.DLiveNowList;
import volley.result.data.DMsg;
import volley.result.data.DMsgList;
import volley.result.data.DMsgListView;
import volley.result.data.DNotice;
import volley.result.data.DOrderInfo;
import volley.result.data.DPollMsg;
import volley.result.data.DQSMaster;
import volley.result.data.DScheduleInfos;
import volley.result.data.DShangPin;
import volley.result.data.DShopInfo;
import volley.result.data.DShouCangDP;
import volley.result.data.DShouCangSP;
import volley.result.data.DShouYeBottom;
import volley.result.data.DShouYeTop;
import volley.result.data.DSousuoDianPu;
import volley.result.data.DSys;
import volley.result.data.DTXLInfo;
import volley.result.data.DTtMembers;
import volley.result.data.DUserIntro;
import volley.result.data.DValue;
import volley.result.data.DViewCouponList;
import volley.result.data.DWeiXin;
import volley.result.data.DYouHuiQuanList;
import volley.result.data.DtTCoinInfo;
import volley.result.data.Dtiezi;
import volley.result.data.User;

/**
 * No constructor is declared, so only the implicit no-argument one exists. An instance starts
 * fully empty and can be filled field by field in any order, since no setter depends on another.
 */
public class AllResponseData {
	private String shareUrl;//分享的url
	private String msg;
	private String sucMsg;
	/**
	 * Every List field stores whatever reference it is handed, so it may be null, empty, or the
	 * same list object the caller still holds.
	 */
	private List<DShouCangDP> shops;
	private List<DShouCangSP> goods;
	/**
	 * Primitive int, so a value that was never set reads as 0 and cannot be told apart from a real
	 * zero count.
	 */
	private int count;
	private List<DGouWuChe> shopCart;
	private List<DGetAddress> addressInfos;
	private List<DFenLei> categories;
	private User userInfo;//用户的信息
	private List<DShangPin> goodsInfos;
	/**
	 * goodsInfo holds one DShangPin while goodsInfos holds a list of the same type. The same
	 * single-versus-list pairing repeats for addressInfo and addressInfos, orderInfo and
	 * orderInfos, schecheInfos and scheduleInfos, and noticeNew and notice. The two fields of each
	 * pair are stored independently, so setting one never updates the other.
	 */
	private DShangPin goodsInfo;
	private String addressId;
	private List<DShouYeTop> topic;
	private List<DShouYeBottom> brand;
	private DShopInfo shopInfo;
	private List<DOrderInfo> orderInfos;
	private List<DYouHuiQuanList> userCouponInfos;
	private List<DCommentOne> commentInfos;
	private List<DViewCouponList> couponInfos;
	private DPayConfig config;
	/**
	 * price and sumPrice are float, which has a 24-bit significand: decimal fractions such as 0.1
	 * are not held exactly, and whole amounts above 16,777,216 can no longer all be represented.
	 */
	private float price;
	private DSys sys;
	private List<DSousuoDianPu> shopInfos;//搜索出来的店铺
	private DtTCoinInfo tTCoinInfo;//通通币
	private float sumPrice;
	private List<DHarvestBonusList> info;//收益
	/**
	 * Primitive long, so an id that was never set reads as 0 rather than null.
	 */
	private long rechargeId;//紅利領取
	private DGetAddress addressInfo;
	private String aliPay;//阿里支付
	private DWeiXin weiXinPay;//微信支付
	private DOrderInfo orderInfo;//订单详情
	private List<DJinejisuan> sumInfo;//结算页面改版
	private List<String> orderIds;//结算页面改版
	private List<DGroup> groups;//通讯录用
	private List<DValue> contactsInfos;//联系人列表新
	private List<DTtMembers> members;//社团成员
	/**
	 * Kept as a String rather than a number, like newFriendApplyNum. Using it as a count needs
	 * parsing, and Integer.parseInt throws on null or on non-digit text.
	 */
	private String cntNum;//社团成员个数
	private List<DQSMaster> masters;//节目清单
	private List<DScheduleInfos> scheduleInfos;
	private List<DGetLiveInSchedule> getLiveInScheduleInfos;
	private List<DNotice> notice;//公告
	private List<DLiveNowList> liveNowInfos;//现在直播频道
	private List<DMsgListView> msgListView;//消息列表
	private List<DPollMsg> messageInfos;//轮询消息列表
	private List<DMsgList> msgList;//聊天记录
	private DFriendInfo friendInfo;//对方的详情
	private DFriendInfo selfInfo;//自己的详情
	private DCookie cookieTokens;
	private String url;
	private DNotice noticeNew;
	private DMsg msgNew;
	private List<DCity> citydata;
	private DExtra extradata;
	/**
	 * data holds DFenleiParent items while categories holds DFenLei items; the two are separate
	 * fields with no link between them.
	 */
	private List<DFenleiParent> data;
	private List<DTXLInfo> uInfos;//搜索用户
	private List<DCircle> circleListData;//圈子列表页
	private List<Dtiezi> userConnectArticleData;//圈子列表页
	private String msgId;
	private List<DHuati>  collectTopicData;//圈子列表页
	private DInfo subActGoodsDetail;
	private String orderId;
	private DScheduleInfos schecheInfos;//某一个节目的详情
	private String isFriend;//查看个人详情用的
	private DUserIntro userIntro;//查看个人详情用的
	private String newFriendApplyNum;//新的朋友数量

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	/**
	 * msg and sucMsg are independent fields; nothing here fills one from the other or decides
	 * which of the two applies.
	 */
	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getSucMsg() {
		return sucMsg;
	}

	public void setSucMsg(String sucMsg) {
		this.sucMsg = sucMsg;
	}

	/**
	 * Returns the stored list itself, not a copy. Adding to or removing from the result changes
	 * what later calls to getShops return.
	 */
	public List<DShouCangDP> getShops() {
		return shops;
	}

	/**
	 * Stores the reference exactly as given and accepts null. Later changes the caller makes to
	 * the passed list show through getShops.
	 */
	public void setShops(List<DShouCangDP> shops) {
		this.shops = shops;
	}

	public List<DShouCangSP> getGoods() {
		return goods;
	}

	public void setGoods(List<DShouCangSP> goods) {
		this.goods = goods;
	}

	/**
	 * Returns 0 both when the count was set to 0 and when it was never set.
	 */
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<DGouWuChe> getShopCart() {
		return shopCart;
	}

	public void setShopCart(List<DGouWuChe> shopCart) {
		this.shopCart = shopCart;
	}

	public List<DGetAddress> getAddressInfos() {
		return addressInfos;
	}

	public void setAddressInfos(List<DGetAddress> addressInfos) {
		this.addressInfos = addressInfos;
	}

	public List<DFenLei> getCategories() {
		return categories;
	}

	public void setCategories(List<DFenLei> categories) {
		this.categories = categories;
	}

	public User getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(User userInfo) {
		this.userInfo = userInfo;
	}

	public List<DShangPin> getGoodsInfos() {
		return goodsInfos;
	}

	public void setGoodsInfos(List<DShangPin> goodsInfos) {
		this.goodsInfos = goodsInfos;
	}

	public DShangPin getGoodsInfo() {
		return goodsInfo;
	}

	public void setGoodsInfo(DShangPin goodsInfo) {
		this.goodsInfo = goodsInfo;
	}

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public List<DShouYeTop> getTopic() {
		return topic;
	}

	public void setTopic(List<DShouYeTop> topic) {
		this.topic = topic;
	}

	public List<DShouYeBottom> getBrand() {
		return brand;
	}

	public void setBrand(List<DShouYeBottom> brand) {
		this.brand = brand;
	}

	public DShopInfo getShopInfo() {
		return shopInfo;
	}

	public void setShopInfo(DShopInfo shopInfo) {
		this.shopInfo = shopInfo;
	}

	public List<DOrderInfo> getOrderInfos() {
		return orderInfos;
	}

	public void setOrderInfos(List<DOrderInfo> orderInfos) {
		this.orderInfos = orderInfos;
	}

	public List<DYouHuiQuanList> getUserCouponInfos() {
		return userCouponInfos;
	}

	public void setUserCouponInfos(List<DYouHuiQuanList> userCouponInfos) {
		this.userCouponInfos = userCouponInfos;
	}

	public List<DCommentOne> getCommentInfos() {
		return commentInfos;
	}

	public void setCommentInfos(List<DCommentOne> commentInfos) {
		this.commentInfos = commentInfos;
	}

	public List<DViewCouponList> getCouponInfos() {
		return couponInfos;
	}

	public void setCouponInfos(List<DViewCouponList> couponInfos) {
		this.couponInfos = couponInfos;
	}

	public DPayConfig getConfig() {
		return config;
	}

	public void setConfig(DPayConfig config) {
		this.config = config;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public DSys getSys() {
		return sys;
	}

	public void setSys(DSys sys) {
		this.sys = sys;
	}

	/**
	 * Returns DSousuoDianPu items, a different element type from getShops, even though both fields
	 * hold shop lists.
	 */
	public List<DSousuoDianPu> getShopInfos() {
		return shopInfos;
	}

	public void setShopInfos(List<DSousuoDianPu> shopInfos) {
		this.shopInfos = shopInfos;
	}

	public DtTCoinInfo gettTCoinInfo() {
		return tTCoinInfo;
	}

	public void settTCoinInfo(DtTCoinInfo tTCoinInfo) {
		this.tTCoinInfo = tTCoinInfo;
	}

	public float getSumPrice() {
		return sumPrice;
	}

	/**
	 * Chosen for float arguments, and also for long arguments, because long widens to float but
	 * does not narrow to int. A double argument matches neither overload and needs an explicit
	 * cast to compile.
	 */
	public void setSumPrice(float sumPrice) {
		this.sumPrice = sumPrice;
	}

	/**
	 * Chosen for int, short, byte and char arguments, for example setSumPrice(12). The int widens
	 * implicitly to float and is exact up to 16,777,216; above that it may round, so 16,777,217 is
	 * stored as 16,777,216.
	 */
	public void setSumPrice(int sumPrice) {
		this.sumPrice = sumPrice;
	}

	public List<DHarvestBonusList> getInfo() {
		return info;
	}

	public void setInfo(List<DHarvestBonusList> info) {
		this.info = info;
	}

	/**
	 * Returns 0 when no id was set, since the field is a primitive long.
	 */
	public long getRechargeId() {
		return rechargeId;
	}

	public void setRechargeId(long rechargeId) {
		this.rechargeId = rechargeId;
	}

	public DGetAddress getAddressInfo() {
		return addressInfo;
	}

	public void setAddressInfo(DGetAddress addressInfo) {
		this.addressInfo = addressInfo;
	}

	/**
	 * aliPay is held as a plain String while weiXinPay is a structured DWeiXin, so callers read
	 * the two in different ways.
	 */
	public String getAliPay() {
		return aliPay;
	}

	public void setAliPay(String aliPay) {
		this.aliPay = aliPay;
	}

	public DWeiXin getWeiXinPay() {
		return weiXinPay;
	}

	public void setWeiXinPay(DWeiXin weiXinPay) {
		this.weiXinPay = weiXinPay;
	}

	public DOrderInfo getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(DOrderInfo orderInfo) {
		this.orderInfo = orderInfo;
	}

	public List<DJinejisuan> getSumInfo() {
		return sumInfo;
	}

	public void setSumInfo(List<DJinejisuan> sumInfo) {
		this.sumInfo = sumInfo;
	}

	public List<String> getOrderIds() {
		return orderIds;
	}

	/**
	 * Stores the list of String ids as given, with no check for duplicates, empty entries or null.
	 */
	public void setOrderIds(List<String> orderIds) {
		this.orderIds = orderIds;
	}

	public List<DGroup> getGroups() {
		return groups;
	}

	public void setGroups(List<DGroup> groups) {
		this.groups = groups;
	}

	public List<DValue> getContactsInfos() {
		return contactsInfos;
	}

	public void setContactsInfos(List<DValue> contactsInfos) {
		this.contactsInfos = contactsInfos;
	}

	public List<DTtMembers> getMembers() {
		return members;
	}

	public void setMembers(List<DTtMembers> members) {
		this.members = members;
	}

	public String getCntNum() {
		return cntNum;
	}

	public void setCntNum(String cntNum) {
		this.cntNum = cntNum;
	}

	public List<DQSMaster> getMasters() {
		return masters;
	}

	public void setMasters(List<DQSMaster> masters) {
		this.masters = masters;
	}

	public List<DScheduleInfos> getScheduleInfos() {
		return scheduleInfos;
	}

	public void setScheduleInfos(List<DScheduleInfos> scheduleInfos) {
		this.scheduleInfos = scheduleInfos;
	}

	public List<DGetLiveInSchedule> getGetLiveInScheduleInfos() {
		return getLiveInScheduleInfos;
	}

	public void setGetLiveInScheduleInfos(
			List<DGetLiveInSchedule> getLiveInScheduleInfos) {
		this.getLiveInScheduleInfos = getLiveInScheduleInfos;
	}

	public List<DNotice> getNotice() {
		return notice;
	}

	public void setNotice(List<DNotice> notice) {
		this.notice = notice;
	}

	public List<DLiveNowList> getLiveNowInfos() {
		return liveNowInfos;
	}

	public void setLiveNowInfos(List<DLiveNowList> liveNowInfos) {
		this.liveNowInfos = liveNowInfos;
	}

	public List<DMsgListView> getMsgListView() {
		return msgListView;
	}

	public void setMsgListView(List<DMsgListView> msgListView) {
		this.msgListView = msgListView;
	}

	public List<DPollMsg> getMessageInfos() {
		return messageInfos;
	}

	public void setMessageInfos(List<DPollMsg> messageInfos) {
		this.messageInfos = messageInfos;
	}

	public List<DMsgList> getMsgList() {
		return msgList;
	}

	public void setMsgList(List<DMsgList> msgList) {
		this.msgList = msgList;
	}

	/**
	 * friendInfo and selfInfo share the DFriendInfo type, so only the choice of getter separates
	 * the two records.
	 */
	public DFriendInfo getFriendInfo() {
		return friendInfo;
	}

	public void setFriendInfo(DFriendInfo friendInfo) {
		this.friendInfo = friendInfo;
	}

	public DFriendInfo getSelfInfo() {
		return selfInfo;
	}

	public void setSelfInfo(DFriendInfo selfInfo) {
		this.selfInfo = selfInfo;
	}

	public DCookie getCookieTokens() {
		return cookieTokens;
	}

	/**
	 * Stores the DCookie reference as given, without any change or check.
	 */
	public void setCookieTokens(DCookie cookieTokens) {
		this.cookieTokens = cookieTokens;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public DNotice getNoticeNew() {
		return noticeNew;
	}

	public void setNoticeNew(DNotice noticeNew) {
		this.noticeNew = noticeNew;
	}

	public DMsg getMsgNew() {
		return msgNew;
	}

	public void setMsgNew(DMsg msgNew) {
		this.msgNew = msgNew;
	}

	public List<DCity> getCitydata() {
		return citydata;
	}

	public void setCitydata(List<DCity> citydata) {
		this.citydata = citydata;
	}

	public DExtra getExtradata() {
		return extradata;
	}

	public void setExtradata(DExtra extradata) {
		this.extradata = extradata;
	}

	/**
	 * Returns the DFenleiParent list, which is unrelated to the DFenLei list from getCategories.
	 */
	public List<DFenleiParent> getData() {
		return data;
	}

	public void setData(List<DFenleiParent> data) {
		this.data = data;
	}

	public List<DTXLInfo> getuInfos() {
		return uInfos;
	}

	public void setuInfos(List<DTXLInfo> uInfos) {
		this.uInfos = uInfos;
	}

	public List<DCircle> getCircleListData() {
		return circleListData;
	}

	public void setCircleListData(List<DCircle> circleListData) {
		this.circleListData = circleListData;
	}

	public List<Dtiezi> getUserConnectArticleData() {
		return userConnectArticleData;
	}

	public void setUserConnectArticleData(List<Dtiezi> userConnectArticleData) {
		this.userConnectArticleData = userConnectArticleData;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public List<DHuati> getCollectTopicData() {
		return collectTopicData;
	}

	public void setCollectTopicData(List<DHuati> collectTopicData) {
		this.collectTopicData = collectTopicData;
	}

	public DInfo getSubActGoodsDetail() {
		return subActGoodsDetail;
	}

	public void setSubActGoodsDetail(DInfo subActGoodsDetail) {
		this.subActGoodsDetail = subActGoodsDetail;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * Returns a single DScheduleInfos, unlike getScheduleInfos, which returns a list of that type.
	 */
	public DScheduleInfos getSchecheInfos() {
		return schecheInfos;
	}

	public void setSchecheInfos(DScheduleInfos schecheInfos) {
		this.schecheInfos = schecheInfos;
	}

	/**
	 * The flag is text, so any test must compare strings. Putting a constant on the left of equals
	 * returns false instead of throwing a NullPointerException when the value was never set.
	 */
	public String getIsFriend() {
		return isFriend;
	}

	public void setIsFriend(String isFriend) {
		this.isFriend = isFriend;
	}

	public DUserIntro getUserIntro() {
		return userIntro;
	}

	public void setUserIntro(DUserIntro userIntro) {
		this.userIntro = userIntro;
	}

	/**
	 * Returned as text; parse it before doing arithmetic, and handle null for the case where it
	 * was never set.
	 */
	public String getNewFriendApplyNum() {
		return newFriendApplyNum;
	}

	public void setNewFriendApplyNum(String newFriendApplyNum) {
		this.newFriendApplyNum = newFriendApplyNum;
	}
}
