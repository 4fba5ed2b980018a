package volley.result;

import volley.result.responsedata.AllResponseData;

public class ZhuCeResult {
    public int status;
    private AllResponseData result;

    public int getStatus() {
        return status;
    }

    public AllResponseData getResult() {
        return result;
    }
}
