/*
 * Plain holder pairing one TetejiaInfo2 object with a list of TetejiaInfo items and a message
 * string. Fields start null and change only through their setters, which check nothing.
 */
package volley.result.tetejia;

import java.util.List;

public class TetejiaResultData {
    private TetejiaInfo2 activityInfos;
    private List<TetejiaInfo> activityLists;
    private String msg;

    public TetejiaInfo2 getActivityInfos() {
        return activityInfos;
    }

    public void setActivityInfos(TetejiaInfo2 activityInfos) {
        this.activityInfos = activityInfos;
    }

    public List<TetejiaInfo> getActivityLists() {
        return activityLists;
    }

    /**
     * Stores the given list reference as is, so the caller and this object share one list.
     */
    public void setActivityLists(List<TetejiaInfo> activityLists) {
        this.activityLists = activityLists;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
