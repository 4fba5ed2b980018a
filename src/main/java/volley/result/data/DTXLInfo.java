package volley.result.data;

import java.util.List;

public class DTXLInfo {
    private String userId;
    private String userName;
    private String headImg;
    private String isShop;
    private String autograph;
    private List<String> tag;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getIsShop() {
        return isShop;
    }

    public String getAutograph() {
        return autograph;
    }

    public List<String> getTag() {
        return tag;
    }
}
