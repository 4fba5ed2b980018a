package volley.result.data;

public class DNotice extends DXiaoXi {
    private String notId;
    private String type;
    private String sendId;
    private String userType;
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

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
