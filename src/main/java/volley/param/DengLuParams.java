package volley.param;

public class DengLuParams {
    private String Mobile;
    private String Password;
    private String HeadImgSize;
    private String token;

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getHeadImgSize() {
        return HeadImgSize;
    }

    public void setHeadImgSize(String headImgSize) {
        HeadImgSize = headImgSize;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
