/*
 * Mutable holder for five text values (UserId, ActId, SubId, GoodsNum, token), each read and
 * written through a plain getter and setter pair with no checks.
 */
package volley.param;

public class DActParams {
    private String UserId;
    private String ActId;
    private String SubId;
    /**
     * GoodsNum is a String, so a count is carried as text and nothing here parses it or rejects a
     * non-number.
     */
    private String GoodsNum;
    private String token;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getActId() {
        return ActId;
    }

    public void setActId(String actId) {
        ActId = actId;
    }

    public String getSubId() {
        return SubId;
    }

    public void setSubId(String subId) {
        SubId = subId;
    }

    public String getGoodsNum() {
        return GoodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        GoodsNum = goodsNum;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
