package volley.result.data;

public class DLiveNowList {
    private String scheduleId;
    private String createTime;
    private String content;
    private String img;

    public String getScheduleId() {
        return scheduleId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }
}
