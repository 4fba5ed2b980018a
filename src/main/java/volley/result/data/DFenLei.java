package volley.result.data;

public class DFenLei {
    private String cateId;
    private String name;
    private String img;
    private String banner;

    public String getCateId() {
        return cateId;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getBanner() {
        return banner;
    }
}
