package volley.param;

public class DTPLParams {
    private String UserId;
    private String Content;
    private String MsgUserId;
    private String MsgId;
    private String token;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getMsgUserId() {
        return MsgUserId;
    }

    public void setMsgUserId(String msgUserId) {
        MsgUserId = msgUserId;
    }

    public String getMsgId() {
        return MsgId;
    }

    public void setMsgId(String msgId) {
        MsgId = msgId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
