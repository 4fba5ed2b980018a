/*
 * Plain holder for a message, a list of TetetuanInfo items and one TeteruanInfo2 object, with one
 * getter and one setter per field and no checks on any value.
 */
package volley.result.tetetuan;

import java.util.List;

public class TetetuanResultData {
    private String msg;
    private List<TetetuanInfo> activityLists;
    private TeteruanInfo2 activityInfos;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<TetetuanInfo> getActivityLists() {
        return activityLists;
    }

    /**
     * Stores the list reference passed in, so changes the caller makes later show through
     * getActivityLists.
     */
    public void setActivityLists(List<TetetuanInfo> activityLists) {
        this.activityLists = activityLists;
    }

    public TeteruanInfo2 getActivityInfos() {
        return activityInfos;
    }

    public void setActivityInfos(TeteruanInfo2 activityInfos) {
        this.activityInfos = activityInfos;
    }
}
