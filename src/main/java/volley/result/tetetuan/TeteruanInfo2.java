package volley.result.tetetuan;

public class TeteruanInfo2 {
    private String id;
    private String adImage;

    public String getId() {
        return id;
    }

    public String getAdImage() {
        return adImage;
    }
}
