/*
 * Mutable holder of eight String fields (UserId, ShopId, GoodsId, GoodsCount, CityName,
 * UserCouponId, CouponType, token) with one getter and setter each; fields start null and setters
 * store the argument unchanged.
 */
package volley.param;

public class DingDanChangeParams {
    private String UserId;
    private String ShopId;
    private String GoodsId;
    /**
     * GoodsCount is text, not a number; a value like "3" or "abc" is stored the same way and
     * nothing here parses it.
     */
    private String GoodsCount;
    private String CityName;
    /**
     * UserCouponId and CouponType are set independently, so nothing here keeps them consistent or
     * requires one when the other is set.
     */
    private String UserCouponId;
    private String CouponType;
    private String token;
    public String getUserId() {
        return UserId;
    }
    public void setUserId(String userId) {
        UserId = userId;
    }
    public String getShopId() {
        return ShopId;
    }
    public void setShopId(String shopId) {
        ShopId = shopId;
    }
    public String getGoodsId() {
        return GoodsId;
    }
    public void setGoodsId(String goodsId) {
        GoodsId = goodsId;
    }
    public String getGoodsCount() {
        return GoodsCount;
    }
    public void setGoodsCount(String goodsCount) {
        GoodsCount = goodsCount;
    }
    public String getCityName() {
        return CityName;
    }
    public void setCityName(String cityName) {
        CityName = cityName;
    }
    public String getUserCouponId() {
        return UserCouponId;
    }
    public void setUserCouponId(String userCouponId) {
        UserCouponId = userCouponId;
    }
    public String getCouponType() {
        return CouponType;
    }
    public void setCouponType(String couponType) {
        CouponType = couponType;
    }
    public String getToken() {
        return token;
    }
    public void setToken(String token) {
        this.token = token;
    }
}
