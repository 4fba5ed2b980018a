package volley.result;

import java.util.List;

public class DShouYeLabel {
    private String goodsId;
    private String goodsName;
    private String price;
    private List<String> imgUrls;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getPrice() {
        return price;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }
}
