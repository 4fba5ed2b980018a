package volley.result.data;

public class DCommentOne {
    private String headImg;
    private String userName;
    private String createTime;
    private String content;

    public String getHeadImg() {
        return headImg;
    }

    public String getUserName() {
        return userName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }
}
