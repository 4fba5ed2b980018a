/*
 * Holds UserId, GoodsId, Num, IsChecked and token as Strings behind plain accessors, with no
 * validation in any setter.
 */
package volley.param;

public class SynGouWuCheParams {
    private String UserId;
    private String GoodsId;
    /**
     * Num is text; a value such as "0" or "-2" is stored unchanged.
     */
    private String Num;
    /**
     * IsChecked is a String rather than a boolean, so it can hold null or any text, not just two
     * states.
     */
    private String IsChecked;
    private String token;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getGoodsId() {
        return GoodsId;
    }

    public void setGoodsId(String goodsId) {
        GoodsId = goodsId;
    }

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
}
