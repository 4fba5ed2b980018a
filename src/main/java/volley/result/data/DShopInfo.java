/*
 * Holds a shop's profile as a mutable bean of private fields, each read and written through a
 * plain getter and setter with no checks. Almost all values are text; the one nested object, of
 * type ShopHXId, is stored by reference. Unset fields stay null.
 */
package volley.result.data;

import volley.result.ShopHXId;

public class DShopInfo {

	private String shopId;
	private String shopName;
	/**
	 * provinceId, cityId and countyId are independent strings; nothing here checks that the county
	 * lies in the city or the city in the province.
	 */
	private String provinceId;
	private String cityId;
	/**
	 * Named with a leading capital, unlike every other field here; its accessors follow that name
	 * as getStringro and setStringro.
	 */
	private String Stringro;
	private String createTime;
	private String bailCash;
	private String sellCount;
	private String goodsCount;
	private String shopBgImg;
	private String shopImg;
	/**
	 * The field is named shopHXIds but holds one ShopHXId object, and the setter's parameter is
	 * singular; callers use getShopHXIds and setShopHXIds.
	 */
	private ShopHXId shopHXIds;
	private String isFavorite;
	private String h5Url;
	private String intro;
	private String countyId;
	private String postAgeInfo;
	
	/**
	 * dealBailCash and bailCash are separate text values; neither is derived from or kept in step
	 * with the other.
	 */
	private String dealBailCash;
	
	public String getDealBailCash() {
		return dealBailCash;
	}

	public void setDealBailCash(String dealBailCash) {
		this.dealBailCash = dealBailCash;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getStringro() {
		return Stringro;
	}

	public void setStringro(String Stringro) {
		this.Stringro = Stringro;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getBailCash() {
		return bailCash;
	}

	public void setBailCash(String bailCash) {
		this.bailCash = bailCash;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getSellCount() {
		return sellCount;
	}

	public void setSellCount(String sellCount) {
		this.sellCount = sellCount;
	}

	public String getGoodsCount() {
		return goodsCount;
	}

	public void setGoodsCount(String goodsCount) {
		this.goodsCount = goodsCount;
	}

	public String getShopBgImg() {
		return shopBgImg;
	}

	public void setShopBgImg(String shopBgImg) {
		this.shopBgImg = shopBgImg;
	}

	public String getShopImg() {
		return shopImg;
	}

	public void setShopImg(String shopImg) {
		this.shopImg = shopImg;
	}

	public ShopHXId getShopHXIds() {
		return shopHXIds;
	}

	public void setShopHXIds(ShopHXId shopHXId) {
		this.shopHXIds = shopHXId;
	}

	public String getIsFavorite() {
		return isFavorite;
	}

	public void setIsFavorite(String isFavorite) {
		this.isFavorite = isFavorite;
	}

	public String getH5Url() {
		return h5Url;
	}

	public void setH5Url(String h5Url) {
		this.h5Url = h5Url;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getCountyId() {
		return countyId;
	}

	public void setCountyId(String countyId) {
		this.countyId = countyId;
	}

	public String getPostAgeInfo() {
		return postAgeInfo;
	}

	public void setPostAgeInfo(String postAgeInfo) {
		this.postAgeInfo = postAgeInfo;
	}


}
