/*
 * Holds just an OrderId and a token as Strings, each with a plain getter and setter and no
 * validation.
 */
package volley.param;

public class YueTetebiParams {
    private String OrderId;
    private String token;

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
