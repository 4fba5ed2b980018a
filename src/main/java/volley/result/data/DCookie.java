/*
 * Holds a cookie token and its expiry value as plain strings behind getters and setters. Neither
 * value is parsed or checked here.
 */
package volley.result.data;

public class DCookie {
    private String cookieToken;
    private String cookieTokenExp;

    public String getCookieToken() {
        return cookieToken;
    }

    public void setCookieToken(String cookieToken) {
        this.cookieToken = cookieToken;
    }

    public String getCookieTokenExp() {
        return cookieTokenExp;
    }

    public void setCookieTokenExp(String cookieTokenExp) {
        this.cookieTokenExp = cookieTokenExp;
    }
}
