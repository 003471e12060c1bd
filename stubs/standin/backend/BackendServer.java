// Stand-in for the app's backend HTTP API (both HTTP clients): a loopback HTTP server over in-memory data.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class BackendServer {
    static final int PAGE_SIZE = 10;
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** An error answered as {error, error_description, suggestions}. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String error;
        final List<String> suggestions;

        ApiError(int status, String error, String description, List<String> suggestions) {
            super(description);
            this.status = status;
            this.error = error;
            this.suggestions = suggestions;
        }

        ApiError(int status, String error, String description) { this(status, error, description, List.of()); }
    }

    /** A body that a paged route answers as is, without slicing it into pages. */
    static final class Raw {
        final Object body;

        Raw(Object body) { this.body = body; }
    }

    static final class Part {
        final String filename, contentType;
        final byte[] bytes;

        Part(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final class Route {
        final String method;
        final String[] segs;
        final boolean paged;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.paged = pattern.endsWith("/*");
            this.segs = (paged ? pattern.substring(0, pattern.length() - 2) : pattern).split("/");
            this.handler = handler;
        }

        /** The page number (1 for a bare list path), 0 for a matching non-paged route, -1 for no match. */
        int match(String method, List<String> path, List<String> vars) {
            if (!this.method.equals(method)) return -1;
            boolean withPage = paged && path.size() == segs.length + 1 && path.get(segs.length).matches("\\d{1,6}");
            if (path.size() != segs.length && !withPage) return -1;
            vars.clear();
            for (int i = 0; i < segs.length; i++) {
                if (segs[i].equals("{}")) vars.add(path.get(i));
                else if (!segs[i].equals(path.get(i))) return -1;
            }
            return withPage ? Math.max(1, Integer.parseInt(path.get(segs.length))) : paged ? 1 : 0;
        }
    }

    /** One request: path variables, query + body parameters, uploaded files, and the caller. */
    static final class Req {
        final HttpExchange ex;
        final Store store;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, Part> files = new LinkedHashMap<>();
        List<String> vars = new ArrayList<>();
        int page;

        Req(HttpExchange ex, Store store) throws IOException {
            this.ex = ex;
            this.store = store;
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String lower = type == null ? "" : type.toLowerCase(Locale.ROOT);
            if (lower.startsWith("multipart/")) parseMultipart(body, boundary(type), params, files);
            else if (lower.contains("urlencoded") || (type == null && body.length > 0)) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
        }

        String var(int i) { return vars.get(i); }

        String p(String key) {
            List<String> v = params.get(key);
            return v == null || v.isEmpty() ? null : v.get(v.size() - 1);
        }

        String need(String key) {
            String v = p(key);
            if (v == null || v.isBlank()) throw new ApiError(400, "invalid_request", "missing parameter " + key);
            return v;
        }

        List<String> all(String key) { return params.getOrDefault(key, List.of()); }

        /** True when an Authorization header came along, which the Retrofit client sends on every call. */
        boolean authHeader() { return ex.getRequestHeaders().getFirst("Authorization") != null; }

        /** The signed-in caller (bearer token or apikey query), or null. */
        Store.User user() {
            String h = ex.getRequestHeaders().getFirst("Authorization");
            if (h != null && h.regionMatches(true, 0, "Bearer ", 0, 7)) {
                Store.User u = store.byAccessToken(h.substring(7).trim());
                if (u != null) return u;
            }
            return store.byApiKey(p("apikey"));
        }

        Store.User me() {
            Store.User u = user();
            if (u == null) throw new ApiError(401, "invalid_token", "invalid access token");
            return u;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    final Store store;
    private final List<Route> routes = new ArrayList<>();
    private final AtomicInteger busy = new AtomicInteger();

    private BackendServer(HttpServer http) {
        this.http = http;
        InetAddress a = http.getAddress().getAddress();
        String host = a instanceof Inet6Address ? "[" + a.getHostAddress() + "]" : a.getHostAddress();
        this.base = "http://" + host + ":" + http.getAddress().getPort() + "/";
        this.store = new Store(base);
        AccountRoutes.register(this, store);
        MediaRoutes.register(this, store);
        CrewRoutes.register(this, store);
        this.pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "backend-standin");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
    }

    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            BackendServer server = new BackendServer(http);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() { return base; }

    /** Whether no request is being served. */
    public boolean idle() { return busy.get() == 0; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    void get(String pattern, Handler h) { routes.add(new Route("GET", pattern, h)); }

    void post(String pattern, Handler h) { routes.add(new Route("POST", pattern, h)); }

    private void serve(HttpExchange ex) {
        busy.incrementAndGet();
        try {
            String method = ex.getRequestMethod();
            List<String> path = new ArrayList<>();
            for (String s : ex.getRequestURI().getRawPath().split("/")) {
                if (!s.isEmpty()) path.add(URLDecoder.decode(s, StandardCharsets.UTF_8));
            }
            if (method.equals("GET") && !path.isEmpty() && path.get(0).equals("media")) {
                media(ex, String.join("/", path));
                return;
            }
            Req r = new Req(ex, store);
            for (Route route : routes) {
                int page = route.match(method, path, r.vars);
                if (page < 0) continue;
                r.page = page;
                Object out;
                synchronized (store) {
                    out = route.handler.handle(r);
                }
                if (out instanceof Raw) out = ((Raw) out).body;
                else if (route.paged) out = slice((List<?>) out, page);
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
                return;
            }
            throw new ApiError(404, "not_found", "no route for " + method + " /" + String.join("/", path));
        } catch (ApiError e) {
            sendError(ex, e);
        } catch (Exception e) {
            e.printStackTrace();
            sendError(ex, new ApiError(500, "server_error", String.valueOf(e)));
        } finally {
            ex.close();
            busy.decrementAndGet();
        }
    }

    static List<?> slice(List<?> all, int page) {
        int from = (page - 1) * PAGE_SIZE;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private static void sendError(HttpExchange ex, ApiError e) {
        Map<String, Object> body = Store.obj("error", e.error, "error_description", e.getMessage(), "suggestions", e.suggestions);
        try {
            send(ex, e.status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // the caller went away
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- media files ----

    private void media(HttpExchange ex, String path) throws IOException {
        Store.Blob blob;
        Store.Media m;
        synchronized (store) {
            blob = store.blobs.get(path);
            m = store.media.get(path.substring(path.lastIndexOf('/') + 1).split("\\.")[0]);
        }
        if (blob != null) send(ex, 200, blob.contentType, blob.bytes);
        else if (path.startsWith("media/uploads/")) sendError(ex, new ApiError(404, "not_found", "no file " + path));
        else if (path.endsWith(".png")) send(ex, 200, "image/png", png(path));
        else if (path.endsWith(".mp3")) send(ex, 200, "audio/mpeg", silentMp3(m == null ? 1 : m.duration));
        else if (path.endsWith(".mp4")) send(ex, 200, "video/mp4", tinyMp4());
        else sendError(ex, new ApiError(404, "not_found", "no file " + path));
    }

    /** A small solid-colour PNG whose colour follows from the path. */
    static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
        for (int y = 0; y < 16; y++) for (int x = 0; x < 16; x++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The given seconds of silence: MPEG-1 layer III frames (32 kbit/s, 32 kHz, 36 ms each) with empty audio data. */
    static byte[] silentMp3(int seconds) {
        byte[] frame = new byte[144];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x18;
        frame[3] = (byte) 0x44;
        int frames = Math.max(1, (seconds * 1000 + 35) / 36);
        byte[] out = new byte[frame.length * frames];
        for (int i = 0; i < frames; i++) System.arraycopy(frame, 0, out, i * frame.length, frame.length);
        return out;
    }

    /** Placeholder video bytes: an MP4 file-type box only. */
    static byte[] tinyMp4() {
        return new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
    }

    // ---- request bodies ----

    static void parseForm(String s, Map<String, List<String>> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private static String boundary(String contentType) {
        for (String p : contentType.split(";")) {
            String t = p.trim();
            if (t.toLowerCase(Locale.ROOT).startsWith("boundary=")) return t.substring(9).replace("\"", "");
        }
        throw new ApiError(400, "invalid_request", "multipart body without boundary");
    }

    static void parseMultipart(byte[] body, String boundary, Map<String, List<String>> params, Map<String, Part> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = null, filename = null, type = "application/octet-stream";
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    filename = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            if (name != null) {
                if (filename != null) {
                    files.put(name, new Part(URLDecoder.decode(filename, StandardCharsets.UTF_8), type, content));
                } else {
                    params.computeIfAbsent(name, x -> new ArrayList<>()).add(new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attribute(String header, String key) {
        for (String p : header.split(";")) {
            String t = p.trim();
            if (t.startsWith(key + "=")) return t.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
