package volley.result.data;

import java.util.List;

public class DFenleiParent {
    private String typeName;
    private List<DFenleiItem> tagList;

    public String getTypeName() {
        return typeName;
    }

    public List<DFenleiItem> getTagList() {
        return tagList;
    }
}
