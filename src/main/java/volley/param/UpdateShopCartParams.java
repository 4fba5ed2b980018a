/*
 * Holds ShopCartIds, IsChecked, token, UserId and Num as Strings with plain getters and setters;
 * fields start null and setters store their argument as is.
 */
package volley.param;

public class UpdateShopCartParams {
    /**
     * ShopCartIds is one String, so several ids would have to be packed into it before the setter
     * is called; nothing here splits or joins them.
     */
    private String ShopCartIds;
    private String IsChecked;
    private String token;
    private String UserId;
    private String Num;

    public String getNum() {
        return Num;
    }
    public void setNum(String num) {
        Num = num;
    }

    public String getIsChecked() {
        return IsChecked;
    }
    public void setIsChecked(String isChecked) {
        IsChecked = isChecked;
    }

    public String getToken() {
        return token;
    }
    public void setToken(String token) {
        this.token = token;
    }

    public String getShopCartIds() {
        return ShopCartIds;
    }
    public void setShopCartIds(String shopCartIds) {
        ShopCartIds = shopCartIds;
    }
    public String getUserId() {
        return UserId;
    }
    public void setUserId(String userId) {
        UserId = userId;
    }


}
