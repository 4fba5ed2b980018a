package volley.param;

public class TuiJianZuiReParams {
    private String Param;

    public String getParam() {
        return Param;
    }

    public void setParam(String param) {
        Param = param;
    }
}
