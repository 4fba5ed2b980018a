package volley.param;

public class PublishParams {
    private String Content;
    private String CycleId;
    private String Title;
    private String PicList;
    private String UserId;
    private String token;

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getCycleId() {
        return CycleId;
    }

    public void setCycleId(String cycleId) {
        CycleId = cycleId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getPicList() {
        return PicList;
    }

    public void setPicList(String picList) {
        PicList = picList;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
