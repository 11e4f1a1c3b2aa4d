// Backend stand-in (the real server cannot be had here): the HTTP server and router that answers
// every REST endpoint the app calls through ApiFactory, at the paths its Retrofit interfaces name.
package standin.rest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * One HttpServer on 127.0.0.1. Routes are "METHOD path" patterns ({name} matches one path segment);
 * the handler groups (AppRoutes, AccountRoutes, ContentRoutes) register theirs. Requests are served
 * one at a time against the shared Store.
 */
public class RestServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A handler returns a JsonElement (sent as JSON), a Reply, or null (an empty JSON object). */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A non-JSON answer. */
    public static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply html(int status, String title, String body) {
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                    + title + "</h1><p>" + body + "</p></body></html>";
            return new Reply(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Thrown by a handler to answer with an HTTP error (Retrofit turns it into an HttpException). */
    public static class Fail extends RuntimeException {
        final int status;

        public Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** The request: query and form fields together, a JSON body, multipart files, path variables. */
    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> vars = new HashMap<>();
        public final String base;
        public final String referer;
        public JsonElement json;
        public byte[] body = new byte[0];

        Req(String method, String path, String host, String referer) {
            this.method = method;
            this.path = path;
            this.base = "http://" + host + "/";
            this.referer = referer;
        }

        public String str(String name) {
            String value = params.get(name);
            return value == null ? null : value.trim();
        }

        public String str(String name, String fallback) {
            String value = str(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public long num(String name, long fallback) {
            String value = str(name);
            try {
                return value == null || value.isEmpty() ? fallback : (long) Double.parseDouble(value);
            } catch (NumberFormatException e) {
                throw new Fail(400, name + " is not a number: " + value);
            }
        }

        public double dbl(String name) {
            try {
                return Double.parseDouble(need(name));
            } catch (NumberFormatException e) {
                throw new Fail(400, name + " is not a number");
            }
        }

        public String need(String name) {
            String value = str(name);
            if (value == null || value.isEmpty()) {
                throw new Fail(400, "missing parameter " + name);
            }
            return value;
        }

        /** An absolute URL on this server for a seed path ("img/x.png" is under files/). */
        public String abs(String path) {
            if (path == null || path.isEmpty() || path.startsWith("http")) {
                return path;
            }
            return base + (path.startsWith("img/") ? "files/" + path : path);
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuffer regex = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(regex, "([^/]+)");
            }
            m.appendTail(regex);
            pattern = Pattern.compile(regex.toString());
        }
    }

    public final Store store;
    private final List<Route> routes = new ArrayList<>();
    /** Answers GETs no route matches (the H5 pages); null means 404. */
    Handler fallback;
    private HttpServer server;

    public RestServer(Store store) {
        this.store = store;
        new AppRoutes(this, store);
        new AccountRoutes(this, store);
        new ContentRoutes(this, store);
        new OpenAccountRoutes(this, store);
        new KlineRoutes(this, store);
    }

    /** Registers a handler; the path has no leading slash ("api/1/x/{id}"). */
    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, "/" + path, handler));
    }

    /** Starts on the port (0 = a free one) and returns the port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "rest-standin");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        log("REST stand-in listening on 127.0.0.1:" + port());
        return port();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    static void log(String line) {
        System.out.println("[rest-standin] " + line);
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Req req = read(ex);
            Object result = dispatch(req);
            if (result instanceof Reply) {
                Reply reply = (Reply) result;
                status = reply.status;
                type = reply.type;
                out = reply.body;
            } else {
                out = GSON.toJson(result == null ? new JsonObject() : (JsonElement) result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            status = f.status;
            JsonObject error = new JsonObject();
            error.addProperty("status", f.status);
            error.addProperty("error", f.getMessage());
            out = GSON.toJson(error).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            status = 500;
            out = ("{\"error\":\"" + e.getClass().getSimpleName() + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object dispatch(Req req) throws Exception {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(req.path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(req.method)) {
                continue;
            }
            for (int i = 0; i < route.names.size(); i++) {
                req.vars.put(route.names.get(i), m.group(i + 1));
            }
            synchronized (store) {
                return route.handler.handle(req);
            }
        }
        if (pathKnown) {
            throw new Fail(405, req.method + " not allowed on " + req.path);
        }
        if (fallback != null && "GET".equals(req.method)) {
            synchronized (store) {
                return fallback.handle(req);
            }
        }
        throw new Fail(404, "no endpoint " + req.method + " " + req.path);
    }

    private static Req read(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        }
        Req req = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath(), host, ex.getRequestHeaders().getFirst("Referer"));
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        InputStream in = ex.getRequestBody();
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        req.body = buffer.toByteArray();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        String text = new String(req.body, StandardCharsets.UTF_8);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(text, req.params);
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(req, type.substring(type.indexOf("boundary=") + 9));
        } else if (!text.trim().isEmpty() && (type.contains("json") || text.trim().startsWith("{") || text.trim().startsWith("\""))) {
            try {
                req.json = JsonParser.parseString(text);
                // Retrofit's Gson converter sends a String body as a JSON string literal.
                if (req.json.isJsonPrimitive() && req.json.getAsJsonPrimitive().isString()) {
                    String inner = req.json.getAsString();
                    req.json = inner.trim().startsWith("{") || inner.trim().startsWith("[") ? JsonParser.parseString(inner) : req.json;
                }
            } catch (RuntimeException e) {
                throw new Fail(400, "body is not JSON");
            }
        }
        return req;
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Splits multipart/form-data: text parts go to params, parts with a filename to files. */
    private static void parseMultipart(Req req, String boundary) {
        String all = new String(req.body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                req.files.put(name.group(1), bytes);
            } else {
                req.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
