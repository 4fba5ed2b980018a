package volley.result.tetejia;

public class TetejiaData {
    private int status;
    private TetejiaResultData result;

    public int getStatus() {
        return status;
    }

    public TetejiaResultData getResult() {
        return result;
    }
}
