package volley.result.data;

public class DGetLiveInSchedule {
    private String createTime;
    private String content;
    private String img;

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
