package volley.result;

/**
 * 首页轮播图的一页
 */
public class ShouyeViewPagerData {
    private String imgUrl;

    public ShouyeViewPagerData(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
