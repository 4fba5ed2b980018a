package volley.result.data;

import java.util.List;

public class DShouYeBottom {
    private String shopId;
    private String shopName;
    private String shopImg;
    private String shopBgImg;
    private String shopAddr;
    private String hadDeposited;
    private String title;
    private String desc;
    private List<DShangPin> shopGoodsInfos;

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

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public List<DShangPin> getShopGoodsInfos() {
        return shopGoodsInfos;
    }
}
