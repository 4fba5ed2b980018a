package volley.result.tetetuan;

public class TetetuanData {
    private int status;
    private TetetuanResultData result;

    public int getStatus() {
        return status;
    }

    public TetetuanResultData getResult() {
        return result;
    }
}
