package volley.result.data;

import java.util.List;

public class DUserIntro {
    private String userName;
    private String headImg;
    private String autograph;
    private List<String> tag;
    private DGetAddress addressInfo;

    public String getUserName() {
        return userName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getAutograph() {
        return autograph;
    }

    public List<String> getTag() {
        return tag;
    }

    public DGetAddress getAddressInfo() {
        return addressInfo;
    }
}
