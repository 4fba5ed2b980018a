package volley.result.data;

public class DMsg {
    private String name;
    private String msg;
    private String createTime;

    public String getName() {
        return name;
    }

    public String getMsg() {
        return msg;
    }

    public String getCreateTime() {
        return createTime;
    }
}
