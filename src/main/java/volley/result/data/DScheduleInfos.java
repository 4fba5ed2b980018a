package volley.result.data;

public class DScheduleInfos {
    private String scheduleId;
    private String scheduleTitle;
    private String userId;
    private String nickName;
    private String avatar;
    private String content;

    public String getScheduleId() {
        return scheduleId;
    }

    public String getScheduleTitle() {
        return scheduleTitle;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }
}
