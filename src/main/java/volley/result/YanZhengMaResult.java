package volley.result;

import volley.result.responsedata.AllResponseData;

public class YanZhengMaResult {
    private int status;
    private String msg;
    private AllResponseData result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public AllResponseData getResult() {
        return result;
    }
}
