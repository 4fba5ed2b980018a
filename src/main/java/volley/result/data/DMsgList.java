package volley.result.data;

public class DMsgList {
    private String msgId;
    private String userId;
    private String headImg;
    private String msg;
    private String createTime;

    public String getMsgId() {
        return msgId;
    }

    public String getUserId() {
        return userId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getMsg() {
        return msg;
    }

    public String getCreateTime() {
        return createTime;
    }
}
