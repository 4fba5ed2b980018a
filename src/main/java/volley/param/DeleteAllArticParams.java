package volley.param;

public class DeleteAllArticParams {
    private String UserId;
    private String ArticleIds;
    private String token;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getArticleIds() {
        return ArticleIds;
    }

    public void setArticleIds(String articleIds) {
        ArticleIds = articleIds;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
