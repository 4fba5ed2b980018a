package volley.result.tagResponse;

/**
 * 标签商品列表的返回
 */
public class TagResult {
    private int status;
    private TagResultData result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public TagResultData getResult() {
        return result;
    }

    public void setResult(TagResultData result) {
        this.result = result;
    }
}
