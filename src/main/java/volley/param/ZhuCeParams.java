package volley.param;

public class ZhuCeParams {
    private String Mobile;
    private String Password;
    private String Code;
    private String FromPlatform;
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

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getFromPlatform() {
        return FromPlatform;
    }

    public void setFromPlatform(String fromPlatform) {
        FromPlatform = fromPlatform;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
