package volley.result.data;

public class DFenleiItem {
    private String cateId;
    private String cateName;
    private String tagId;
    private String tagName;
    private String name;

    public String getCateId() {
        return cateId;
    }

    public String getCateName() {
        return cateName;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public String getName() {
        return name;
    }
}
