/*
 * Plain holder for a list of TetemiaoInfo items, one TetemiaoInfo2 object and a message. Nothing
 * is validated, and any field never set reads back as null.
 */
package volley.result.tetemiao;

import java.util.List;

public class TetemiaoResultData {
    private List<TetemiaoInfo> spikeData;
    private TetemiaoInfo2 actInfos;
    private String msg;


    public List<TetemiaoInfo> getSpikeData() {
        return spikeData;
    }

    /**
     * The list is stored by reference, not copied.
     */
    public void setSpikeData(List<TetemiaoInfo> spikeData) {
        this.spikeData = spikeData;
    }

    public TetemiaoInfo2 getActInfos() {
        return actInfos;
    }

    public void setActInfos(TetemiaoInfo2 actInfos) {
        this.actInfos = actInfos;
    }


    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
