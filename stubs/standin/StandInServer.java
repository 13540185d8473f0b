package standin;

// Stand-in for every https server the app calls by fixed URL (catalog, configs, country trace,
// connectivity probe, movie-database API, images and media), for tests on this machine only.
// A JVM started with -Djdk.net.hosts.file=<stubs/standin/hosts, its address set by the build> and
// -Djavax.net.ssl.trustStore=<the build's keystore> reaches it on port 443 of that address with the app's
// URLs unchanged. It answers from a data folder laid out as <host>/<path> (plus tmdb.json and an
// optional country.txt at its top) and from put(...) calls, which win over everything else.

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer {

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private record Reply(byte[] body, String type) {}

    private final Path data;
    private final HttpsServer server;
    private final ExecutorService executor;
    private final Map<String, Reply> puts = new ConcurrentHashMap<>();
    private volatile String country;
    /** "host/path" of every request, in arrival order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    /** Binds address with the key in keyStore (PKCS12 or JKS); start() begins serving. */
    public StandInServer(Path data, Path keyStore, String password, InetSocketAddress address) throws Exception {
        this.data = data.toAbsolutePath().normalize();
        KeyStore ks = KeyStore.getInstance(keyStore.toFile(), password.toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password.toCharArray());
        // TLS from the first provider: Conscrypt where Robolectric has put it first, since the
        // JDK's own TLS then fails on the curves that Conscrypt answers for.
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(address, 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-https");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }


    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Serves body for https://host/path (query ignored) instead of anything else; a null body answers 503. */
    public void put(String host, String path, byte[] body, String contentType) {
        puts.put(host + path, new Reply(body, contentType));
    }

    /** Drops every put(...) and setCountry(...). */
    public void clear() {
        puts.clear();
        country = null;
    }

    /** The loc= of the country trace; null goes back to country.txt in the data, else "US". */
    public void setCountry(String iso) {
        country = iso;
    }

    private void handle(HttpExchange ex) throws IOException {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host"))
                .replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
        String path = ex.getRequestURI().getPath();
        requests.add(host + path);
        try {
            Reply put = puts.get(host + path);
            Path file = data.resolve(host + path).normalize();
            if (put != null && put.body() == null) {
                ex.sendResponseHeaders(503, -1);
            } else if (put != null) {
                send(ex, put.body(), put.type());
            } else if (host.equals("www.cloudflare.com") && path.equals("/cdn-cgi/trace")) {
                send(ex, ("h=www.cloudflare.com\nip=127.0.0.1\nloc=" + country() + "\ntls=TLSv1.3\n")
                        .getBytes(StandardCharsets.UTF_8), "text/plain");
            } else if (host.equals("www.google.com") && path.equals("/")) {
                send(ex, "<!doctype html><title>ok</title>".getBytes(StandardCharsets.UTF_8), "text/html");
            } else if (host.equals("api.themoviedb.org") && path.startsWith("/3/")) {
                tmdb(ex, path.substring(3).split("/"));
            } else if (file.startsWith(data.resolve(host)) && Files.isRegularFile(file)) {
                send(ex, Files.readAllBytes(file), type(file.getFileName().toString()));
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private String country() throws IOException {
        Path file = data.resolve("country.txt");
        return country != null ? country : Files.isRegularFile(file) ? Files.readString(file).trim() : "US";
    }

    /**
     * tmdb.json is a list of entries {"imdb_id", "type": "movie" or "tv", "id", ...details}.
     * find/{imdb id} lists the matching ids by type; movie/{id} and tv/{id} answer the entry.
     */
    private void tmdb(HttpExchange ex, String[] p) throws IOException, JSONException {
        Path file = data.resolve("tmdb.json");
        JSONArray entries = new JSONArray(Files.isRegularFile(file) ? Files.readString(file) : "[]");
        JSONArray movies = new JSONArray();
        JSONArray tv = new JSONArray();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject e = entries.getJSONObject(i);
            if (p.length == 2 && p[0].equals("find") && p[1].equals(e.optString("imdb_id"))) {
                ("tv".equals(e.optString("type")) ? tv : movies).put(new JSONObject().put("id", e.get("id")));
            } else if (p.length == 2 && p[0].equals(e.optString("type")) && p[1].equals(e.optString("id"))) {
                send(ex, e.toString().getBytes(StandardCharsets.UTF_8), "application/json");
                return;
            }
        }
        if (p.length == 2 && p[0].equals("find")) {
            send(ex, new JSONObject().put("movie_results", movies).put("tv_results", tv).toString()
                    .getBytes(StandardCharsets.UTF_8), "application/json");
        } else {
            ex.sendResponseHeaders(404, -1);
        }
    }

    /** Sends body whole (200) or the asked byte range (206, Content-Range), or 416. */
    private static void send(HttpExchange ex, byte[] body, String type) throws IOException {
        Headers h = ex.getResponseHeaders();
        h.set("Content-Type", type);
        h.set("Accept-Ranges", "bytes");
        int from = 0;
        int to = body.length - 1;
        int status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = RANGE.matcher(range == null ? "" : range.trim());
        if (m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            if (m.group(1).isEmpty()) {
                from = (int) Math.max(0, body.length - Math.min(Long.parseLong(m.group(2)), body.length));
            } else {
                from = (int) Math.min(Long.parseLong(m.group(1)), body.length);
                if (!m.group(2).isEmpty()) to = (int) Math.min(Long.parseLong(m.group(2)), to);
            }
            if (from > to) {
                h.set("Content-Range", "bytes */" + body.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            h.set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
        }
        int length = to - from + 1;
        ex.sendResponseHeaders(status, length == 0 ? -1 : length);
        ex.getResponseBody().write(body, from, length);
    }

    private static String type(String name) {
        return switch (name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT)) {
            case "json" -> "application/json";
            case "mp4" -> "video/mp4";
            case "png" -> "image/png";
            case "jpg", "jpeg" -> "image/jpeg";
            case "txt" -> "text/plain";
            case "html" -> "text/html";
            default -> "application/octet-stream";
        };
    }
}
