package volley.result.circleResponse;

public class CircleInfo {
    private String circleId;
    private String name;
    private String cityName;
    private String circleType;
    private String icon;
    private String taste;
    private String introdu;

    public String getCircleId() {
        return circleId;
    }

    public String getName() {
        return name;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCircleType() {
        return circleType;
    }

    public String getIcon() {
        return icon;
    }

    public String getTaste() {
        return taste;
    }

    public String getIntrodu() {
        return introdu;
    }
}
