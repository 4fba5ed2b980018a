package storestub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Backend stand-in: small helpers for building answers. */
public final class Json {
    public static final Gson GSON = new Gson();

    private Json() {
    }

    /**
     * obj("k1", v1, "k2", v2, ...): Strings and numbers as they are, JsonElements as they are,
     * anything else (lists, records) through Gson. Null values are left out.
     */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            String key = (String) kv[i];
            Object v = kv[i + 1];
            if (v == null) {
                continue;
            }
            if (v instanceof String) {
                o.addProperty(key, (String) v);
            } else if (v instanceof Number) {
                o.addProperty(key, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(key, (Boolean) v);
            } else if (v instanceof JsonElement) {
                o.add(key, (JsonElement) v);
            } else {
                o.add(key, GSON.toJsonTree(v));
            }
        }
        return o;
    }

    /** Money and coin amounts as the app parses them: a string with two decimals. */
    public static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }
}
