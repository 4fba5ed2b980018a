/*
 * Holds the reply to a purchase-limit check as three plain strings: the minimum count, the maximum
 * count and a message. Each has a getter and a setter.
 */
package volley.result.checkResponse;

public class checkInfo {

    /**
     * Both limits are stored as unparsed strings. Callers must turn them into numbers themselves
     * and handle null or non-numeric text.
     */
    private String limitMinCount; // 限购最小个数
    private String limitMaxCount; // 限购最大个数
    private String msg; // 提示信息

    public String getLimitMinCount() {
        return limitMinCount;
    }

    public void setLimitMinCount(String limitMinCount) {
        this.limitMinCount = limitMinCount;
    }

    public String getLimitMaxCount() {
        return limitMaxCount;
    }

    public void setLimitMaxCount(String limitMaxCount) {
        this.limitMaxCount = limitMaxCount;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
