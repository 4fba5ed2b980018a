package volley.param;

public class UserInfoParams {
    private String CircleId;
    private String UserId;
    private String HeadImgSize;
    private String token;

    public String getCircleId() {
        return CircleId;
    }

    public void setCircleId(String circleId) {
        CircleId = circleId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getHeadImgSize() {
        return HeadImgSize;
    }

    public void setHeadImgSize(String headImgSize) {
        HeadImgSize = headImgSize;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
