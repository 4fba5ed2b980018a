/*
 * Carries two strings for one chat user, the user name and the shop-user flag, and moves them
 * through Android Parcels. writeToParcel writes hXUserId and then isShopUser, and the Parcel
 * constructor reads them back in that same order. CREATOR sends every unparcelling through that
 * constructor.
 */
package volley.result;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopHXId implements Parcelable{
    // 环信用户名
    private String hXUserId;
    // 是否为店铺用户，否为布型客户
    private String isShopUser;

    public ShopHXId(){

    }
    /**
     * The reads must match the write order exactly. Both values are strings, so swapping the two
     * reads would not fail; it would quietly exchange hXUserId and isShopUser.
     */
    public ShopHXId(Parcel in) {
        hXUserId = in.readString();
        isShopUser = in.readString();
    }

    public String gethXUserId() {
        return hXUserId;
    }

    public void sethXUserId(String hXUserId) {
        this.hXUserId = hXUserId;
    }

    public String getIsShopUser() {
        return isShopUser;
    }

    public void setIsShopUser(String isShopUser) {
        this.isShopUser = isShopUser;
    }

    public static final Creator<ShopHXId> CREATOR = new Creator<ShopHXId>() {
        @Override
        public ShopHXId createFromParcel(Parcel in) {
            return new ShopHXId(in);
        }

        @Override
        public ShopHXId[] newArray(int size) {
            return new ShopHXId[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hXUserId);
        dest.writeString(isShopUser);
    }

}
