package volley.result.data;

public class DPollMsg {
    private DPollMessage msg;
    private String time;

    public DPollMessage getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }
}
