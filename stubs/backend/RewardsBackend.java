// Stand-in for the rewards REST backends the library calls: a small HTTP server on 127.0.0.1 whose
// answers are computed from the request and an in-memory state loaded from a seed file
// (stubs/backend/seed.json). Each part's endpoints sit in a file of their own, listed in Endpoints.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class RewardsBackend {

    /** What a handler answers: a status and a JSON body (null for none), or a PNG's bytes. */
    public static final class Reply {
        public final int status;
        public final Object body;

        public Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }

        public static Reply ok(Object body) {
            return new Reply(200, body);
        }

        public static Reply status(int status) {
            return new Reply(status, null);
        }
    }

    /** One request as a handler sees it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final String body;

        Request(String method, String path, Map<String, String> query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        public JsonElement json() {
            return body == null || body.isEmpty() ? null : JsonParser.parseString(body);
        }
    }

    public interface Handler {
        Reply handle(Request request);
    }

    private static final class Route {
        final String method;
        final String pathSuffix;
        final Handler handler;

        Route(String method, String pathSuffix, Handler handler) {
            this.method = method;
            this.pathSuffix = pathSuffix;
            this.handler = handler;
        }
    }

    private final Gson gson = new Gson();
    private final List<Route> routes = new ArrayList<>();
    private final List<Request> received = new ArrayList<>();
    private final BackendState state;
    private HttpServer server;

    public RewardsBackend(BackendState state) {
        this.state = state;
        Endpoints.registerAll(this, state);
    }

    /**
     * Adds an endpoint. The app's base URLs differ per service (e.g. ".../services/chimera/"), so a
     * route matches every request path that ends with [pathSuffix].
     */
    public void route(String method, String pathSuffix, Handler handler) {
        routes.add(new Route(method, pathSuffix.startsWith("/") ? pathSuffix : "/" + pathSuffix, handler));
    }

    public BackendState state() {
        return state;
    }

    /** Requests received so far, oldest first. */
    public synchronized List<Request> received() {
        return new ArrayList<>(received);
    }

    public RewardsBackend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The root every base URL of the app's settings is built on, ending with "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = read(exchange);
        synchronized (this) {
            received.add(request);
        }
        Reply reply = null;
        try {
            for (Route route : routes) {
                if (route.method.equals(request.method) && request.path.endsWith(route.pathSuffix)) {
                    reply = route.handler.handle(request);
                    break;
                }
            }
            if (reply == null) {
                reply = Reply.status(404);
            }
        } catch (RuntimeException e) {
            reply = new Reply(500, Map.of("message", String.valueOf(e.getMessage())));
        }
        byte[] bytes = reply.body instanceof byte[] ? (byte[]) reply.body
            : reply.body == null ? new byte[0] : gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.body instanceof byte[] ? "image/png" : "application/json");
        exchange.getResponseHeaders().set("X-Rally-CorrelationId", "backend-" + received.size());
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private static Request read(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        Map<String, String> query = new LinkedHashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                int eq = pair.indexOf('=');
                String key = java.net.URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                query.put(key, value);
            }
        }
        Map<String, String> headers = new LinkedHashMap<>();
        exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        return new Request(exchange.getRequestMethod(), uri.getPath(), query, headers, body);
    }

    /** Loads the state from the seed file: the system property backend.seed, else stubs/backend/seed.json. */
    public static BackendState loadSeed() throws IOException {
        Path seed = Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json"));
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            return BackendState.from(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    /** Runs on its own: java backend.RewardsBackend [port]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        RewardsBackend backend = new RewardsBackend(loadSeed()).start(port);
        System.out.println("rewards backend on " + backend.baseUrl());
    }
}
