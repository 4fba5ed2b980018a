/*
 * Holds one product's details as a mutable bean: every field is private and reached only through
 * its getter and setter pair, which return or overwrite the stored value with no checks or
 * conversion. Prices, counts and flags are all kept as text, so a caller that needs arithmetic
 * must parse them itself, and any field never set stays null. Lists and the nested comment object
 * are held by reference, so the bean shares them with whoever passed them in or read them out.
 */
package volley.result.data;

import java.util.List;

public class DShangPin {

	private String goodsId;
	private String cateId;
	private String goodsName;
	private String feature;
	/**
	 * price, vipPrice, marketPrice, originPrice and discount are independent fields: setting price
	 * to "99.00" changes no other one, so any discount shown must be supplied separately rather
	 * than worked out here.
	 */
	private String price;
	private String vipPrice;
	private String unit;
	private String calcQuantity;
	/**
	 * The sale count is stored here and again as sellGoodsNums below; the two setters never update
	 * each other.
	 */
	private String sellCount;
	private String favoriteCount;
	/**
	 * commentCount and commentNum are likewise separate; a caller reading one gets nothing written
	 * through the other.
	 */
	private String commentCount;
	private String stockCount;
	private String mailType;
	private String mailCostId;
	private String sellMode;
	/**
	 * Image links are kept both as this list and as the single strings img, shopImg and goodsImg;
	 * none is filled from another.
	 */
	private List<String> imgUrls;
	private String img;
	private String shopImg;
	private String goodsWebUrl;
	private String coverId;
	private String commentNum;
	/**
	 * Only one nested comment is held, by reference; it is null until set, so readers must check
	 * before using it.
	 */
	private DCommentOne firstComment;
	private String isFavorite;
	private String send;
	private String postage;
	/**
	 * attrKey and attrValue are two separate lists; nothing keeps their sizes equal, so code
	 * pairing them index by index must bound the loop by the shorter one to avoid an
	 * IndexOutOfBoundsException.
	 */
	private List<String> attrKey;
	private List<String> attrValue;
	private String goodsImg;
	private String goodsShareUrl;
	
	private String marketPrice;
	private String discount;
	
	/**
	 * Postage details come as a list of strings here, while postage and postageType are single
	 * strings; all three are set independently.
	 */
	private List<String> postAgeInfos;
	private String postageType;
	
	private String originPrice;
	private String sellGoodsNums;
	
	
	public String getGoodsId() {
		return goodsId;
	}


	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}


	public String getCateId() {
		return cateId;
	}


	public void setCateId(String cateId) {
		this.cateId = cateId;
	}


	public String getGoodsName() {
		return goodsName;
	}


	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}


	public String getFeature() {
		return feature;
	}


	public void setFeature(String feature) {
		this.feature = feature;
	}


	public String getPrice() {
		return price;
	}


	public void setPrice(String price) {
		this.price = price;
	}


	public String getVipPrice() {
		return vipPrice;
	}


	public void setVipPrice(String vipPrice) {
		this.vipPrice = vipPrice;
	}


	public String getUnit() {
		return unit;
	}


	public void setUnit(String unit) {
		this.unit = unit;
	}


	public String getCalcQuantity() {
		return calcQuantity;
	}


	public void setCalcQuantity(String calcQuantity) {
		this.calcQuantity = calcQuantity;
	}


	public String getSellCount() {
		return sellCount;
	}


	public void setSellCount(String sellCount) {
		this.sellCount = sellCount;
	}


	public String getFavoriteCount() {
		return favoriteCount;
	}


	public void setFavoriteCount(String favoriteCount) {
		this.favoriteCount = favoriteCount;
	}


	public String getCommentCount() {
		return commentCount;
	}


	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}


	public String getStockCount() {
		return stockCount;
	}


	public void setStockCount(String stockCount) {
		this.stockCount = stockCount;
	}


	public String getMailType() {
		return mailType;
	}


	public void setMailType(String mailType) {
		this.mailType = mailType;
	}


	public String getMailCostId() {
		return mailCostId;
	}


	public void setMailCostId(String mailCostId) {
		this.mailCostId = mailCostId;
	}


	public String getSellMode() {
		return sellMode;
	}


	public void setSellMode(String sellMode) {
		this.sellMode = sellMode;
	}


	/**
	 * Returns the stored list itself, not a copy, so adding to or clearing the result changes this
	 * product's images too.
	 */
	public List<String> getImgUrls() {
		return imgUrls;
	}


	public void setImgUrls(List<String> imgUrls) {
		this.imgUrls = imgUrls;
	}


	public String getImg() {
		return img;
	}


	public void setImg(String img) {
		this.img = img;
	}


	public String getShopImg() {
		return shopImg;
	}


	public void setShopImg(String shopImg) {
		this.shopImg = shopImg;
	}


	public String getGoodsWebUrl() {
		return goodsWebUrl;
	}


	public void setGoodsWebUrl(String goodsWebUrl) {
		this.goodsWebUrl = goodsWebUrl;
	}


	public String getCoverId() {
		return coverId;
	}


	public void setCoverId(String coverId) {
		this.coverId = coverId;
	}


	public String getCommentNum() {
		return commentNum;
	}


	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}


	public DCommentOne getFirstComment() {
		return firstComment;
	}


	public void setFirstComment(DCommentOne firstComment) {
		this.firstComment = firstComment;
	}


	public String getIsFavorite() {
		return isFavorite;
	}


	public void setIsFavorite(String isFavorite) {
		this.isFavorite = isFavorite;
	}


	public String getSend() {
		return send;
	}


	public void setSend(String send) {
		this.send = send;
	}


	public String getPostage() {
		return postage;
	}


	public void setPostage(String postage) {
		this.postage = postage;
	}


	public List<String> getAttrKey() {
		return attrKey;
	}


	public void setAttrKey(List<String> attrKey) {
		this.attrKey = attrKey;
	}


	public List<String> getAttrValue() {
		return attrValue;
	}


	/**
	 * Stores the given list as is; replacing attrValue without also replacing attrKey can leave
	 * the two out of step.
	 */
	public void setAttrValue(List<String> attrValue) {
		this.attrValue = attrValue;
	}


	public String getGoodsImg() {
		return goodsImg;
	}


	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}


	public String getGoodsShareUrl() {
		return goodsShareUrl;
	}


	public void setGoodsShareUrl(String goodsShareUrl) {
		this.goodsShareUrl = goodsShareUrl;
	}


	public String getMarketPrice() {
		return marketPrice;
	}


	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}


	public String getDiscount() {
		return discount;
	}


	public void setDiscount(String discount) {
		this.discount = discount;
	}


	public List<String> getPostAgeInfos() {
		return postAgeInfos;
	}


	public void setPostAgeInfos(List<String> postAgeInfos) {
		this.postAgeInfos = postAgeInfos;
	}


	public String getPostageType() {
		return postageType;
	}


	public void setPostageType(String postageType) {
		this.postageType = postageType;
	}


	public String getOriginPrice() {
		return originPrice;
	}


	public void setOriginPrice(String originPrice) {
		this.originPrice = originPrice;
	}


	public String getSellGoodsNums() {
		return sellGoodsNums;
	}


	public void setSellGoodsNums(String sellGoodsNums) {
		this.sellGoodsNums = sellGoodsNums;
	}


	
	
	

	
}
