/*
 * Plain holder for a response: a list of DShouYeLabel items and a message, each read and written
 * through a paired getter and setter with no checks.
 */
package volley.result.tagResponse;

import java.util.List;

import volley.result.DShouYeLabel;

public class TagResultData {
    private List<DShouYeLabel> goodsInfos;
    private String msg;

    public List<DShouYeLabel> getGoodsInfos() {
        return goodsInfos;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to it show through getGoodsInfos.
     */
    public void setGoodsInfos(List<DShouYeLabel> goodsInfos) {
        this.goodsInfos = goodsInfos;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
