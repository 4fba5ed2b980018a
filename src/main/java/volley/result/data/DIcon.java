package volley.result.data;

public class DIcon {
    private String iconId;
    private String name;
    private boolean checked;

    public String getIconId() {
        return iconId;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
