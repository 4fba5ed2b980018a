/*
 * Holds UserId, KeyWord and token as Strings with plain getters and setters; KeyWord is stored as
 * given, with no trimming, case change or length limit.
 */
package volley.param;

public class SearchMasterParams {
    private String UserId;
    private String KeyWord;
    private String token;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getKeyWord() {
        return KeyWord;
    }

    public void setKeyWord(String keyWord) {
        KeyWord = keyWord;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
