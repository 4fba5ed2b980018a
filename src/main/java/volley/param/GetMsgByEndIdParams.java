package volley.param;

public class GetMsgByEndIdParams {
    private String UserId;
    private String FriendId;
    private String EndId;
    private String token;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getFriendId() {
        return FriendId;
    }

    public void setFriendId(String friendId) {
        FriendId = friendId;
    }

    public String getEndId() {
        return EndId;
    }

    public void setEndId(String endId) {
        EndId = endId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
