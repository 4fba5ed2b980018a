/*
 * Holds UserId, Ext, Image, Order, MsgId and token as Strings through plain getters and setters;
 * nothing is encoded, checked or derived.
 */
package volley.param;

public class UploadParams {
    private String UserId;
    private String Ext;
    /**
     * Image is a String, so the image data must already be text when set; no conversion happens in
     * this class.
     */
    private String Image;
    private String Order;
    private String MsgId;
    private String token;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getExt() {
        return Ext;
    }

    public void setExt(String ext) {
        Ext = ext;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMsgId() {
        return MsgId;
    }

    public void setMsgId(String msgId) {
        MsgId = msgId;
    }

    public String getOrder() {
        return Order;
    }

    public void setOrder(String order) {
        Order = order;
    }
}
