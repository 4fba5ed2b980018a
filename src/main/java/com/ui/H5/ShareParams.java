package com.ui.H5;

/**
 * 网页调用分享时的参数 {"tit","desc","img","link"}
 */
public class ShareParams {

    private String tit;
    private String desc;
    private String img;
    private String link;

    public String getTit() {
        return tit;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }
}
