package volley.result.tetemiao;

public class TetemiaoData {
    private int status;
    private TetemiaoResultData result;

    public int getStatus() {
        return status;
    }

    public TetemiaoResultData getResult() {
        return result;
    }
}
