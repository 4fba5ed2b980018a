package volley.result.tetejia;

public class TetejiaInfo2 {
    private String id;
    private String adImage;

    public String getId() {
        return id;
    }

    public String getAdImage() {
        return adImage;
    }
}
