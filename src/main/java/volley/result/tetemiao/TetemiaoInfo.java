package volley.result.tetemiao;

public class TetemiaoInfo {
    private String id;
    private String actId;
    private String img;
    private String goodsName;
    private String goodsPrice;
    private String discountPrice;
    private String limitMinCount;
    private String limitMaxCount;
    private String sellCount;
    private String startTime;
    private String currentTime;
    private String endTime;

    public String getId() {
        return id;
    }

    public String getActId() {
        return actId;
    }

    public String getImg() {
        return img;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getLimitMinCount() {
        return limitMinCount;
    }

    public String getLimitMaxCount() {
        return limitMaxCount;
    }

    public String getSellCount() {
        return sellCount;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
