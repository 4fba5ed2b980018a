package volley.result.data;

public class DSocialList {
    private String name;
    private String mobile;
    private String type;
    private String friendId;
    private String friendName;
    private String friendHeadImg;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getType() {
        return type;
    }

    public String getFriendId() {
        return friendId;
    }

    public String getFriendName() {
        return friendName;
    }

    public String getFriendHeadImg() {
        return friendHeadImg;
    }
}
