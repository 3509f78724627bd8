/*
 * Stand-in for the server of the bundled SDK (ir.dorravo), for the start command and tests: a
 * small JDK-only HTTP server. It identifies the SDK's users and keeps the parcels of messages
 * that the SDK posts, in memory; its answers are computed from what it holds.
 */
package live.bodygram.backend;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SdkServer {
    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /** Each posted parcel as the SDK wrote it, oldest first. */
    private final List<Map<String, Object>> parcels = new ArrayList<>();
    /** The SDK's own user id of each user, by the id the SDK made on the device (sdkUserId). */
    private final Map<String, String> usersBySdkId = new LinkedHashMap<>();
    /** The gateway's messages of each app by type (IN_APP), for all its users. */
    private final Map<String, List<Map<String, Object>>> appMessages = new LinkedHashMap<>();
    /** The ids of the messages that each user of an app has fetched already. */
    private final Map<String, java.util.Set<Object>> fetchedByUser = new LinkedHashMap<>();

    private SdkServer(HttpServer http) {
        this.http = http;
        http.createContext("/", this::handle);
        http.setExecutor(executor);
    }

    public static SdkServer start(int port) throws IOException {
        SdkServer server = new SdkServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The parcels received so far. */
    public synchronized List<Map<String, Object>> parcels() {
        return new ArrayList<>(parcels);
    }

    /** Every message of every parcel received, in the order they came. */
    @SuppressWarnings("unchecked")
    public synchronized List<Map<String, Object>> messages() {
        List<Map<String, Object>> messages = new ArrayList<>();
        for (Map<String, Object> parcel : parcels) {
            messages.addAll((List<Map<String, Object>>) parcel.get("messages"));
        }
        return messages;
    }

    /** A message of the type for every user of the app (as a campaign would send it). */
    public synchronized void addMessage(String appId, String type, Map<String, Object> message) {
        appMessages.computeIfAbsent(appId + "/" + type, key -> new ArrayList<>()).add(message);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        int status;
        Object body;
        try {
            Object json = GSON.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), Object.class);
            if (method.equals("POST") && path.equals("/parcels")) {
                body = receiveParcel(json);
                status = 200;
            } else if (method.equals("GET") && path.matches("/apps/[^/]+/users/[^/]+/messages/[^/]+")) {
                String[] parts = path.split("/");
                body = fetchMessages(parts[2], parts[4], parts[6]);
                status = 200;
            } else if (method.equals("POST") && path.equals("/identify")) {
                body = identify(json);
                status = 200;
            } else {
                status = 404;
                body = Map.of("message", "Not Found");
            }
        } catch (JsonParseException | IllegalArgumentException e) {
            status = 400;
            body = Map.of("message", String.valueOf(e.getMessage()));
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A parcel needs its messages, each with an id and a type; the answer counts them. */
    @SuppressWarnings("unchecked")
    private synchronized Map<String, Object> receiveParcel(Object json) {
        if (!(json instanceof Map<?, ?> parcel) || !(parcel.get("messages") instanceof List<?> messages)) {
            throw new IllegalArgumentException("A parcel needs its messages.");
        }
        for (Object message : messages) {
            if (!(message instanceof Map<?, ?> fields) || !(fields.get("id") instanceof String) || !(fields.get("type") instanceof String)) {
                throw new IllegalArgumentException("Each message needs its id and type.");
            }
        }
        parcels.add((Map<String, Object>) parcel);
        return Map.of("received", messages.size());
    }

    /** The app's messages of the type that this user has not fetched yet; each comes once. */
    private synchronized List<Map<String, Object>> fetchMessages(String appId, String userId, String type) {
        java.util.Set<Object> fetched = fetchedByUser.computeIfAbsent(appId + "/" + userId, key -> new java.util.HashSet<>());
        List<Map<String, Object>> messages = new ArrayList<>();
        for (Map<String, Object> message : appMessages.getOrDefault(appId + "/" + type, List.of())) {
            if (fetched.add(message.get("track_id"))) {
                messages.add(message);
            }
        }
        return messages;
    }

    /**
     * The same device (sdkUserId) keeps its user id; the automation id follows the app's own id
     * for the user (customUserId), so a new custom id gets a new automation id.
     */
    private synchronized Map<String, Object> identify(Object json) {
        if (!(json instanceof Map<?, ?> model) || !(model.get("sdkUserId") instanceof String sdkUserId) || sdkUserId.isEmpty()) {
            throw new IllegalArgumentException("sdkUserId is required.");
        }
        String userId = usersBySdkId.computeIfAbsent(sdkUserId, id -> UUID.randomUUID().toString());
        Object customUserId = model.get("customUserId");
        String automationUserId = UUID.nameUUIDFromBytes((userId + "/" + (customUserId == null ? "" : customUserId))
                .getBytes(StandardCharsets.UTF_8)).toString();
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("userId", userId);
        answer.put("automationUserId", automationUserId);
        return answer;
    }
}
