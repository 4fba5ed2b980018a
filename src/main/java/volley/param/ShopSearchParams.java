/*
 * Holds token, ShopName, StartNum and Size as Strings through plain getters and setters, with no
 * user identifier among its fields.
 */
package volley.param;

public class ShopSearchParams {
    private String token;
    /**
     * ShopName is stored verbatim; no trimming or length check happens here.
     */
    private String ShopName;
    private String StartNum;
    private String Size;

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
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
