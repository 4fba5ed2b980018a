package volley.result.data;

public class DHuati {
    private String topicId;
    private String name;
    private String popNum;
    private String cover;
    private String status;
    private boolean checked;

    public String getTopicId() {
        return topicId;
    }

    public String getName() {
        return name;
    }

    public String getPopNum() {
        return popNum;
    }

    public String getCover() {
        return cover;
    }

    public String getStatus() {
        return status;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
