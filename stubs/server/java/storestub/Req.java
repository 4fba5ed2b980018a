package storestub;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * Backend stand-in: a request as the app sends it, host, path and the fields of its param object, from the query
 * string and the form body. Field names are looked up ignoring case (the app's keys are the param
 * classes' field names, e.g. UserId, token).
 */
public class Req {
    public final String method;
    public final String host;
    public final String path;
    public final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public Req(String method, String host, String path) {
        this.method = method;
        this.host = host;
        this.path = path;
    }

    /** The field's value, or null when absent, empty or the text "null". */
    public String get(String name) {
        String v = params.get(name);
        if (v == null || v.isEmpty() || v.equals("null")) {
            return null;
        }
        return v;
    }

    public String get(String name, String def) {
        String v = get(name);
        return v == null ? def : v;
    }

    public int getInt(String name, int def) {
        try {
            return Integer.parseInt(get(name, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Adds k=v pairs. GET queries come from the app without URL-encoding (raw UTF-8, spaces, plus
     * signs), so only %XX is decoded there; form bodies (Volley's URL-encoded form) also turn '+'
     * into a space.
     */
    public void addParams(String s, boolean plusIsSpace) {
        if (s == null) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k, plusIsSpace), decode(v, plusIsSpace));
        }
    }

    static String decode(String s, boolean plusIsSpace) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream(b.length);
        for (int i = 0; i < b.length; i++) {
            if (b[i] == '%' && i + 2 < b.length && hex(b[i + 1]) >= 0 && hex(b[i + 2]) >= 0) {
                out.write(hex(b[i + 1]) * 16 + hex(b[i + 2]));
                i += 2;
            } else if (b[i] == '+' && plusIsSpace) {
                out.write(' ');
            } else {
                out.write(b[i]);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hex(byte c) {
        if (c >= '0' && c <= '9') return c - '0';
        if (c >= 'a' && c <= 'f') return c - 'a' + 10;
        if (c >= 'A' && c <= 'F') return c - 'A' + 10;
        return -1;
    }

    @Override
    public String toString() {
        return method + " " + host + path + " " + params;
    }
}
