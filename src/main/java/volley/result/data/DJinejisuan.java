package volley.result.data;

public class DJinejisuan {
    private String shopId;
    private String price;
    private String originPrice;
    private String mailPrice;
    private String oldPrice;

    public String getShopId() {
        return shopId;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public String getMailPrice() {
        return mailPrice;
    }

    public String getOldPrice() {
        return oldPrice;
    }
}
