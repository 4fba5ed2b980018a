package volley.result.data;

public class DTtMembers {
    private String headImg;
    private String userName;
    private String createTime;

    public String getHeadImg() {
        return headImg;
    }

    public String getUserName() {
        return userName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
