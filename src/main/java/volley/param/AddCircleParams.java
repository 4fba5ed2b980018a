package volley.param;

public class AddCircleParams {
    private String UserId;
    private String CityName;
    private String CityId;
    private String CircleType;
    private String Icon;
    private String Taste;
    private String Name;
    private String Introdu;
    private String CircleId;
    private String token;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getCircleType() {
        return CircleType;
    }

    public void setCircleType(String circleType) {
        CircleType = circleType;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getTaste() {
        return Taste;
    }

    public void setTaste(String taste) {
        Taste = taste;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getIntrodu() {
        return Introdu;
    }

    public void setIntrodu(String introdu) {
        Introdu = introdu;
    }

    public String getCircleId() {
        return CircleId;
    }

    public void setCircleId(String circleId) {
        CircleId = circleId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
