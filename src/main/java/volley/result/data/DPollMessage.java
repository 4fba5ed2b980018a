package volley.result.data;

public class DPollMessage {
    private String name;
    private String avatar;
    private String data;
    private String time;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getData() {
        return data;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
