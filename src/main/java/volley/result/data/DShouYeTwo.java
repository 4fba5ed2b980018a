package volley.result.data;

import java.util.List;

/**
 * 首页列表的一项，由专题、店铺、搜索出来的店铺转换而来
 * type 0专题 1店铺 2商品
 */
public class DShouYeTwo {
    private int type;
    // 专题
    private String title;
    private String banner;
    private String img;
    private String link;
    private String assetId;
    private String actTitle;
    // 店铺
    private String shopId;
    private String shopName;
    private String shopImg;
    private String shopBgImg;
    private String shopAddr;
    private String hadDeposited;
    private String desc;
    // 商品
    private String goodsId;
    private String goodsName;
    private String price;
    private List<String> imgUrls;

    public DShouYeTwo(DShouYeTop top) {
        type = 0;
        title = top.getTitle();
        banner = top.getBanner();
        img = top.getImg();
        link = top.getLink();
        assetId = top.getAssetId();
        actTitle = top.getActTitle();
    }

    public DShouYeTwo(DShouYeBottom bottom) {
        type = 1;
        shopId = bottom.getShopId();
        shopName = bottom.getShopName();
        shopImg = bottom.getShopImg();
        shopBgImg = bottom.getShopBgImg();
        shopAddr = bottom.getShopAddr();
        hadDeposited = bottom.getHadDeposited();
        desc = bottom.getDesc();
    }

    public DShouYeTwo(DSousuoDianPu dianPu) {
        type = 1;
        shopId = dianPu.getShopId();
        shopName = dianPu.getShopName();
        shopImg = dianPu.getShopImg();
        shopBgImg = dianPu.getShopBgImg();
        shopAddr = dianPu.getShopAddr();
        hadDeposited = dianPu.getHadDeposited();
        desc = dianPu.getDesc();
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getBanner() {
        return banner;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }

    public String getAssetId() {
        return assetId;
    }

    public String getActTitle() {
        return actTitle;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopImg() {
        return shopImg;
    }

    public String getShopBgImg() {
        return shopBgImg;
    }

    public String getShopAddr() {
        return shopAddr;
    }

    public String getHadDeposited() {
        return hadDeposited;
    }

    public String getDesc() {
        return desc;
    }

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
