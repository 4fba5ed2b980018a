package volley.param;

public class FileUploadParams {
    private String File;
    private String token;

    public String getFile() {
        return File;
    }

    public void setFile(String file) {
        File = file;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
