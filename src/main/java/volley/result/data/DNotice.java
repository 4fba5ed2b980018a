package volley.result.data;

public class DNotice {
    private String notId;
    private String type;
    private String sendId;
    private String userType;
    private String title;
    private String content;
    private String createTime;
    private boolean check;

    public String getNotId() {
        return notId;
    }

    public String getType() {
        return type;
    }

    public String getSendId() {
        return sendId;
    }

    public String getUserType() {
        return userType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
