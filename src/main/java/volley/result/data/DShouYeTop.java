package volley.result.data;

public class DShouYeTop {
    private String title;
    private String banner;
    private String img;
    private String link;
    private String assetId;
    private String actTitle;

    public String getTitle() {
        return title;
    }

    public String getBanner() {
        return banner;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }

    public String getAssetId() {
        return assetId;
    }

    public String getActTitle() {
        return actTitle;
    }
}
