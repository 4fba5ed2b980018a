/*
 * Holds UserId, NotIds and token for a caller to fill and read back; no field is checked or
 * derived.
 */
package volley.param;

public class DelNoticeParams {
    private String UserId;
    /**
     * NotIds is a single String; this class does no splitting or joining of ids.
     */
    private String NotIds;
    private String token;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getNotIds() {
        return NotIds;
    }

    public void setNotIds(String notIds) {
        NotIds = notIds;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
