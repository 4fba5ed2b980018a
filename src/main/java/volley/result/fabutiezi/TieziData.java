package volley.result.fabutiezi;

public class TieziData {
    private int status;
    private TieziResultData result;

    public int getStatus() {
        return status;
    }

    public TieziResultData getResult() {
        return result;
    }
}
