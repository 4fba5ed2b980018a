package volley.result.data;

public class DQSMaster {
    private String headImg;
    private String userName;
    private String autograph;

    public String getHeadImg() {
        return headImg;
    }

    public String getUserName() {
        return userName;
    }

    public String getAutograph() {
        return autograph;
    }
}
