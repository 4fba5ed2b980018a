/*
 * Holds one item entry: many string fields, a local long timestamp, a list of image URLs, a nested
 * ShopHXId and an in-memory boolean flag. It moves these through Android Parcels. writeToParcel
 * and the private Parcel constructor must walk the same sequence of values, and that sequence
 * follows the write order, not the declaration order. CREATOR is the only code that calls that
 * constructor, and DGouWuChe passes CREATOR to readTypedList to rebuild its item list. pingjia and
 * isAllChecked are never written to the parcel.
 */
package volley.result.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import volley.result.ShopHXId;

public class DGouWuCheShangPin implements Parcelable {

    // 店铺名称
    private String shopName;
    // 快递支持标志
    private String send;
    // 邮费
    private String postage;
    /**
     * The fifth value in the parcel, after shopName, send, postage and isChecked.
     */
    private String goodsId;
    // 店铺ID
    private String shopId;
    // 城市ID
    private String cityId;
    // 分类ID
    private String cateId;
    // 封面图片ID
    private String coverId;
    // 商品名称
    private String goodsName;
    // 商品特征
    private String feature;
    // 价格上限
    private String price;
    // 会员价格
    private String vipPrice;
    // 商品量词
    private String unit;
    // 商品计算量词
    private String calcQuantity;
    // 销售量
    private String sellCount;
    // 收藏数
    private String favoriteCount;
    // 评论数
    private String commentCount;
    // 库存数
    private String stockCount;
    // 快递费用突破标志(0:否, 1:是)
    private String mailType;
    // 状态(0:待审核, 1:上架, 2:下架)
    private String status;
    // 版本
    private String updateVer;
    // 销售方式(0:批发, 1:零售)
    private String sellMode;
    // 限购开始时间
    private String startTime;
    // 限购结束时间
    private String endTime;
    // 更新日期
    private String updateTime;
    // 创建日期
    private String createTime;
    // 缺货原因
    private String soldoutCause;
    // 缺货日期
    private String soldoutTime;
    // 购物车ID
    private String shopCartId;
    // 购物车商品数量
    private String shopCartNum;
    // 图片链接URL
    private String coverImgUrl;
    // 商品数量
    private String goodsNum;
    // 成交价格
    private String dealPrice;
    // 评价
    private String pingjia;
    // 用户是否选中此商品
    private String isChecked;// "0"  "1"
    /**
     * Null unless it is set or unparcelled. In the parcel it sits after imgUrls and before
     * shopImg.
     */
    private ShopHXId shopHXIds;

    public ShopHXId getShopHXIds() {
        return shopHXIds;
    }

    public void setShopHXIds(ShopHXId shopHXIds) {
        this.shopHXIds = shopHXIds;
    }

    /**
     * The sequence here is the contract the Parcel constructor mirrors. For example, if a new
     * string were written between price and vipPrice but not read there, vipPrice would receive
     * the new value, unit would receive vipPrice, and so on down the list. The readLong for
     * localUpdateTime would then start at the wrong place and misread every value after it.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(shopName);
        out.writeString(send);
        out.writeString(postage);
        // isChecked is written fourth, ahead of goodsId, even though it is declared last among the
        // plain string fields. The constructor reads it at the same fourth position.
        out.writeString(isChecked);

        out.writeString(goodsId);
        out.writeString(shopId);
        out.writeString(cityId);
        out.writeString(cateId);

        out.writeString(coverId);
        out.writeString(goodsName);
        out.writeString(feature);
        out.writeString(price);

        out.writeString(vipPrice);
        out.writeString(unit);
        // goodsCount is declared near the end of the class but travels here, between unit and
        // calcQuantity.
        out.writeString(goodsCount);
        out.writeString(calcQuantity);

        out.writeString(sellCount);
        out.writeString(favoriteCount);
        out.writeString(commentCount);
        out.writeString(stockCount);

        out.writeString(mailType);
        out.writeString(status);
        out.writeString(updateVer);
        out.writeString(sellMode);

        out.writeString(startTime);
        out.writeString(endTime);
        out.writeString(updateTime);
        out.writeString(createTime);

        out.writeString(soldoutCause);
        out.writeString(soldoutTime);
        out.writeString(shopCartId);
        out.writeString(shopCartNum);

        out.writeString(coverImgUrl);
        out.writeString(goodsNum);
        out.writeString(dealPrice);
        // The only long in the parcel. It must be matched by readLong at the same position; a
        // readString there would misalign everything that follows.
        out.writeLong(this.localUpdateTime);
        // imgUrls follows the long and precedes the nested ShopHXId.
        out.writeStringList(this.imgUrls);
        out.writeParcelable(shopHXIds,flags);
        out.writeString(this.shopImg);
        out.writeString(this.uTime);
        // marketPrice is the final value, so new values appended after it must also be read after
        // marketPrice in the constructor.
        out.writeString(this.marketPrice);
    }

    /**
     * Private, so code outside this class can rebuild an item from a Parcel only through CREATOR.
     * Each read below mirrors the matching write in writeToParcel.
     */
    private DGouWuCheShangPin(Parcel in) {
        shopName = in.readString();
        send = in.readString();
        postage = in.readString();
        // Read fourth, matching where writeToParcel places isChecked.
        isChecked = in.readString();

        goodsId = in.readString();
        shopId = in.readString();
        cityId = in.readString();
        cateId = in.readString();

        coverId = in.readString();
        goodsName = in.readString();
        feature = in.readString();
        price = in.readString();

        vipPrice = in.readString();
        unit = in.readString();
        // Read between unit and calcQuantity, matching the write position of goodsCount.
        goodsCount = in.readString();
        calcQuantity = in.readString();

        sellCount = in.readString();
        favoriteCount = in.readString();
        commentCount = in.readString();
        stockCount = in.readString();

        mailType = in.readString();
        status = in.readString();
        updateVer = in.readString();
        sellMode = in.readString();

        startTime = in.readString();
        endTime = in.readString();
        updateTime = in.readString();
        createTime = in.readString();

        soldoutCause = in.readString();
        soldoutTime = in.readString();
        shopCartId = in.readString();
        shopCartNum = in.readString();

        coverImgUrl = in.readString();
        goodsNum = in.readString();
        dealPrice = in.readString();
        // Must stay readLong, because the writer uses writeLong at this position.
        localUpdateTime = in.readLong();
        // readStringList fills an existing list, so a new ArrayList is created first. The
        // unparcelled copy therefore holds a different list object from the one that was written.
        imgUrls = new ArrayList<String>();
        in.readStringList(imgUrls);

        // Uses ShopHXId's class loader to resolve the nested Parcelable. A null written here reads
        // back as null.
        shopHXIds = in.readParcelable(ShopHXId.class.getClassLoader());

        shopImg = in.readString();
        uTime = in.readString();
        marketPrice = in.readString();

    }

    /**
     * Parcel looks up a static field with this exact name when unparcelling. DGouWuChe also passes
     * it directly to readTypedList for its goodsInfos.
     */
    public static final Creator<DGouWuCheShangPin> CREATOR = new Creator<DGouWuCheShangPin>() {
        @Override
        public DGouWuCheShangPin createFromParcel(Parcel in) {
            return new DGouWuCheShangPin(in);
        }

        @Override
        public DGouWuCheShangPin[] newArray(int size) {
            return new DGouWuCheShangPin[size];
        }
    };

    /**
     * Leaves every reference field null, localUpdateTime at 0 and isAllChecked false, for callers
     * that fill the item through setters.
     */
    public DGouWuCheShangPin() {
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getCoverId() {
        return coverId;
    }

    public void setCoverId(String coverId) {
        this.coverId = coverId;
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

    /**
     * All prices here, like vipPrice, dealPrice and marketPrice, are plain strings. Any arithmetic
     * needs parsing, and the caller must handle null or empty text.
     */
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

    /**
     * Returns the raw string. The field note lists "0", "1" and "2", but nothing in this class
     * checks the value.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdateVer() {
        return updateVer;
    }

    public void setUpdateVer(String updateVer) {
        this.updateVer = updateVer;
    }

    public String getSellMode() {
        return sellMode;
    }

    public void setSellMode(String sellMode) {
        this.sellMode = sellMode;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSoldoutCause() {
        return soldoutCause;
    }

    public void setSoldoutCause(String soldoutCause) {
        this.soldoutCause = soldoutCause;
    }

    public String getSoldoutTime() {
        return soldoutTime;
    }

    public void setSoldoutTime(String soldoutTime) {
        this.soldoutTime = soldoutTime;
    }

    public String getShopCartNum() {
        return shopCartNum;
    }

    public void setShopCartNum(String shopCartNum) {
        this.shopCartNum = shopCartNum;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    /**
     * Starts false and lives only in memory. Neither writeToParcel nor the Parcel constructor
     * touches it, so a copy rebuilt from a Parcel is always false.
     */
    private boolean isAllChecked;

    public boolean isAllChecked() {
        return isAllChecked;
    }

    public void setAllChecked(boolean isAllChecked) {
        this.isAllChecked = isAllChecked;
    }

    public String getShopCartId() {
        return shopCartId;
    }

    public void setShopCartId(String shopCartId) {
        this.shopCartId = shopCartId;
    }

    /**
     * Returns the raw string, which the field note says holds "0" or "1". Check it by string
     * comparison, not as a boolean.
     */
    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Returns 0: the parcelled content is strings, a long, a string list and a nested ShopHXId,
     * with no special objects.
     */
    @Override
    public int describeContents() {
        return 0;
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

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * goodsNum, goodsCount and shopCartNum are separate fields stored at different parcel
     * positions. Setting one never changes the others.
     */
    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getDealPrice() {
        return dealPrice;
    }

    public void setDealPrice(String dealPrice) {
        this.dealPrice = dealPrice;
    }

    /**
     * pingjia is not written to the parcel, so it comes back null after a Parcel round trip even
     * if it was set before.
     */
    public String getPingjia() {
        return pingjia;
    }

    public void setPingjia(String pingjia) {
        this.pingjia = pingjia;
    }

    /**
     * Written with writeStringList right after localUpdateTime. The Parcel constructor always
     * replaces it with a new list.
     */
    private List<String> imgUrls;

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    /**
     * A primitive, so it reads 0 when never set. It is the one long value in the parcel order.
     */
    private long localUpdateTime; // 本地更新时间

    public long getLocalUpdateTime() {
        return localUpdateTime;
    }

    public void setLocalUpdateTime(long localUpdateTime) {
        this.localUpdateTime = localUpdateTime;
    }

    /**
     * Written after shopHXIds, so it is read only after the nested ShopHXId has been fully
     * consumed.
     */
    private String shopImg;

    public String getShopImg() {
        return shopImg;
    }

    public void setShopImg(String shopImg) {
        this.shopImg = shopImg;
    }

    private String uTime;

    public String getuTime() {
        return uTime;
    }

    public void setuTime(String uTime) {
        this.uTime = uTime;
    }

    private String marketPrice;
    /**
     * Declared last, but parcelled early: after unit and before calcQuantity.
     */
    private String goodsCount; // 商品数量

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }
}
