package volley.result.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选择项（城市、口味、类型），在选择页之间传递
 */
public class Dcj implements Parcelable {
    private String id;
    private String name;

    public Dcj() {

    }

    public Dcj(Parcel in) {
        id = in.readString();
        name = in.readString();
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

    public static final Creator<Dcj> CREATOR = new Creator<Dcj>() {
        @Override
        public Dcj createFromParcel(Parcel in) {
            return new Dcj(in);
        }

        @Override
        public Dcj[] newArray(int size) {
            return new Dcj[size];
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
    }
}
