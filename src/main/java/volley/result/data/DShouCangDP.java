package volley.result.data;

import java.util.List;

public class DShouCangDP {
    private String shopId;
    private String shopName;
    private String shopImg;
    private List<DdpShangPin> goodsInfo;
    private boolean checked;

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopImg() {
        return shopImg;
    }

    public List<DdpShangPin> getGoodsInfo() {
        return goodsInfo;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
