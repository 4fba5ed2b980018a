package volley.param;

/**
 * 标签相关商品
 */
public class GoodsListParams {
    private String TagId;
    private String StartNum;
    private String Size;
    private String token;

    public String getTagId() {
        return TagId;
    }

    public void setTagId(String tagId) {
        TagId = tagId;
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
