package volley.result.data;

public class DAndroid {
    private String build;
    private String intro;
    private String downUrl;
    private String isForce;

    public String getBuild() {
        return build;
    }

    public String getIntro() {
        return intro;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getIsForce() {
        return isForce;
    }
}
