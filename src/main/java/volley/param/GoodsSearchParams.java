package volley.param;

public class GoodsSearchParams {
    private String GoodsName;
    private String SortBy;
    private String SortType;
    private String StartNum;
    private String Size;
    private String token;

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    public String getSortBy() {
        return SortBy;
    }

    public void setSortBy(String sortBy) {
        SortBy = sortBy;
    }

    public String getSortType() {
        return SortType;
    }

    public void setSortType(String sortType) {
        SortType = sortType;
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
