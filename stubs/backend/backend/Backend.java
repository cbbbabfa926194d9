/*
 * Stand-in for the app's backend (the real servers can't be had here): a small HTTPS server on
 * this machine, plain JDK HttpServer and Gson. It answers the five hosts the app calls
 * (<d>/api, api-beauty.<d>, auth.<d>/api, chat.<d>/api, f1.<d>; <d> = localhost:PORT) by Host and
 * path, in the app's envelope {"error": {...}, "data": ...}, from state kept in memory and seeded
 * from stubs/backend/data.json (where {dns} stands for the stand-in's own address). Every answer is computed from that state and the request.
 * The tests and the launcher start it; names resolve through -Djdk.net.hosts.file=stubs/backend/hosts
 * and the JVM trusts its certificate through javax.net.ssl.trustStore (both set in pom.xml).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {

    /** The hosts of the app's Api object, by their first label ("" is the main host). */
    public static final String MAIN = "", LEGACY = "api-beauty", AUTH = "auth", CHAT = "chat", FILE = "f1";

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpsServer server;
    public final State state;
    private final List<Route> routes = new ArrayList<>();
    /** Every request served, "host path", in order: tests read what the app asked for while it is written. */
    public final List<String> log = new java.util.concurrent.CopyOnWriteArrayList<>();

    private Backend(State state) throws Exception {
        this.state = state;
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        Routes.register(this);
    }

    /** Starts a stand-in seeded from the data file, on a free port of 127.0.0.1. */
    public static Backend start() {
        try {
            Backend backend = new Backend(State.load());
            backend.server.start();
            return backend;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** The value the app stores as its dns: "localhost:PORT". */
    public String dns() {
        return "localhost:" + server.getAddress().getPort();
    }

    /** Adds a route: host label, HTTP method, path pattern relative to the host's API root ({x} = a segment). */
    public void route(String host, String method, String path, Function<Request, Object> handler) {
        routes.add(new Route(host, method, path, handler));
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("backend.keystore.password", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/backend.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            String hostName = hostHeader == null ? "localhost" : hostHeader.replaceAll(":\\d+$", "");
            String host = hostName.equals("localhost") ? MAIN : hostName.substring(0, hostName.indexOf('.'));
            String path = exchange.getRequestURI().getRawPath();
            // The main, auth and chat hosts have their API under /api/.
            if (!host.equals(LEGACY) && !host.equals(FILE) && path.startsWith("/api/")) path = path.substring(4);
            Request request = new Request(exchange, host, path);
            log.add((host.isEmpty() ? "main" : host) + " " + path);
            for (Route route : routes) {
                Map<String, String> pathParams = route.match(host, exchange.getRequestMethod(), path);
                if (pathParams == null) continue;
                request.pathParams.putAll(pathParams);
                Object result;
                synchronized (state) {
                    result = route.handler.apply(request);
                }
                if (result instanceof Raw) {
                    Raw raw = (Raw) result;
                    send(exchange, raw.status, raw.contentType, raw.body);
                } else if (result instanceof ApiException) {
                    ApiException error = (ApiException) result;
                    send(exchange, error.status, "application/json", envelope(error.code, error.getMessage(), JsonNull.INSTANCE));
                } else {
                    send(exchange, 200, "application/json", envelope(null, null, GSON.toJsonTree(result)));
                }
                return;
            }
            send(exchange, 404, "application/json", envelope("NOT_FOUND", "No such method: " + path, JsonNull.INSTANCE));
        } catch (ApiException e) {
            send(exchange, e.status, "application/json", envelope(e.code, e.getMessage(), JsonNull.INSTANCE));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json", envelope("SERVER_ERROR", String.valueOf(e), JsonNull.INSTANCE));
        }
    }

    /** Links in the data file name the stand-in's own hosts as {dns}; they get its address here. */
    private byte[] envelope(String code, String message, JsonElement data) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        body.add("data", data);
        return GSON.toJson(body).replace("{dns}", dns()).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A reply that is not an envelope (an image, a config file). */
    public static final class Raw {
        final int status;
        final String contentType;
        final byte[] body;

        public Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** An error the app sees in the envelope: {"error": {"code", "message"}, "data": null}. */
    public static final class ApiException extends RuntimeException {
        final int status;
        final String code;

        public ApiException(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private static final class Route {
        final String host, method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Function<Request, Object> handler;

        Route(String host, String method, String path, Function<Request, Object> handler) {
            this.host = host;
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(path.substring(last)));
            // A trailing slash is optional, as the app calls some paths both ways.
            this.pattern = Pattern.compile("/" + regex.toString().replaceAll("^/", "") + "/?");
        }

        Map<String, String> match(String host, String method, String path) {
            if (!this.host.equals(host) || !this.method.equals(method)) return null;
            Matcher m = pattern.matcher(path);
            if (!m.matches()) return null;
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < names.size(); i++) params.put(names.get(i), m.group(i + 1));
            return params;
        }
    }

    /** One request: query and form parameters merged (form wins), path parameters, raw body. */
    public static final class Request {
        public final String host, path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> pathParams = new LinkedHashMap<>();
        public final byte[] body;
        public final String contentType;

        Request(HttpExchange exchange, String host, String path) throws IOException {
            this.host = host;
            this.path = path;
            this.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            parse(exchange.getRequestURI().getRawQuery(), params);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(out);
            }
            body = out.toByteArray();
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), params);
            }
        }

        private static void parse(String query, Map<String, String> into) {
            if (query == null || query.isEmpty()) return;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                into.put(key, value);
            }
        }

        public String param(String name) {
            String value = params.get(name);
            return value != null ? value : pathParams.get(name);
        }

        public String require(String name) {
            String value = param(name);
            if (value == null || value.isEmpty()) throw new ApiException(400, "BAD_REQUEST", "Missing parameter " + name);
            return value;
        }

        public int intParam(String name, int fallback) {
            String value = param(name);
            try {
                return value == null || value.isEmpty() ? fallback : (int) Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }
}
