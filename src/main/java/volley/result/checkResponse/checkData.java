package volley.result.checkResponse;

public class checkData {
    private int status;
    private checkInfo result;

    public int getStatus() {
        return status;
    }

    public checkInfo getResult() {
        return result;
    }
}
