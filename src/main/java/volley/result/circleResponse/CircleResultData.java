package volley.result.circleResponse;

public class CircleResultData {
    private CircleInfo data;
    private String msg;

    public CircleInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
