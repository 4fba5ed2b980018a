package volley.param;

public class CirclrParams {
    private String Name;
    private String Page;
    private String PageSize;
    private String IsApp;
    private String token;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPage() {
        return Page;
    }

    public void setPage(String page) {
        Page = page;
    }

    public String getPageSize() {
        return PageSize;
    }

    public void setPageSize(String pageSize) {
        PageSize = pageSize;
    }

    public String getIsApp() {
        return IsApp;
    }

    public void setIsApp(String isApp) {
        IsApp = isApp;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
