package volley.result.circleResponse;

public class CircleData {
    private int status;
    private CircleResultData result;

    public int getStatus() {
        return status;
    }

    public CircleResultData getResult() {
        return result;
    }
}
