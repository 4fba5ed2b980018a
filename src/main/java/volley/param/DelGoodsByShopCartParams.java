package volley.param;

public class DelGoodsByShopCartParams {
    private String UserId;
    private String ShopCartIds;
    private String token;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getShopCartIds() {
        return ShopCartIds;
    }

    public void setShopCartIds(String shopCartIds) {
        ShopCartIds = shopCartIds;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
