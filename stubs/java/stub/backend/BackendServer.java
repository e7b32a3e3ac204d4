// Stand-in for the app's backend servers (every /rice-main-business/... path and the upload file host):
// a small in-memory HTTP server on loopback; parts add their routes through route().
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class BackendServer {
    public interface Handler {
        /** The answer: a String is sent as is, anything else as Gson JSON. */
        Object handle(Request r) throws Exception;
    }

    public static final Store store = new Store();
    private static final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private static String base;

    private BackendServer() {
    }

    /** Starts the server once on a free loopback port, sets System property fanmi.backend and returns the base URL. */
    public static synchronized String start() {
        if (base != null) return base;
        Routes.registerAll();
        try {
            final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", BackendServer::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread takes its daemon state from the thread that starts it,
            // so a daemon starter keeps the server from holding the JVM open.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("fanmi.backend", base);
        // Image loaders (Glide) fetch the file hosts that the app names through this server as
        // an HTTP proxy, so no request reaches a placeholder host; loopback stays direct.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", base.substring(base.lastIndexOf(':') + 1));
        return base;
    }

    /** Answers requests to this exact path (query stripped) with h. */
    /** The server's push of a custom notification from one account to another, which arrives when the receiver is the account logged in here. */
    static void push(String from, String to, String content) {
        if (!to.equals(NimStandIn.account)) return;
        CustomNotification n = new CustomNotification();
        n.setSessionId(to);
        n.setSessionType(SessionTypeEnum.P2P);
        n.setTime(System.currentTimeMillis());
        n.setContent(content);
        NimStandIn.receiveNotification(from, n);
    }

    public static void route(String path, Handler h) {
        routes.put(path, h);
    }

    private static void serve(HttpExchange ex) throws IOException {
        int code = 200;
        Object result;
        byte[] data = read(ex.getRequestBody());
        String path = ex.getRequestURI().getPath();
        Request r = new Request(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                ex.getRequestHeaders().getFirst("Content-Type"), data);
        Handler h = routes.get(path);
        String key = path.startsWith("/files/") ? path.substring(7) : path.substring(1);
        try {
            if (h != null) {
                result = h.handle(r);
            } else if (path.startsWith("/files/") && !"GET".equals(r.method)) {
                store.files.put(key, data);
                result = Collections.singletonMap("key", key);
            } else if (store.files.containsKey(key)) {
                String type = URLConnection.guessContentTypeFromName(key);
                ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
                send(ex, 200, store.files.get(key));
                return;
            } else {
                code = 404;
                result = "{\"code\":404}";
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            result = "{\"code\":500}";
        }
        String text = result == null ? "" : result instanceof String ? (String) result : gson.toJson(result);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, code, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, byte[] data) throws IOException {
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
