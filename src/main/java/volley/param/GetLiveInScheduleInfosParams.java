/*
 * Holds token, UserId and ScheduleId as Strings with plain accessors; each field is null until its
 * setter runs, and setters accept any value, null included.
 */
package volley.param;

public class GetLiveInScheduleInfosParams {
    private String token;
    private String UserId;
    private String ScheduleId;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getScheduleId() {
        return ScheduleId;
    }

    public void setScheduleId(String scheduleId) {
        ScheduleId = scheduleId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
