package storestub;

import com.google.gson.JsonObject;

/**
 * Backend stand-in: an answer, {"status":N,"result":{...}}. The app shows result.msg on a status other than 200,
 * so an error carries its msg both at the top and inside result.
 */
public class Reply {
    public final int status;
    public final JsonObject result;
    public final String msg;

    private Reply(int status, JsonObject result, String msg) {
        this.status = status;
        this.result = result;
        this.msg = msg;
    }

    public static Reply ok(JsonObject result) {
        return new Reply(200, result == null ? new JsonObject() : result, null);
    }

    /** Success with a message at the top as well (some answers are read there). */
    public static Reply ok(JsonObject result, String msg) {
        return new Reply(200, result == null ? new JsonObject() : result, msg);
    }

    public static Reply fail(int status, String msg) {
        JsonObject result = new JsonObject();
        result.addProperty("msg", msg);
        return new Reply(status, result, msg);
    }

    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        if (msg != null) {
            o.addProperty("msg", msg);
        }
        o.add("result", result);
        return o;
    }
}
