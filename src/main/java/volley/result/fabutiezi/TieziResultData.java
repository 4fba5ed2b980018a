package volley.result.fabutiezi;

public class TieziResultData {
    private String data;
    private String msg;
    private String sucMsg;

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getSucMsg() {
        return sucMsg;
    }
}
