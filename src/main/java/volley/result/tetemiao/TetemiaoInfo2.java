package volley.result.tetemiao;

public class TetemiaoInfo2 {
    private String id;
    private String adImage;

    public String getId() {
        return id;
    }

    public String getAdImage() {
        return adImage;
    }
}
