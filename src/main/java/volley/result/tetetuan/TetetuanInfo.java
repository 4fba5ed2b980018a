package volley.result.tetetuan;

public class TetetuanInfo {
    private String id;
    private String actId;
    private String img;
    private String goodsName;
    private String goodsPrice;
    private String totalCount;
    private String sellCount;
    private String teamCount;
    private String limitMaxCount;
    private String startTime;
    private String currentTime;
    private String endTime;
    private DDodding doddingList;
    private String doddingCount;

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

    public String getTotalCount() {
        return totalCount;
    }

    public String getSellCount() {
        return sellCount;
    }

    public String getTeamCount() {
        return teamCount;
    }

    public String getLimitMaxCount() {
        return limitMaxCount;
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

    public DDodding getDoddingList() {
        return doddingList;
    }

    public String getDoddingCount() {
        return doddingCount;
    }
}
