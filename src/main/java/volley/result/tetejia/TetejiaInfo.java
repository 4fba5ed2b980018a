package volley.result.tetejia;

public class TetejiaInfo {
    private String id;
    private String actId;
    private String goodsId;
    private String shopName;
    private String shopImg;
    private String location;
    private String img;
    private String desc;
    private String goodsName;
    private String goodsPrice;
    private String discountPrice;
    private String goodsUnit;
    private String isPraise;
    private String praiseCount;
    private String isFavorite;
    private String title;
    private String sharedLink;

    public String getId() {
        return id;
    }

    public String getActId() {
        return actId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopImg() {
        return shopImg;
    }

    public String getLocation() {
        return location;
    }

    public String getImg() {
        return img;
    }

    public String getDesc() {
        return desc;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getGoodsUnit() {
        return goodsUnit;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getTitle() {
        return title;
    }

    public String getSharedLink() {
        return sharedLink;
    }
}
