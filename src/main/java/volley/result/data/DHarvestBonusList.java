package volley.result.data;

public class DHarvestBonusList {
    private String title;
    private String price;
    private String createTime;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getCreateTime() {
        return createTime;
    }
}
