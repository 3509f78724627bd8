/*
 * Stand-in for the app's backend (an API Platform JSON-LD REST API), for the start command and
 * tests: a small JDK-only HTTP server whose answers are computed from what was sent and what its
 * in-memory Store holds.
 */
package live.bodygram.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
    /** Null fields are written out, as the real API does. */
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Store store;
    private final List<Route> routes = new ArrayList<>();

    private BackendServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        addRoutes();
        http.createContext("/", this::handle);
        http.setExecutor(executor);
    }

    /**
     * The route table. Public routes are the app's NonAuthApiService; every ApiService route takes
     * a bearer token. Later endpoints are added here.
     */
    private void addRoutes() {
        route("GET", "/client_informations/android", false, request -> Reply.ok(store.appInformationJson()));
        route("POST", "/auth/otp", false, request -> {
            String mobileNumber = request.jsonString("mobileNumber");
            // The app's own check on the sign-in screen, plus digits only.
            if (mobileNumber == null || !mobileNumber.matches("[0-9]{11,20}")) {
                return Reply.hydraError(400, "mobileNumber: This value is not a valid mobile number.");
            }
            Store.Otp otp = store.issueOtp(mobileNumber);
            // Stands in for the text message: whoever runs the stand-in reads the code here.
            System.out.println("otp for " + mobileNumber + ": " + otp.code);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("mobileNumber", mobileNumber);
            body.put("expiresIn", Duration.between(otp.issuedAt, otp.expiresAt).getSeconds());
            return Reply.json(201, body);
        });
        route("POST", "/auth/otp/verify", false, request -> {
            String mobileNumber = request.jsonString("mobileNumber");
            String code = request.jsonString("code");
            if (mobileNumber == null || code == null) {
                return Reply.hydraError(400, "mobileNumber and code are required.");
            }
            if (!store.useOtp(mobileNumber, code)) {
                return Reply.jwtError("Invalid code");
            }
            // The first sign-in registers the number; the uuid (the device's id) is not kept.
            Store.User user = store.userByMobileNumber(mobileNumber);
            return Reply.json(200, authTokens(user != null ? user : store.createUser(mobileNumber)));
        });
        route("POST", "/auth/token/refresh", false, request -> {
            Integer userId = store.redeemRefreshToken(request.formValue("refresh_token"));
            if (userId == null) {
                return Reply.jwtError("Invalid JWT Refresh Token");
            }
            Store.User user = store.user(userId);
            return user == null ? Reply.jwtError("Invalid JWT Refresh Token") : Reply.json(200, authTokens(user));
        });
        route("GET", "/sprints/current", true, request -> {
            Store.Sprint sprint = store.currentSprint();
            return sprint == null ? Reply.notFound("No current sprint.") : Reply.ok(store.sprintJson(sprint));
        });
        route("GET", "/users/{id}", true, request -> {
            Store.User user = store.user(request.intParam("id"));
            return user == null ? Reply.notFound("Not Found") : Reply.ok(store.userJson(user));
        });
        route("GET", "/days/{id}", true, request -> {
            Store.Day day = store.day(request.intParam("id"));
            return day == null ? Reply.notFound("Not Found") : Reply.ok(store.dayItemJson(day));
        });
        route("PUT", "/day_reports/{id}", true, request -> {
            Store.DayReport report = store.dayReport(request.intParam("id"));
            if (report == null) {
                return Reply.notFound("Not Found");
            }
            // A report is its user's own, as the real API's access rule says.
            if (report.userId != request.userId()) {
                return Reply.hydraError(403, "Access Denied.");
            }
            if (!(request.json() instanceof Map<?, ?> fields)) {
                throw new IllegalArgumentException("The request body must be a JSON object.");
            }
            return Reply.ok(store.dayReportJson(store.updateDayReport(report.id, fields)));
        });
        // Media files, public as a CDN's are: the player's HTTP client sends no token.
        route("GET", "/media/{file}", false, request -> {
            byte[] file = store.media(request.pathParams().get("file"));
            return file == null ? Reply.notFound("Not Found") : new Reply(200, file, "audio/wav");
        });
        route("PUT", "/users/{id}", true, request -> {
            Store.User user = store.user(request.intParam("id"));
            if (user == null) {
                return Reply.notFound("Not Found");
            }
            // A user may change only their own record, as the real API's access rule says.
            if (user.id != request.userId()) {
                return Reply.hydraError(403, "Access Denied.");
            }
            if (!(request.json() instanceof Map<?, ?> fields)) {
                throw new IllegalArgumentException("The request body must be a JSON object.");
            }
            return Reply.ok(store.userJson(store.updateUser(user.id, fields)));
        });
    }

    /**
     * The app's ApiResponseAuthToken: fresh access, refresh and Mercure tokens. Its "user" is an
     * Int, so the user goes as its id (an object there would fail Gson); the app loads the user itself.
     */
    private Map<String, Object> authTokens(Store.User user) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("token", store.issueAccessToken(user.id));
        body.put("refresh_token", store.issueRefreshToken(user.id));
        body.put("mtoken", store.issueMercureToken(user.id));
        body.put("user", user.id);
        return body;
    }

    private void route(String method, String pattern, boolean needsToken, Handler handler) {
        routes.add(new Route(method, pattern.split("/"), needsToken, handler));
    }

    /** Binds to 127.0.0.1 only, so nothing off this machine reaches the stand-in; 0 picks a free port. */
    public static BackendServer start(int port) throws IOException {
        return start(port, new Store());
    }

    public static BackendServer start(int port, Store store) throws IOException {
        BackendServer server = new BackendServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), store);
        server.http.start();
        store.baseUrl = server.url();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL with the trailing slash Retrofit's baseUrl needs. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend listening on " + server.url());
        // The server's threads keep running; this thread just waits so main never returns.
        Thread.currentThread().join();
    }

    // ---- dispatch ----

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String rawPath = exchange.getRequestURI().getRawPath();
        Reply reply;
        try {
            reply = dispatch(exchange, method, rawPath);
        } catch (IllegalArgumentException badInput) {
            reply = Reply.hydraError(400, badInput.getMessage());
        } catch (Exception failure) {
            reply = Reply.hydraError(500, failure.toString());
        }
        // A media file goes as its bytes; everything else is JSON.
        byte[] body = reply.body == null ? new byte[0] : reply.body instanceof byte[] bytes ? bytes
                : GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        if (reply.body instanceof byte[]) {
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        } else if (reply.body != null) {
            exchange.getResponseHeaders().set("Content-Type", reply.contentType + "; charset=utf-8");
        }
        if (reply.status == 401) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Bearer");
        }
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        String query = exchange.getRequestURI().getRawQuery();
        System.out.println(method + " " + rawPath + (query == null ? "" : "?" + query) + " " + reply.status);
    }

    private Reply dispatch(HttpExchange exchange, String method, String rawPath) throws Exception {
        String[] segments = rawPath.split("/");
        boolean pathKnown = false;
        for (Route route : routes) {
            Map<String, String> pathParams = route.match(segments);
            if (pathParams == null) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(method)) {
                continue;
            }
            Integer userId = null;
            if (route.needsToken) {
                String header = exchange.getRequestHeaders().getFirst("Authorization");
                String value = header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : null;
                Store.Token token = store.token(value);
                // Same bodies as the real API's JWT layer, which the app's authenticator reacts to.
                if (token == null || token.refresh) {
                    return Reply.jwtError("Invalid JWT Token");
                }
                if (token.expired()) {
                    return Reply.jwtError("Expired JWT Token");
                }
                userId = token.userId;
            }
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            return route.handler.handle(new Request(method, rawPath, pathParams,
                    parseForm(exchange.getRequestURI().getRawQuery()), body, userId));
        }
        return pathKnown ? Reply.hydraError(405, "Method " + method + " is not allowed on " + rawPath + ".")
                : Reply.notFound("No route found for \"" + method + " " + rawPath + "\"");
    }

    /** Parses "a=1&b=2&b=3" as in a query string or a form-urlencoded body; repeated keys keep every value. */
    static Map<String, List<String>> parseForm(String raw) {
        Map<String, List<String>> values = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return values;
        }
        for (String pair : raw.split("&")) {
            int equals = pair.indexOf('=');
            String key = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8);
            String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
            values.computeIfAbsent(key, unused -> new ArrayList<>()).add(value);
        }
        return values;
    }

    // ---- small types ----

    interface Handler {
        Reply handle(Request request) throws Exception;
    }

    /** A method and a path pattern split on "/", where a "{name}" segment captures that segment. */
    private record Route(String method, String[] pattern, boolean needsToken, Handler handler) {
        Map<String, String> match(String[] segments) {
            if (segments.length != pattern.length) {
                return null;
            }
            Map<String, String> params = new LinkedHashMap<>();
            for (int index = 0; index < pattern.length; index++) {
                String expected = pattern[index];
                if (expected.startsWith("{") && expected.endsWith("}")) {
                    params.put(expected.substring(1, expected.length() - 1),
                            URLDecoder.decode(segments[index], StandardCharsets.UTF_8));
                } else if (!expected.equals(segments[index])) {
                    return null;
                }
            }
            return params;
        }
    }

    /** What a handler sees: the path parameters, query, raw body and the token's user (null on public routes). */
    record Request(String method, String path, Map<String, String> pathParams, Map<String, List<String>> query,
                   String body, Integer userId) {
        /** A numeric path parameter; stored ids start at 1, so a non-number becomes -1 and finds nothing. */
        int intParam(String name) {
            try {
                return Integer.parseInt(pathParams.get(name));
            } catch (NumberFormatException notANumber) {
                return -1;
            }
        }

        String queryValue(String name) {
            List<String> values = query.get(name);
            return values == null ? null : values.get(0);
        }

        Object json() {
            try {
                return GSON.fromJson(body, Object.class);
            } catch (JsonParseException badJson) {
                throw new IllegalArgumentException("bad JSON: " + badJson.getMessage());
            }
        }

        /** A string field of a JSON object body; null when absent or not a string. */
        String jsonString(String name) {
            if (!(json() instanceof Map<?, ?> object)) {
                throw new IllegalArgumentException("The request body must be a JSON object.");
            }
            return object.get(name) instanceof String value ? value : null;
        }

        Map<String, List<String>> form() {
            return parseForm(body);
        }

        String formValue(String name) {
            List<String> values = form().get(name);
            return values == null ? null : values.get(0);
        }
    }

    record Reply(int status, Object body, String contentType) {
        static Reply ok(Object body) {
            return new Reply(200, body, "application/ld+json");
        }

        /** Plain JSON, as the auth endpoints answer: they are not API Platform resources. */
        static Reply json(int status, Object body) {
            return new Reply(status, body, "application/json");
        }

        static Reply notFound(String description) {
            return hydraError(404, description);
        }

        /** API Platform's error body, which the app decodes as ResponsePublicError. */
        static Reply hydraError(int status, String description) {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("@context", "/contexts/Error");
            body.put("@type", "hydra:Error");
            body.put("hydra:title", "An error occurred");
            body.put("hydra:description", description);
            return new Reply(status, body, "application/ld+json");
        }

        static Reply jwtError(String message) {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", 401);
            body.put("message", message);
            return new Reply(401, body, "application/json");
        }
    }
}
