package volley.result.data;

public class DSousuoDianPu {
    private String shopId;
    private String shopName;
    private String shopImg;
    private String shopBgImg;
    private String shopAddr;
    private String hadDeposited;
    private String desc;

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopImg() {
        return shopImg;
    }

    public String getShopBgImg() {
        return shopBgImg;
    }

    public String getShopAddr() {
        return shopAddr;
    }

    public String getHadDeposited() {
        return hadDeposited;
    }

    public String getDesc() {
        return desc;
    }
}
