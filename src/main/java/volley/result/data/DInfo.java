package volley.result.data;

public class DInfo {
    private String title;
    private String actId;
    private String actSubId;
    private DShangPin goodsInfo;
    private DShopInfo shopInfo;

    public String getTitle() {
        return title;
    }

    public String getActId() {
        return actId;
    }

    public String getActSubId() {
        return actSubId;
    }

    public DShangPin getGoodsInfo() {
        return goodsInfo;
    }

    public DShopInfo getShopInfo() {
        return shopInfo;
    }
}
