package volley.result.data;

import java.util.List;

public class DShouCangSP {
    private String goodsId;
    private String goodsName;
    private String price;
    private String shopImg;
    private List<String> imgUrls;
    private boolean checked;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getPrice() {
        return price;
    }

    public String getShopImg() {
        return shopImg;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
