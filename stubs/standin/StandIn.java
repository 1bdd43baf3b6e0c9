/*
 * Stand-in for the remote hosts the app names (hub.example, hub-content.example,
 * downloads.example): an HTTP server from the JDK on the loopback address. Files are served from
 * the folder in the system property standin.dir by the last part of the path (/hub-data/app.json
 * and /app-data/app.json give app.json); a file NAME.status beside one holds a status code to
 * answer instead, for the account API too (login.status for /api/login). /api/login, /api/me,
 * /api/account/session and /api/logout keep cookie sessions for the accounts in accounts.json.
 * install() points the app's https://….example addresses at the port in standin.port, so the
 * app's own URLs stay as they are.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StandIn {

    private static HttpServer server;
    /** Live sessions: cookie value → account id. */
    private static final Map<String, String> sessions = new ConcurrentHashMap<>();

    private StandIn() {}

    /** Serves the folder and points the app's hosts at it; the server itself starts once. */
    public static synchronized void start(File dir) throws IOException {
        System.setProperty("standin.dir", dir.getAbsolutePath());
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", StandIn::handle);
            server.start();
        }
        System.setProperty("standin.port", String.valueOf(server.getAddress().getPort()));
        install();
    }

    /** Sends https://….example to the stand-in; other hosts keep the JDK's own handler. */
    private static void install() throws IOException {
        if (System.getProperty("standin.installed") != null) return;
        final URL plain = new URL("https://localhost/");
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override protected URLConnection openConnection(URL u) throws IOException {
                if (!u.getHost().endsWith(".example")) return new URL(plain, u.toString()).openConnection();
                return new URL("http", "127.0.0.1", Integer.getInteger("standin.port"), u.getFile()).openConnection();
            }
        });
        System.setProperty("standin.installed", "yes");
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            File dir = new File(System.getProperty("standin.dir"));
            String name = path.substring(path.lastIndexOf('/') + 1);
            File f = new File(dir, name), status = new File(dir, name + ".status");
            if (status.isFile()) { send(ex, Integer.parseInt(read(status).trim()), "{}", null); return; }
            if (path.startsWith("/api/")) { account(ex, path); return; }
            if (name.isEmpty() || !f.isFile()) { send(ex, 404, "{\"error\":\"not found\"}", null); return; }
            byte[] b = Files.readAllBytes(f.toPath());
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(b); }
        } catch (Exception e) {
            send(ex, 500, "{\"error\":\"" + e.getClass().getSimpleName() + "\"}", null);
        }
    }

    private static void account(HttpExchange ex, String path) throws Exception {
        String sid = cookie(ex);
        JSONObject acc = sid == null || !sessions.containsKey(sid) ? null : find(sessions.get(sid), null);
        if (path.equals("/api/login")) {
            JSONObject in = new JSONObject(body(ex));
            JSONObject hit = find(in.optString("id"), in.optString("password"));
            if (hit == null) { send(ex, 401, "{\"error\":\"wrong\"}", null); return; }
            String s = UUID.randomUUID().toString();
            sessions.put(s, hit.getString("id"));
            // The JDK's server writes the header as "Set-cookie", so the cookie goes in the body too.
            send(ex, 200, new JSONObject().put("ok", true).put("cookie", "sid=" + s).toString(), "sid=" + s + "; Path=/");
        } else if (path.equals("/api/logout")) {
            if (sid != null) sessions.remove(sid);
            send(ex, 200, "{\"ok\":true}", null);
        } else if (acc == null) {
            send(ex, 401, "{\"error\":\"no session\"}", null);
        } else if (path.equals("/api/me")) {
            JSONObject me = new JSONObject().put("id", acc.getString("id"))
                    .put("profile", new JSONObject().put("name", acc.optString("name")))
                    .put("created", acc.optLong("created"));
            send(ex, 200, me.toString(), null);
        } else if (path.equals("/api/account/session")) {
            send(ex, 200, new JSONObject().put("id", acc.getString("id")).put("active", true).toString(), null);
        } else {
            send(ex, 404, "{\"error\":\"not found\"}", null);
        }
    }

    /** The account with this id, and this password when one is given. */
    private static JSONObject find(String id, String password) throws Exception {
        JSONArray all = new JSONArray(read(new File(System.getProperty("standin.dir"), "accounts.json")));
        for (int i = 0; i < all.length(); i++) {
            JSONObject a = all.getJSONObject(i);
            if (a.getString("id").equals(id) && (password == null || a.getString("password").equals(password))) return a;
        }
        return null;
    }

    private static String cookie(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Cookie");
        if (h == null) return null;
        for (String part : h.split(";")) {
            String p = part.trim();
            if (p.startsWith("sid=")) return p.substring(4);
        }
        return null;
    }

    private static String body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096]; int n;
        while ((n = in.read(b)) > 0) out.write(b, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String json, String setCookie) throws IOException {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (setCookie != null) ex.getResponseHeaders().add("Set-Cookie", setCookie);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(b); }
    }
}
