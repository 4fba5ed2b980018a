package volley.result.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通讯录分组里的成员
 */
public class Dmember implements Parcelable {
    private String id;
    private String name;
    private String headImg;
    private String isShop;
    private String status;

    public Dmember() {

    }

    public Dmember(Parcel in) {
        id = in.readString();
        name = in.readString();
        headImg = in.readString();
        isShop = in.readString();
        status = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getIsShop() {
        return isShop;
    }

    public void setIsShop(String isShop) {
        this.isShop = isShop;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static final Creator<Dmember> CREATOR = new Creator<Dmember>() {
        @Override
        public Dmember createFromParcel(Parcel in) {
            return new Dmember(in);
        }

        @Override
        public Dmember[] newArray(int size) {
            return new Dmember[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(headImg);
        dest.writeString(isShop);
        dest.writeString(status);
    }
}
