package volley.result.data;

import java.util.List;

/**
 * Groups three lists, of DTaste, DIcon and DType entries, each behind its own getter and setter.
 * The setters store the lists they are given, so later changes to those lists show through the
 * getters. Any list that is never set stays null.
 */
public class DExtra {
    private List<DTaste> tasteList;
    private List<DIcon> iconList;
    private List<DType> typeList;

    public List<DTaste> getTasteList() {
        return tasteList;
    }

    public void setTasteList(List<DTaste> tasteList) {
        this.tasteList = tasteList;
    }

    public List<DIcon> getIconList() {
        return iconList;
    }

    public void setIconList(List<DIcon> iconList) {
        this.iconList = iconList;
    }

    public List<DType> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<DType> typeList) {
        this.typeList = typeList;
    }


}
