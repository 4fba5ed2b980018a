package volley.param;

public class ShangJiaParams {
    private String UserId;
    private String ShopId;
    private String StartNum;
    private String Size;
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

    public String getStartNum() {
        return StartNum;
    }

    public void setStartNum(String startNum) {
        StartNum = startNum;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
