/*
 * Holds UserId, CustomStatus, token, StartNum and Size as Strings behind plain accessors; fields
 * begin null and no setter validates its input.
 */
package volley.param;

public class DingDanParams {
    private String UserId;
    /**
     * CustomStatus is free text; no set of allowed values is enforced in this class.
     */
    private String CustomStatus;
    private String token;
    /**
     * StartNum and Size are text too; values such as "0" and "20" are kept as strings, not
     * converted to ints.
     */
    private String StartNum;
    private String Size;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getCustomStatus() {
        return CustomStatus;
    }

    public void setCustomStatus(String customStatus) {
        CustomStatus = customStatus;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getStartNum() {
        return StartNum;
    }

    public void setStartNum(String startNum) {
        StartNum = startNum;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }
}
