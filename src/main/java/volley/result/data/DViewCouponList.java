package volley.result.data;

public class DViewCouponList {
}
