package volley.result.data;

import java.io.Serializable;

public class DYouHuiQuanList implements Serializable {
    private String userCouponId;
    private String couponId;
    private String couponType;
    private String couponName;
    private String couponDesc;
    private String discount;
    private String startTime;
    private String endTime;
    private String status;

    public String getUserCouponId() {
        return userCouponId;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCouponType() {
        return couponType;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public String getDiscount() {
        return discount;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStatus() {
        return status;
    }
}
