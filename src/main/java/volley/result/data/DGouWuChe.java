/*
 * Groups the fields for one shop: shop id, name, avatar version, image, three price strings,
 * liuyanStr, oldPrice, a ShopHXId, and a list of DGouWuCheShangPin items. It moves all of this
 * through Android Parcels. writeToParcel writes the values in this order: shopId, shopName,
 * avatarVer, shopImg, price, originPrice, mailPrice, the item list, liuyanStr, shopHXIds,
 * oldPrice. The Parcel constructor reads them back in the same order, and CREATOR calls that
 * constructor. A new field must go at the same position in both methods, or every later value
 * shifts.
 */
package volley.result.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import volley.result.ShopHXId;

public class DGouWuChe implements Parcelable {

    private String shopId;
    private String shopName;
    private String avatarVer;
    private String shopImg;
    /**
     * Null until it is set or unparcelled. The Parcel constructor always assigns a new ArrayList
     * before filling it.
     */
    private List<DGouWuCheShangPin> goodsInfos;
    private String liuyanStr;

    private String price;
    private String originPrice;
    private String mailPrice;
    private ShopHXId shopHXIds;


    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public String getMailPrice() {
        return mailPrice;
    }

    public void setMailPrice(String mailPrice) {
        this.mailPrice = mailPrice;
    }

    public ShopHXId getShopHXIds() {
        return shopHXIds;
    }

    public void setShopHXIds(ShopHXId shopHXIds) {
        this.shopHXIds = shopHXIds;
    }

    public List<DGouWuCheShangPin> getGoodsInfos() {
        return goodsInfos;
    }

    public void setGoodsInfos(List<DGouWuCheShangPin> goodsInfos) {
        this.goodsInfos = goodsInfos;
    }

    public DGouWuChe() {
    }


    /**
     * Reads the values strictly in write order. goodsInfos is created first because readTypedList
     * fills a list it is given rather than returning a new one.
     */
    public DGouWuChe(Parcel in) {
        shopId = in.readString();
        shopName = in.readString();
        avatarVer = in.readString();
        shopImg = in.readString();
        price = in.readString();
        originPrice = in.readString();
        mailPrice = in.readString();
        goodsInfos = new ArrayList<DGouWuCheShangPin>();
        // Rebuilds each item through DGouWuCheShangPin.CREATOR. The items therefore depend on that
        // class keeping its own write and read orders aligned; one misaligned item would corrupt
        // every value read after it.
        in.readTypedList(goodsInfos, DGouWuCheShangPin.CREATOR);
        liuyanStr = in.readString();
        // Passes ShopHXId's class loader so the nested Parcelable can be resolved. A null written
        // by writeParcelable comes back as null.
        shopHXIds = in.readParcelable(ShopHXId.class.getClassLoader());
        oldPrice = in.readString();

    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getAvatarVer() {
        return avatarVer;
    }

    public void setAvatarVer(String avatarVer) {
        this.avatarVer = avatarVer;
    }

    public String getShopImg() {
        return shopImg;
    }

    public void setShopImg(String shopImg) {
        this.shopImg = shopImg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(shopId);
        out.writeString(shopName);
        out.writeString(avatarVer);
        out.writeString(shopImg);
        out.writeString(price);
        out.writeString(originPrice);
        out.writeString(mailPrice);
        // writeTypedList writes an item count and then each item through its own writeToParcel.
        // The count prefix is what lets readTypedList know how many items to rebuild.
        out.writeTypedList(goodsInfos);
        out.writeString(liuyanStr);
        // The flags are passed straight on to the nested ShopHXId.
        out.writeParcelable(shopHXIds,flags);
        out.writeString(oldPrice);
    }

    public static final Creator<DGouWuChe> CREATOR = new Creator<DGouWuChe>() {
        @Override
        public DGouWuChe createFromParcel(Parcel in) {
            return new DGouWuChe(in);
        }

        @Override
        public DGouWuChe[] newArray(int size) {
            return new DGouWuChe[size];
        }
    };

    public String getLiuyanStr() {
        return liuyanStr;
    }

    public void setLiuyanStr(String liuyanStr) {
        this.liuyanStr = liuyanStr;
    }

    /**
     * Declared after the parcel methods, but it is the last value written and the last value read.
     */
    private String oldPrice;

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }
}
