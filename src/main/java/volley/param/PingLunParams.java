/*
 * Holds ShopId, GoodsId, StartNum, Size and token as Strings behind plain accessors; every field
 * is null until set and no setter checks its argument.
 */
package volley.param;

public class PingLunParams {
    /**
     * ShopId and GoodsId are independent; nothing here requires either or both to be set.
     */
    private String ShopId;
    private String GoodsId;
    private String StartNum;
    private String Size;
    private String token;

    public String getGoodsId() {
        return GoodsId;
    }

    public void setGoodsId(String goodsId) {
        GoodsId = goodsId;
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
