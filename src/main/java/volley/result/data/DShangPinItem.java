package volley.result.data;

import java.util.List;

/**
 * 商品格子的一项，由商品或收藏的商品转换而来
 */
public class DShangPinItem {
    private String goodsId;
    private String title;
    private String price;
    private String imgUrl;
    private boolean checked;

    public DShangPinItem(DShangPin data) {
        goodsId = data.getGoodsId();
        title = data.getGoodsName();
        price = data.getPrice();
        imgUrl = firstImg(data.getImgUrls());
    }

    public DShangPinItem(DShouCangSP data) {
        goodsId = data.getGoodsId();
        title = data.getGoodsName();
        price = data.getPrice();
        imgUrl = firstImg(data.getImgUrls());
    }

    private static String firstImg(List<String> imgUrls) {
        if (imgUrls == null || imgUrls.size() == 0)
            return null;
        return imgUrls.get(0);
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
