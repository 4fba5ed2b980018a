package volley.result.data;

import java.util.List;

public class DdpShangPin {
    private String goodsId;
    private String price;
    private List<String> imgUrls;

    public String getGoodsId() {
        return goodsId;
    }

    public String getPrice() {
        return price;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }
}
