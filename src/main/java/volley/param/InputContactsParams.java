/*
 * Holds UserId, Mobiles, Names and token as Strings through plain accessors, with no checks on any
 * value.
 */
package volley.param;

public class InputContactsParams {
    private String UserId;
    /**
     * Mobiles and Names are separate Strings, so nothing here ties them together or checks that
     * their contents match up.
     */
    private String Mobiles;
    private String Names;
    private String token;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getMobiles() {
        return Mobiles;
    }

    public void setMobiles(String mobiles) {
        Mobiles = mobiles;
    }

    public String getNames() {
        return Names;
    }

    public void setNames(String names) {
        Names = names;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
