/*
 * Holds a user's profile as a mutable bean that extends LitePal's DataSupport, so it inherits that
 * library's persistence calls such as save and delete for the app's local database. Nearly every
 * value, counts and money included, is kept as text; mobile is the one primitive, so it reads as 0
 * when unset. Each field has a plain getter and setter with no checks, and the list and cookie
 * objects are held by reference.
 */
package volley.result.data;

import java.util.List;

import org.litepal.crud.DataSupport;

public class User extends DataSupport {

	/**
	 * userId is a String here, whereas DUserInfo keeps it as an int; code copying between the two
	 * must convert.
	 */
	private String userId;
	private String userName;
	private String notPayCount;
	private String notRevCount;
	private String notCommCount;//待评价
	private String noticeNum;
	private String couponNum;
	private String hX_Pwd;
	/**
	 * money and tTCoin are text, so any sum or comparison needs parsing first; DtTCoinInfo holds
	 * the coin value as a double instead.
	 */
	private String money;
	private String tTCoin;
	//是否可用预存款支付
	private String setPay;
	/**
	 * Stored as a number, so an unset mobile reads as 0 and there is no null case to check.
	 */
	private long mobile;
	private String isShop;
	private String autograph;
	/**
	 * Tags are a list held by reference; getTag returns that same list, so changes made through it
	 * affect this user.
	 */
	private List<String> tag;
	/**
	 * Nested DCookie object stored by reference; null until setCookieTokens is called.
	 */
	private DCookie cookieTokens;
	private String headImg;
	private String agent;
	private String shopGoodsCount;
	private String circleCount;
	private String articleCount;
	private String dynamicCount;
	private String tTCoinSort;
	private String inviteCode;
	
	/**
	 * firstProCount and secondProCount are independent text counts with no link kept to the other
	 * count fields.
	 */
	private String firstProCount;
	private String secondProCount;
	
	
	public String getHeadImg() {
		return headImg;
	}


	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}


	/**
	 * The accessor names keep the lowercase t after get, as gettTCoinSort and settTCoinSort.
	 */
	public String gettTCoinSort() {
		return tTCoinSort;
	}


	public void settTCoinSort(String tTCoinSort) {
		this.tTCoinSort = tTCoinSort;
	}


	public String getInviteCode() {
		return inviteCode;
	}


	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}


	public String getFirstProCount() {
		return firstProCount;
	}


	public void setFirstProCount(String firstProCount) {
		this.firstProCount = firstProCount;
	}


	public String getSecondProCount() {
		return secondProCount;
	}


	public void setSecondProCount(String secondProCount) {
		this.secondProCount = secondProCount;
	}


	public String getUserName() {
		return userName;
	}


	public void setUserName(String userName) {
		this.userName = userName;
	}


	public String getUserId() {
		return userId;
	}


	public void setUserId(String userId) {
		this.userId = userId;
	}


	public String getNotPayCount() {
		return notPayCount;
	}


	public void setNotPayCount(String notPayCount) {
		this.notPayCount = notPayCount;
	}


	public String getNotRevCount() {
		return notRevCount;
	}


	public void setNotRevCount(String notRevCount) {
		this.notRevCount = notRevCount;
	}


	public String getNotCommCount() {
		return notCommCount;
	}


	public void setNotCommCount(String notCommCount) {
		this.notCommCount = notCommCount;
	}


	public String getNoticeNum() {
		return noticeNum;
	}


	public void setNoticeNum(String noticeNum) {
		this.noticeNum = noticeNum;
	}


	public String getCouponNum() {
		return couponNum;
	}


	public void setCouponNum(String couponNum) {
		this.couponNum = couponNum;
	}


	/**
	 * As in DUserInfo, the accessors keep the lowercase h: gethX_Pwd and sethX_Pwd.
	 */
	public String gethX_Pwd() {
		return hX_Pwd;
	}


	public void sethX_Pwd(String hX_Pwd) {
		this.hX_Pwd = hX_Pwd;
	}


	public String getMoney() {
		return money;
	}


	public void setMoney(String money) {
		this.money = money;
	}


	public String gettTCoin() {
		return tTCoin;
	}


	public void settTCoin(String tTCoin) {
		this.tTCoin = tTCoin;
	}


	public String getSetPay() {
		return setPay;
	}


	public void setSetPay(String setPay) {
		this.setPay = setPay;
	}


	public long getMobile() {
		return mobile;
	}


	public void setMobile(long mobile) {
		this.mobile = mobile;
	}


	public String getIsShop() {
		return isShop;
	}


	public void setIsShop(String isShop) {
		this.isShop = isShop;
	}


	public String getAutograph() {
		return autograph;
	}


	public void setAutograph(String autograph) {
		this.autograph = autograph;
	}


	public List<String> getTag() {
		return tag;
	}


	public void setTag(List<String> tag) {
		this.tag = tag;
	}


	public DCookie getCookieTokens() {
		return cookieTokens;
	}


	public void setCookieTokens(DCookie cookieTokens) {
		this.cookieTokens = cookieTokens;
	}


	public String getAgent() {
		return agent;
	}


	public void setAgent(String agent) {
		this.agent = agent;
	}


	public String getShopGoodsCount() {
		return shopGoodsCount;
	}


	public void setShopGoodsCount(String shopGoodsCount) {
		this.shopGoodsCount = shopGoodsCount;
	}


	public String getCircleCount() {
		return circleCount;
	}


	public void setCircleCount(String circleCount) {
		this.circleCount = circleCount;
	}


	public String getArticleCount() {
		return articleCount;
	}


	public void setArticleCount(String articleCount) {
		this.articleCount = articleCount;
	}


	public String getDynamicCount() {
		return dynamicCount;
	}


	public void setDynamicCount(String dynamicCount) {
		this.dynamicCount = dynamicCount;
	}

	
	
	
	

	
	
}
