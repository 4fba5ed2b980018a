package volley.result.data;

public class DCircle {
    private String circleId;
    private String name;

    public String getCircleId() {
        return circleId;
    }

    public String getName() {
        return name;
    }
}
