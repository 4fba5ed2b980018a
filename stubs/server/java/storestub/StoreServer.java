package storestub;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.gson.JsonObject;

/**
 * Stand-in for the store's backend: api.store.example (/v1, /v2) and m.store.example (/api/v1).
 * Listens on 127.0.0.1 as an HTTP proxy would (the app is pointed at it by http.proxyHost and
 * http.proxyPort, so its requests arrive with absolute URIs) and routes by host and path.
 * State lives in memory, seeded from seed.json. Answers {"status":200,"result":{...}} as
 * application/json; charset=utf-8.
 *
 * A small HTTP/1.1 loop of its own rather than com.sun.net.httpserver: the app sends GET queries
 * without URL-encoding (raw UTF-8, spaces), which that server rejects or cuts off.
 *
 * Start: mvn -q test-compile exec:java -Dexec.mainClass=storestub.StoreServer [-Dexec.args=PORT]
 */
public class StoreServer {
    public static final String API = "api.store.example";
    public static final String M = "m.store.example";

    private final Map<String, Handler> routes = new HashMap<>();
    private final State state;
    private ServerSocket socket;
    private ExecutorService pool;
    private boolean log = Boolean.getBoolean("storestub.log");

    public StoreServer(State state) {
        this.state = state;
        StartApi.register(this);
        ShoppingApi.register(this);
        SalesApi.register(this);
        OrderApi.register(this);
        AccountApi.register(this);
        SocialApi.register(this);
        MessageApi.register(this);
    }

    /** A started server with a fresh seeded state; port 0 picks a free port. */
    public static StoreServer start(int port) throws IOException {
        StoreServer s = new StoreServer(State.load());
        s.listen(port);
        return s;
    }

    public int port() {
        return socket.getLocalPort();
    }

    public State state() {
        return state;
    }

    /** The user as login answers it (userInfo), for tests that start signed in. */
    public String userJson(String userId) {
        synchronized (state) {
            return StartApi.userJson(state, state.user(userId)).toString();
        }
    }

    /** Points this JVM's plain-http requests (the app's) at this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException e) {
            // closing anyway
        }
        pool.shutdownNow();
    }

    /** Registers an endpoint, e.g. route(API, "/v2/user/login", handler). */
    public void route(String host, String path, Handler handler) {
        routes.put(host + path, handler);
    }

    private void listen(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "storestub");
            t.setDaemon(true);
            return t;
        });
        pool.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket c = socket.accept();
                    pool.execute(() -> serve(c));
                } catch (SocketException e) {
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** One request per connection (answered with Connection: close). */
    private void serve(Socket c) {
        try (c) {
            InputStream in = new BufferedInputStream(c.getInputStream());
            OutputStream out = c.getOutputStream();
            String line = readLine(in);
            if (line == null || line.isEmpty()) {
                return;
            }
            Map<String, String> headers = new HashMap<>();
            String h;
            while ((h = readLine(in)) != null && !h.isEmpty()) {
                int colon = h.indexOf(':');
                if (colon > 0) {
                    headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
                }
            }
            if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
            }
            int length = 0;
            if (headers.containsKey("content-length")) {
                length = Integer.parseInt(headers.get("content-length"));
            }
            String body = new String(in.readNBytes(length), StandardCharsets.UTF_8);

            // METHOD target HTTP/1.1, where the target may hold raw spaces
            int first = line.indexOf(' ');
            int last = line.lastIndexOf(' ');
            String method = line.substring(0, first);
            String target = last > first ? line.substring(first + 1, last) : line.substring(first + 1);
            String host = headers.get("host");
            if (target.startsWith("http://")) {
                int slash = target.indexOf('/', 7);
                host = slash < 0 ? target.substring(7) : target.substring(7, slash);
                target = slash < 0 ? "/" : target.substring(slash);
            }
            if (host != null && host.indexOf(':') >= 0) {
                host = host.substring(0, host.indexOf(':'));
            }
            int q = target.indexOf('?');
            Req req = new Req(method, host, q < 0 ? target : target.substring(0, q));
            if (q >= 0) {
                req.addParams(target.substring(q + 1), false);
            }
            req.addParams(body, true);

            int code = 200;
            JsonObject answer;
            Handler handler = routes.get(host + req.path);
            if (handler == null) {
                code = 404;
                answer = Reply.fail(404, "no such endpoint: " + host + req.path).toJson();
            } else {
                try {
                    synchronized (state) {
                        answer = handler.handle(req, state).toJson();
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    code = 500;
                    answer = Reply.fail(500, String.valueOf(e)).toJson();
                }
            }
            if (log) {
                System.out.println(req + " -> " + answer);
            }
            byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
            String head = "HTTP/1.1 " + code + (code == 200 ? " OK" : code == 404 ? " Not Found" : " Internal Server Error")
                    + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: " + bytes.length
                    + "\r\nConnection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.US_ASCII));
            out.write(bytes);
            out.flush();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** A line of raw bytes up to LF, read as UTF-8, without the line end; null at end of stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            buf.write(b);
        }
        if (b == -1 && buf.size() == 0) {
            return null;
        }
        String s = new String(buf.toByteArray(), StandardCharsets.UTF_8);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }

    /** Optional argument: the port (default 8765). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        StoreServer s = start(port);
        s.log = true;
        System.out.println("StoreServer listening on 127.0.0.1:" + s.port()
                + " (point http.proxyHost/http.proxyPort at it)");
        Thread.currentThread().join();
    }
}
