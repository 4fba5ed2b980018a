package volley.result.data;

import java.util.List;

public class Dtiezi {
    private String id;
    private String title;
    private String content;
    private String createTime;
    private String replyCount;
    private String likeCount;
    private String status;
    private List<String> picList;
    private DUserInfo userInfo;
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getStatus() {
        return status;
    }

    public List<String> getPicList() {
        return picList;
    }

    public DUserInfo getUserInfo() {
        return userInfo;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
