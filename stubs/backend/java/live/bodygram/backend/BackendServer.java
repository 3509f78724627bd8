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
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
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
    /** The hub's open streams per topic, as Mercure's subscriptions list counts them. */
    private final Map<String, Integer> mercureSubscribers = new java.util.concurrent.ConcurrentHashMap<>();
    /** Each request served, as "GET /path?query", in order. */
    private final List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();

    private BackendServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        addRoutes();
        http.createContext("/", this::handle);
        http.createContext("/.well-known/mercure", this::mercure);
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
            String name = request.pathParams().get("file");
            if (file == null) {
                return Reply.notFound("Not Found");
            }
            String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : name.endsWith(".m3u8") ? "application/vnd.apple.mpegurl"
                    : name.endsWith(".mp4") ? "video/mp4" : "audio/wav";
            return new Reply(200, file, type);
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
        // The app updates its device by the id it knows and registers it on a 404.
        route("PUT", "/devices/{id}", true, request -> {
            Map<String, Object> device = store.updateDevice(request.pathParams().get("id"), request.jsonObject());
            return device == null ? Reply.notFound("Not Found") : Reply.ok(store.deviceJson(device));
        });
        route("POST", "/devices", true, request -> {
            Map<String, Object> fields = request.jsonObject();
            if (!(fields.get("uuid") instanceof String uuid) || uuid.isEmpty()) {
                return Reply.hydraError(422, "uuid: This value should not be blank.");
            }
            return new Reply(201, store.deviceJson(store.saveDevice(uuid, fields)), "application/ld+json");
        });
        route("GET", "/days/{id}", true, request -> {
            Store.Day day = store.day(request.intParam("id"));
            return day == null ? Reply.notFound("Not Found") : Reply.ok(store.dayDetailJson(day));
        });
        route("GET", "/contents", true, request -> Reply.ok(collection("/contents", store.contents)));
        route("GET", "/highlights", true, request -> {
            String published = request.queryValue("isPublished");
            List<Map<String, Object>> matching = new ArrayList<>();
            synchronized (store) {
                for (Map<String, Object> highlight : store.highlights) {
                    if (published == null || String.valueOf(highlight.get("isPublished")).equals(published)) {
                        matching.add(highlight);
                    }
                }
            }
            return Reply.ok(page(request, "/highlights", matching));
        });
        // A highlight's story pages, 30 a page as the app asks.
        route("GET", "/highlights/{id}/items", true, request -> {
            List<Map<String, Object>> posts = store.highlightPostsJson(request.intParam("id"));
            if (posts == null) {
                return Reply.notFound("Not Found");
            }
            return Reply.ok(page(request, "/highlights/" + request.intParam("id") + "/items", posts));
        });
        // The admin's story photo: the file of a multipart body, kept and served under /media/.
        route("POST", "/highlight/highlight_attachment_photos", true, request -> {
            Map<String, byte[]> parts = request.multipart();
            String field = parts.keySet().stream().filter(name -> parts.containsKey(name + ".filename")).findFirst().orElse(null);
            if (field == null) {
                return Reply.hydraError(400, "The photo must come as a file.");
            }
            String fileName = new String(parts.get(field + ".filename"), StandardCharsets.UTF_8);
            return new Reply(201, store.highlightAttachmentJson(store.uploadHighlightAttachment(fileName, parts.get(field))),
                    "application/ld+json");
        });
        // A story page made of an uploaded photo, at a position in a highlight.
        route("POST", "/highlight_item_photos", true, request -> {
            Map<String, Object> post = store.createHighlightPost(request.jsonString("highlight"),
                    request.jsonString("attachment"), ((Number) request.jsonObject().get("position")).intValue());
            return post == null ? Reply.hydraError(400, "Unknown highlight or attachment.") : new Reply(201, post, "application/ld+json");
        });
        // The admin makes or changes a highlight (title, position, isPublished, cover).
        route("POST", "/highlights", true, request -> {
            String title = request.jsonString("title");
            if (title == null || title.isBlank()) {
                return Reply.hydraError(400, "title: This value should not be blank.");
            }
            return new Reply(201, store.saveHighlight(null, request.jsonObject()), "application/ld+json");
        });
        route("PUT", "/highlights/{id}", true, request -> {
            Map<String, Object> highlight = store.saveHighlight(request.intParam("id"), request.jsonObject());
            return highlight == null ? Reply.notFound("Not Found") : Reply.ok(highlight);
        });
        route("DELETE", "/highlight_item_photos/{id}", true, request ->
                store.deleteHighlightPost(request.intParam("id")) ? new Reply(204, null, null) : Reply.notFound("Not Found"));
        route("DELETE", "/highlight/highlight_attachment_photos/{id}", true, request ->
                store.deleteHighlightAttachment(request.intParam("id")) ? new Reply(204, null, null) : Reply.notFound("Not Found"));
        // A highlight's pages in a new order: {"positions": {"<post id>": <position>}}.
        route("POST", "/highlights/{id}/items/reorder", true, request -> {
            if (!(request.jsonObject().get("positions") instanceof Map<?, ?> positions)) {
                throw new IllegalArgumentException("positions must be an object of page ids to positions.");
            }
            Map<Integer, Integer> order = new LinkedHashMap<>();
            positions.forEach((id, position) -> order.put(Integer.parseInt(String.valueOf(id)), ((Number) position).intValue()));
            return store.reorderHighlightPosts(request.intParam("id"), order)
                    ? Reply.ok(page(request, "/highlights/" + request.intParam("id") + "/items", store.highlightPostsJson(request.intParam("id"))))
                    : Reply.hydraError(400, "Unknown page.");
        });
        // The highlights' order: {"positions": {"<id>": <position>}}; the list comes back in it.
        route("POST", "/highlights/reorder", true, request -> {
            if (!(request.jsonObject().get("positions") instanceof Map<?, ?> positions)) {
                throw new IllegalArgumentException("positions must be an object of highlight ids to positions.");
            }
            Map<Integer, Integer> order = new LinkedHashMap<>();
            positions.forEach((id, position) -> order.put(Integer.parseInt(String.valueOf(id)), ((Number) position).intValue()));
            List<Map<String, Object>> reordered = store.reorderHighlights(order);
            return reordered == null ? Reply.hydraError(400, "Unknown highlight.") : Reply.ok(collection("/highlights", reordered));
        });
        route("GET", "/posts", true, request -> {
            String published = request.queryValue("isPublished");
            List<Map<String, Object>> matching = new ArrayList<>();
            synchronized (store) {
                for (Map<String, Object> post : store.posts) {
                    if (published == null || String.valueOf(post.get("isPublished")).equals(published)) {
                        matching.add(post);
                    }
                }
            }
            return Reply.ok(page(request, "/posts", matching));
        });
        // The user's own orders, filtered by status[] and by when they were created.
        route("GET", "/orders", true, request -> {
            if (intOr(request.queryValue("user"), -1) != request.userId()) {
                return Reply.hydraError(403, "Access Denied.");
            }
            List<String> statuses = request.query().get("status[]");
            // getSprintReportOrders names one status without brackets.
            if (statuses == null && request.queryValue("status") != null) {
                statuses = List.of(request.queryValue("status"));
            }
            Instant after = instantOr(request.queryValue("createdAt[after]"), Instant.MIN);
            Instant before = instantOr(request.queryValue("createdAt[before]"), Instant.MAX);
            List<Map<String, Object>> matching = new ArrayList<>();
            for (Store.Order order : store.orders(request.userId())) {
                if ((statuses == null || statuses.contains(order.status))
                        && !order.createdAt.isBefore(after) && !order.createdAt.isAfter(before)) {
                    matching.add(store.orderJson(order));
                }
            }
            return Reply.ok(collection("/orders", matching));
        });
        // The gateways' verification: only the gateway knows that a payment went through, and
        // none can be reached here, so every payment verifies as unpaid and its order stays as it
        // was. A test marks an order paid with Store.markOrderPaid.
        for (String paymentType : new String[]{"ZarinpalPayment", "SepPayment", "MyketPayment"}) {
            route("POST", Store.paymentCollection(paymentType) + "/{id}/verify", true, request -> {
                Store.Order order = store.orderOfPayment(paymentType, request.intParam("id"));
                if (order == null || order.userId != request.userId()) {
                    return Reply.notFound("Not Found");
                }
                return Reply.ok(store.paymentJson(order));
            });
        }
        // A bank receipt photo (multipart file); a transfer payment names it.
        route("POST", "/payment_images", true, request -> {
            Map<String, byte[]> parts = request.multipart();
            if (parts.get("file") == null || parts.get("file").length == 0) {
                return Reply.hydraError(400, "file: This value should not be blank.");
            }
            String fileName = parts.containsKey("file.filename") ? new String(parts.get("file.filename"), StandardCharsets.UTF_8) : "";
            String extension = fileName.toLowerCase(java.util.Locale.ROOT).endsWith(".png") ? ".png" : ".jpg";
            int id = store.addPaymentImage(request.userId(), extension, parts.get("file"));
            return new Reply(201, store.paymentImageJson(id), "application/ld+json");
        });
        // The user's own receipt photo deleted; an order it paid has no receipt any more.
        route("DELETE", "/payment_images/{id}", true, request -> {
            Store.PaymentImage image = store.paymentImage(request.intParam("id"));
            if (image == null || image.userId() != request.userId()) {
                return Reply.notFound("Not Found");
            }
            store.deletePaymentImage(request.intParam("id"));
            return new Reply(204, null, null);
        });
        // The user's own order paid by bank transfer with their receipt; it stays Pending.
        route("POST", "/transfer_payments", true, request -> {
            String orderIri = request.jsonString("order");
            String imageIri = request.jsonString("image");
            Store.Order order = orderIri == null ? null : store.order(intOr(orderIri.substring(orderIri.lastIndexOf('/') + 1), -1));
            int imageId = imageIri == null ? -1 : intOr(imageIri.substring(imageIri.lastIndexOf('/') + 1), -1);
            Store.PaymentImage image = store.paymentImage(imageId);
            if (order == null || order.userId != request.userId() || image == null || image.userId() != request.userId()) {
                return Reply.hydraError(400, "order and image must be the user's own.");
            }
            store.payByTransfer(order, imageId);
            return new Reply(201, store.paymentJson(order), "application/ld+json");
        });
        // The user's paid months, from a day on: the insert-report screen words its offer by them.
        route("GET", "/subscriptions", true, request -> {
            if (intOr(request.queryValue("user"), -1) != request.userId()) {
                return Reply.hydraError(403, "Access Denied.");
            }
            String after = request.queryValue("sprint.startsAt[after]");
            LocalDate startsAfter = after == null || after.isEmpty() ? null : LocalDate.parse(after.substring(0, 10));
            return Reply.ok(collection("/subscriptions", store.subscriptionsJson(request.userId(), startsAfter)));
        });
        // The sprints open for orders, the earliest first: the subscription screen's plans.
        route("GET", "/sprints", true, request -> {
            List<Map<String, Object>> orderable = new ArrayList<>();
            for (Store.Sprint sprint : store.sprints()) {
                if (sprint.isOrderable) {
                    orderable.add(store.sprintJson(sprint));
                }
            }
            return Reply.ok(collection("/sprints", orderable));
        });
        // An order of the first sprint its items name; it stays Pending (unpaid) until paid.
        route("POST", "/orders", true, request -> {
            Store.Sprint sprint = orderedSprint(request);
            if (sprint == null) {
                return Reply.hydraError(400, "orderItems: This value should not be blank.");
            }
            return new Reply(201, store.orderJson(store.placeOrder(request.userId(), sprint.id)), "application/ld+json");
        });
        route("PUT", "/orders/{id}", true, request -> {
            Store.Order order = store.order(request.intParam("id"));
            if (order == null || order.userId != request.userId()) {
                return Reply.notFound("Not Found");
            }
            return Reply.ok(store.orderJson(order));
        });
        route("GET", "/payment_methods", true, request -> {
            Map<String, Object> zarinpal = new LinkedHashMap<>();
            zarinpal.put("@id", "/payment_methods/1");
            zarinpal.put("@type", "PaymentMethod");
            zarinpal.put("id", 1);
            zarinpal.put("name", "zarinpalpayment");
            zarinpal.put("isDefault", true);
            return Reply.ok(collection("/payment_methods", List.of(zarinpal)));
        });
        // An online payment of an order: its paymentUrl is this stand-in's own gateway page, as
        // no real gateway is opened from here.
        for (String paymentType : new String[]{"ZarinpalPayment", "SepPayment"}) {
            route("POST", "/" + paymentType.toLowerCase(java.util.Locale.ROOT), true, request -> {
                String orderIri = request.jsonString("order");
                Store.Order order = orderIri == null ? null : store.order(intOr(orderIri.substring(orderIri.lastIndexOf('/') + 1), -1));
                if (order == null || order.userId != request.userId()) {
                    return Reply.hydraError(400, "order: This value is not valid.");
                }
                order.paymentType = paymentType;
                Map<String, Object> payment = store.paymentJson(order);
                payment.put("paymentUrl", url() + "gateway/" + order.id);
                return new Reply(201, payment, "application/ld+json");
            });
        }
        // A gateway's payment that its user deletes while unpaid: the order has no payment until
        // another is made (a Myket payment, as the payment result makes one).
        for (String paymentType : new String[]{"ZarinpalPayment", "SepPayment"}) {
            route("DELETE", Store.paymentCollection(paymentType) + "/{id}", true, request -> {
                Store.Order order = store.orderOfPayment(paymentType, request.intParam("id"));
                if (order == null || order.userId != request.userId()) {
                    return Reply.notFound("Not Found");
                }
                if (!"Pending".equals(order.status)) {
                    return Reply.hydraError(400, "A paid payment cannot be deleted.");
                }
                order.paymentType = null;
                return new Reply(204, null, null);
            });
        }
        // A Myket payment of the user's own unpaid order: Myket's store takes the money, so it has
        // no gateway page; its verify above says whether it was paid.
        route("POST", "/myket_payments", true, request -> {
            String orderIri = request.jsonString("order");
            Store.Order order = orderIri == null ? null : store.order(intOr(orderIri.substring(orderIri.lastIndexOf('/') + 1), -1));
            if (order == null || order.userId != request.userId() || !"Pending".equals(order.status)) {
                return Reply.hydraError(400, "order: This value is not valid.");
            }
            order.paymentType = "MyketPayment";
            return new Reply(201, store.paymentJson(order), "application/ld+json");
        });
        route("GET", "/payments/{id}", true, request -> {
            Store.Order order = store.order(request.intParam("id"));
            if (order == null || order.userId != request.userId() || order.paymentType == null) {
                return Reply.notFound("Not Found");
            }
            return Reply.ok(store.paymentJson(order));
        });
        // The stand-in's gateway page: it takes no payment, and returns to the app's deep link with
        // the order's payment id and the unpaid status, as a gateway's return does.
        route("GET", "/gateway/{id}", false, request -> {
            Store.Order order = store.order(request.intParam("id"));
            return order == null ? Reply.notFound("Not Found") : Reply.redirect("bodygram://payment?BGTID=" + order.id + "&status=NOK");
        });
        route("GET", "/sprint_reports/current", true, request -> {
            Store.Sprint sprint = store.currentSprint();
            // Between sprints there is nothing to report on: the API answers 400, and 404 when the
            // current sprint has no report of this user yet.
            if (sprint == null) {
                return Reply.hydraError(400, "There is no current sprint.");
            }
            Store.SprintReport report = store.sprintReport(request.userId(), sprint.id);
            return report == null ? Reply.notFound("Not Found") : Reply.ok(store.sprintReportJson(report));
        });
        // The user's reports of sprints that expired before the given day (the trophies list),
        // newest sprint first when order[sprint.startsAt]=desc.
        route("GET", "/sprint_reports", true, request -> {
            if (intOr(request.queryValue("user"), -1) != request.userId()) {
                return Reply.hydraError(403, "Access Denied.");
            }
            String before = request.queryValue("sprint.expiresAt[before]");
            java.time.LocalDate day = before == null ? null : java.time.LocalDate.parse(before.substring(0, 10));
            boolean ascending = !"desc".equalsIgnoreCase(request.queryValue("order[sprint.startsAt]"));
            List<Map<String, Object>> matching = new ArrayList<>();
            for (Store.SprintReport report : store.sprintReports(request.userId(), day, ascending)) {
                matching.add(store.sprintReportJson(report));
            }
            return Reply.ok(page(request, "/sprint_reports", matching));
        });
        route("GET", "/articles", true, request -> Reply.ok(page(request, "/articles", store.articles)));
        route("GET", "/sprint_reports/previous", true, request -> {
            Store.SprintReport report = store.previousSprintReport(request.userId());
            return report == null ? Reply.notFound("Not Found") : Reply.ok(store.sprintReportJson(report));
        });
        // After current and previous, which the id pattern would also match.
        route("GET", "/sprint_reports/{id}", true, request -> {
            Store.SprintReport report = store.sprintReport(request.intParam("id"));
            // Another user's report is not theirs to see.
            return report == null || report.userId != request.userId()
                    ? Reply.notFound("Not Found") : Reply.ok(store.sprintReportJson(report));
        });
        route("GET", "/body_measurements", true, request -> {
            String user = request.queryValue("sprintReport.user");
            int userId = user == null ? request.userId() : iriId("/users/" + user.substring(user.lastIndexOf('/') + 1));
            // A user sees only their own measurements, as the real API's access rule says.
            if (userId != request.userId()) {
                return Reply.hydraError(403, "Access Denied.");
            }
            boolean ascending = !"desc".equalsIgnoreCase(request.queryValue("order[sprintReport.sprint.startsAt]"));
            List<Map<String, Object>> members = new ArrayList<>();
            for (Store.BodyMeasurement measurement : store.bodyMeasurements(userId, ascending)) {
                Map<String, Object> json = store.bodyMeasurementJson(measurement);
                json.remove("@context");
                members.add(json);
            }
            return Reply.ok(page(request, "/body_measurements", members));
        });
        route("POST", "/body_measurements", true, request -> {
            Store.SprintReport report = store.sprintReport(iriId(request.jsonString("sprintReport")));
            if (report == null || report.userId != request.userId()) {
                return Reply.hydraError(400, "sprintReport must name a report of the signed-in user.");
            }
            return new Reply(201, store.bodyMeasurementJson(store.createBodyMeasurement(report, request.jsonObject())), "application/ld+json");
        });
        route("PUT", "/body_measurements/{id}", true, request -> {
            Store.BodyMeasurement measurement = store.bodyMeasurement(request.intParam("id"));
            if (measurement == null) {
                return Reply.notFound("Not Found");
            }
            if (store.sprintReport(measurement.sprintReportId).userId != request.userId()) {
                return Reply.hydraError(403, "Access Denied.");
            }
            return Reply.ok(store.bodyMeasurementJson(store.updateBodyMeasurement(measurement.id, request.jsonObject())));
        });
        route("GET", "/surveys/current", true, request -> Reply.ok(store.surveyJson()));
        // The user's response is made when first read, so answers always have one to name.
        route("GET", "/responses/current", true, request -> Reply.ok(store.responseJson(request.userId())));
        route("POST", "/single_choice_answers", true, request -> saveAnswer(request, null));
        route("PUT", "/single_choice_answers/{id}", true, request -> saveAnswer(request, request.intParam("id")));
        route("PUT", "/sprint_reports/{id}", true, request -> {
            Store.SprintReport report = store.sprintReport(request.intParam("id"));
            if (report == null || report.userId != request.userId()) {
                return Reply.notFound("Not Found");
            }
            if (request.jsonString("comment") != null) {
                report.comment = request.jsonString("comment");
            }
            if (request.jsonObject().get("isDone") instanceof Boolean isDone) {
                report.isDone = isDone;
            }
            return Reply.ok(store.sprintReportJson(report));
        });
        // A report photo: the report (its id or IRI), the title (front, side, rear) and the file.
        route("POST", "/report_images", true, request -> {
            Map<String, byte[]> parts = request.multipart();
            String reportPart = parts.containsKey("sprintReport") ? new String(parts.get("sprintReport"), StandardCharsets.UTF_8) : "";
            Store.SprintReport report = store.sprintReport(intOr(reportPart.substring(reportPart.lastIndexOf('/') + 1), -1));
            String title = parts.containsKey("title") ? new String(parts.get("title"), StandardCharsets.UTF_8) : null;
            if (report == null || report.userId != request.userId() || !List.of("front", "side", "rear").contains(title)
                    || parts.get("file") == null || parts.get("file").length == 0) {
                return Reply.hydraError(400, "sprintReport must be the user's report, title front, side or rear, and file an image.");
            }
            String fileName = parts.containsKey("file.filename") ? new String(parts.get("file.filename"), StandardCharsets.UTF_8) : "";
            String extension = fileName.toLowerCase(java.util.Locale.ROOT).endsWith(".png") ? ".png" : ".jpg";
            int id = store.addReportImage(report, title, extension, parts.get("file"));
            return new Reply(201, store.reportImageJson(id, report.images.get(id)), "application/ld+json");
        });
        route("DELETE", "/report_images/{id}", true, request -> {
            Store.SprintReport report = store.reportOfImage(request.intParam("id"));
            if (report == null || report.userId != request.userId()) {
                return Reply.notFound("Not Found");
            }
            store.deleteReportImage(request.intParam("id"));
            return new Reply(204, null, null);
        });
        route("POST", "/sprint_reports", true, request -> {
            Store.Sprint sprint = store.sprint(iriId(request.jsonString("sprint")));
            if (sprint == null || iriId(request.jsonString("user")) != request.userId()) {
                return Reply.hydraError(400, "sprint and user must name a sprint and the signed-in user.");
            }
            return new Reply(201, store.sprintReportJson(store.createSprintReport(request.userId(), sprint.id)), "application/ld+json");
        });
        route("POST", "/day_reports", true, request -> {
            Store.SprintReport sprintReport = store.sprintReport(iriId(request.jsonString("sprintReport")));
            Store.Day day = store.day(iriId(request.jsonString("day")));
            if (sprintReport == null || sprintReport.userId != request.userId() || day == null
                    || store.sprint(sprintReport.sprintId).days.stream().noneMatch(each -> each.id == day.id)) {
                return Reply.hydraError(400, "sprintReport must be the user's and day one of its sprint's days.");
            }
            return new Reply(201, store.dayReportJson(store.createDayReport(sprintReport, day.id)), "application/ld+json");
        });
        route("POST", "/boolean_task_reports", true, request -> reportTask(request, "BooleanTask", null));
        route("PUT", "/boolean_task_reports/{id}", true, request -> reportTask(request, "BooleanTask", request.intParam("id")));
        route("POST", "/numeric_task_reports", true, request -> reportTask(request, "NumericTask", null));
        route("PUT", "/numeric_task_reports/{id}", true, request -> reportTask(request, "NumericTask", request.intParam("id")));
        // Direct messages: a member sees the conversation, its members and its messages.
        route("GET", "/conversations", true, request -> {
            if (intOr(request.queryValue("members.user"), request.userId()) != request.userId()) {
                return Reply.hydraError(403, "Access Denied.");
            }
            boolean withLastMessage = "true".equals(request.queryValue("exists[lastMessage]"));
            // The admin's list filters on the user's own membership: bookmarked, or with a new message.
            boolean bookmarkedOnly = "true".equals(request.queryValue("members.bookmarked"));
            boolean unreadOnly = "true".equals(request.queryValue("unread"));
            List<Map<String, Object>> matching = new ArrayList<>();
            for (Store.Conversation conversation : store.conversationsOf(request.userId())) {
                Store.ConversationMember member = store.memberOf(conversation, request.userId());
                if ((!withLastMessage || conversation.lastMessageId != null)
                        && (!bookmarkedOnly || member.bookmarked) && (!unreadOnly || member.hasNewMessage)) {
                    matching.add(store.conversationJson(conversation, false));
                }
            }
            return Reply.ok(page(request, "/conversations", matching));
        });
        route("GET", "/conversations/{id}", true, request -> {
            Store.Conversation conversation = store.conversation(request.intParam("id"));
            if (conversation == null || store.memberOf(conversation, request.userId()) == null) {
                return Reply.notFound("Not Found");
            }
            return Reply.ok(store.conversationJson(conversation, true));
        });
        route("GET", "/conversation_members/{id}", true, request -> {
            Store.ConversationMember member = store.conversationMember(request.intParam("id"));
            if (member == null || store.memberOf(store.conversation(member.conversationId), request.userId()) == null) {
                return Reply.notFound("Not Found");
            }
            return Reply.ok(store.conversationMemberJson(member, true));
        });
        // A member changes only their own membership: the bookmark and the last message read.
        route("PUT", "/conversation_members/{id}", true, request -> {
            Store.ConversationMember member = store.conversationMember(request.intParam("id"));
            if (member == null || member.userId != request.userId()) {
                return Reply.notFound("Not Found");
            }
            Map<String, Object> fields = request.jsonObject();
            Store.Message lastSeen = fields.get("lastSeenMessage") instanceof String iri ? store.message(iriId(iri)) : null;
            if (fields.get("lastSeenMessage") != null && (lastSeen == null || lastSeen.conversationId != member.conversationId)) {
                return Reply.hydraError(400, "lastSeenMessage must be a message of the conversation.");
            }
            synchronized (store) {
                if (fields.get("bookmarked") instanceof Boolean bookmarked) {
                    member.bookmarked = bookmarked;
                }
                if (lastSeen != null) {
                    member.lastSeenMessageId = lastSeen.id;
                    member.hasNewMessage = false;
                }
            }
            return Reply.ok(store.conversationMemberJson(member, true));
        });
        // A conversation's messages created at or before createdAt[before] and after
        // createdAt[strictly_after], newest first unless
        // order[id]=asc, a page at a time.
        route("GET", "/messages", true, request -> {
            Store.Conversation conversation = store.conversation(iriId(request.queryValue("conversation")));
            if (conversation == null || store.memberOf(conversation, request.userId()) == null) {
                return Reply.hydraError(400, "conversation must be one of the user's.");
            }
            java.time.format.DateTimeFormatter format = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[XXX][XX][X]");
            String before = request.queryValue("createdAt[before]");
            String after = request.queryValue("createdAt[strictly_after]");
            List<Store.Message> all = store.messagesBetween(conversation.id,
                    after == null ? null : OffsetDateTime.parse(after, format).toInstant(),
                    before == null ? null : OffsetDateTime.parse(before, format).toInstant());
            if ("asc".equalsIgnoreCase(request.queryValue("order[id]"))) {
                java.util.Collections.reverse(all);
            }
            int page = Math.max(1, intOr(request.queryValue("page"), 1));
            int perPage = Math.max(1, intOr(request.queryValue("itemsPerPage"), 30));
            List<Map<String, Object>> items = new ArrayList<>();
            for (Store.Message message : all.subList(Math.min(all.size(), (page - 1) * perPage), Math.min(all.size(), page * perPage))) {
                items.add(store.messageJson(message, false));
            }
            Map<String, Object> body = collection("/messages", items);
            body.put("hydra:totalItems", all.size());
            return Reply.ok(body);
        });
        route("POST", "/message_texts", true, request -> {
            Store.Conversation conversation = store.conversation(iriId(request.jsonString("conversation")));
            String text = request.jsonString("text");
            if (conversation == null || store.memberOf(conversation, request.userId()) == null
                    || iriId(request.jsonString("user")) != request.userId() || text == null || text.isBlank()) {
                return Reply.hydraError(400, "text, conversation and user must be the user's own message in one of their conversations.");
            }
            Store.Message message = store.addTextMessage(conversation.id, request.userId(), text, request.jsonString("uuid"));
            return new Reply(201, store.messageJson(message, true), "application/ld+json");
        });
        // A chat photo or voice goes up first (multipart "file", a voice with its "duration"); the
        // message that carries it names its IRI.
        for (String kind : List.of("attachment_photos", "attachment_voices")) {
            route("POST", "/" + kind, true, request -> {
                Map<String, byte[]> parts = request.multipart();
                if (parts.get("file") == null || parts.get("file").length == 0 || parts.get("file.filename") == null) {
                    return Reply.hydraError(400, "file: This value should not be blank.");
                }
                String duration = parts.get("duration") == null ? null : new String(parts.get("duration"), StandardCharsets.UTF_8).trim();
                Map<String, Object> attachment = store.uploadMessageAttachment(kind, request.userId(),
                        new String(parts.get("file.filename"), StandardCharsets.UTF_8), parts.get("file"), duration == null ? null : Integer.valueOf(duration));
                return new Reply(201, store.messageAttachmentJson((String) attachment.get("@id")), "application/ld+json");
            });
        }
        for (String kind : List.of("message_photos", "message_voices")) {
            String attachmentKind = kind.equals("message_photos") ? "attachment_photos" : "attachment_voices";
            route("POST", "/" + kind, true, request -> {
                Store.Conversation conversation = store.conversation(iriId(request.jsonString("conversation")));
                String attachment = request.jsonString("attachment");
                if (conversation == null || store.memberOf(conversation, request.userId()) == null || iriId(request.jsonString("user")) != request.userId()
                        || attachment == null || !store.ownsMessageAttachment(attachment, request.userId(), attachmentKind)) {
                    return Reply.hydraError(400, "attachment, conversation and user must be the user's own upload in one of their conversations.");
                }
                Store.Message message = store.addMessage(conversation.id, request.userId(), "", attachment, request.jsonString("uuid"));
                return new Reply(201, store.messageJson(message, true), "application/ld+json");
            });
        }
        // The sender deletes a message of theirs (the app sends DELETE to the message's own IRI).
        for (String kind : List.of("message_texts", "message_photos", "message_voices")) {
            route("DELETE", "/" + kind + "/{id}", true, request -> {
                Store.Message message = store.message(request.intParam("id"));
                if (message == null || !store.messageIri(message).equals("/" + kind + "/" + message.id)) {
                    return Reply.notFound("Not Found");
                }
                if (message.userId != request.userId()) {
                    return Reply.hydraError(403, "Access Denied.");
                }
                store.deleteMessage(message.id);
                return new Reply(204, null, null);
            });
        }
    }

    /** A survey answer, new (answerId null) or changed: it must be in the user's response. */
    private Reply saveAnswer(Request request, Integer answerId) {
        int responseId = store.responseOf(request.userId());
        if (iriId(request.jsonString("response")) != responseId
                || (answerId != null && (store.answers.get(answerId) == null || store.answers.get(answerId)[0] != responseId))) {
            return Reply.hydraError(400, "response must be the signed-in user's response.");
        }
        Integer id = store.saveAnswer(answerId, responseId, iriId(request.jsonString("question")), iriId(request.jsonString("option")));
        if (id == null) {
            return Reply.hydraError(400, "option must be one of the question's options.");
        }
        return new Reply(answerId == null ? 201 : 200, store.answerJson(id), "application/ld+json");
    }

    /**
     * A task report, new (reportId null) or changed: the task must be of that type and of the day
     * reported, and the value a true/false or a count to match. Check-ins need a subscription.
     */
    private Reply reportTask(Request request, String type, Integer reportId) {
        if (!store.hasActiveSubscription(request.userId())) {
            return Reply.hydraError(403, "An active subscription is required to report tasks.");
        }
        if (!(request.json() instanceof Map<?, ?> body)) {
            throw new IllegalArgumentException("The request body must be a JSON object.");
        }
        Store.DayReport dayReport = store.dayReport(iriId(request.jsonString("dayReport")));
        int taskId = iriId(request.jsonString("task"));
        if (dayReport == null || store.sprintReport(dayReport.sprintReportId).userId != request.userId()) {
            return Reply.hydraError(400, "dayReport must be one of the user's day reports.");
        }
        boolean taskOfDay = store.day(dayReport.dayId).tasks.stream()
                .anyMatch(task -> task.get("id").equals(taskId) && task.get("@type").equals(type));
        Object value = body.get("value");
        boolean valueFits = type.equals("BooleanTask") ? value instanceof Boolean
                : value instanceof Number number && number.doubleValue() >= 0;
        if (!taskOfDay || !valueFits) {
            return Reply.hydraError(400, "task must be a " + type + " of the day, with a fitting value.");
        }
        if (reportId != null) {
            Store.TaskReport existing = store.taskReport(reportId);
            if (existing == null || existing.dayReportId != dayReport.id || existing.taskId != taskId) {
                return Reply.notFound("Not Found");
            }
        }
        Store.TaskReport report = store.reportTask(dayReport, taskId, type, value);
        return new Reply(reportId == null ? 201 : 200, store.taskReportJson(report), "application/ld+json");
    }

    /** The number at the end of an IRI such as /days/12; -1 (no record) when there is none. */
    private static int iriId(String iri) {
        return iri == null ? -1 : intOr(iri.substring(iri.lastIndexOf('/') + 1), -1);
    }

    /** A date-time as the app sends it (ISO-8601 with an offset); the fallback when absent. */
    private static Instant instantOr(String text, Instant fallback) {
        // A bare day (the report detail's sprint bounds) is its start, in UTC.
        return text == null || text.isEmpty() ? fallback : text.length() == 10
                ? java.time.LocalDate.parse(text).atStartOfDay(java.time.ZoneOffset.UTC).toInstant() : OffsetDateTime.parse(text).toInstant();
    }

    private static int intOr(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text);
        } catch (NumberFormatException notANumber) {
            return fallback;
        }
    }

    /** The sprint of an order request's first item ("/sprints/3"), or null. */
    private Store.Sprint orderedSprint(Request request) {
        if (!(request.jsonObject().get("orderItems") instanceof List<?> items) || items.isEmpty()
                || !(items.get(0) instanceof Map<?, ?> item) || !(item.get("sprint") instanceof String sprintIri)) {
            return null;
        }
        return store.sprint(intOr(sprintIri.substring(sprintIri.lastIndexOf('/') + 1), -1));
    }

    /** A hydra collection of the items, all on one page. */
    private Map<String, Object> collection(String iri, List<Map<String, Object>> items) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("@context", "/contexts/" + iri.substring(1));
        body.put("@id", iri);
        body.put("@type", "hydra:Collection");
        synchronized (store) {
            body.put("hydra:member", new ArrayList<>(items));
        }
        body.put("hydra:totalItems", items.size());
        return body;
    }

    /** The page of a hydra collection that the request asks for (itemsPerPage 30 unless it says), with the total of all items. */
    private Map<String, Object> page(Request request, String iri, List<Map<String, Object>> all) {
        int page = Math.max(1, intOr(request.queryValue("page"), 1));
        int perPage = Math.max(1, intOr(request.queryValue("itemsPerPage"), 30));
        int from = Math.min(all.size(), (page - 1) * perPage);
        // Pages carry no hydra:view in this stub, unlike API Platform, whose paginated collections
        // add hydra:view links to the first, last, previous and next pages.
        Map<String, Object> body = collection(iri, all.subList(from, Math.min(all.size(), from + perPage)));
        body.put("hydra:totalItems", all.size());
        return body;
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
        } else if (reply.status == 302) {
            exchange.getResponseHeaders().set("Location", reply.contentType);
        }
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        String query = exchange.getRequestURI().getRawQuery();
        String request = method + " " + rawPath + (query == null ? "" : "?" + query);
        requests.add(request);
        System.out.println(request + " " + reply.status);
    }

    /**
     * The Mercure hub: one subscriber's stream of a topic's updates, as server-sent events, from
     * the update after Last-Event-ID (or only new ones without it), until the client goes or the
     * server stops.
     */
    private void mercure(HttpExchange exchange) throws IOException {
        Map<String, List<String>> query = parseForm(exchange.getRequestURI().getRawQuery());
        // Only the first topic parameter is served in this stub, unlike a Mercure hub, which
        // accepts several topic parameters on one subscription and sends the updates of each.
        String topic = query.containsKey("topic") ? query.get("topic").get(0) : null;
        if (topic == null) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        List<String> lastEventId = query.get("Last-Event-ID");
        int after = lastEventId == null ? store.lastMercureUpdateId() : intOr(lastEventId.get(0), store.lastMercureUpdateId());
        exchange.getResponseHeaders().set("Content-Type", "text/event-stream");
        exchange.sendResponseHeaders(200, 0);
        System.out.println("GET /.well-known/mercure?topic=" + topic + " 200 (stream)");
        mercureSubscribers.merge(topic, 1, Integer::sum);
        try (OutputStream out = exchange.getResponseBody()) {
            // A comment opens the stream at once, so the client sees it connected.
            out.write(":\n\n".getBytes(StandardCharsets.UTF_8));
            out.flush();
            while (true) {
                List<Store.MercureUpdate> updates = store.mercureUpdatesAfter(topic, after, 1000);
                for (Store.MercureUpdate update : updates) {
                    out.write(("id: " + update.id() + "\ndata: " + GSON.toJson(update.data()) + "\n\n").getBytes(StandardCharsets.UTF_8));
                    after = update.id();
                }
                // A quiet second sends a comment, so a client that has gone is noticed.
                if (updates.isEmpty()) {
                    out.write(":\n".getBytes(StandardCharsets.UTF_8));
                }
                out.flush();
            }
        } catch (IOException | InterruptedException gone) {
            // The client closed the stream, or the server is stopping.
        } finally {
            mercureSubscribers.merge(topic, -1, Integer::sum);
        }
    }

    public List<String> requests() {
        return requests;
    }

    /** How many streams of the topic are open now. */
    public int mercureSubscribers(String topic) {
        return mercureSubscribers.getOrDefault(topic, 0);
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
            byte[] bytes;
            try (InputStream in = exchange.getRequestBody()) {
                bytes = in.readAllBytes();
            }
            return route.handler.handle(new Request(method, rawPath, pathParams,
                    parseForm(exchange.getRequestURI().getRawQuery()), new String(bytes, StandardCharsets.UTF_8), userId,
                    bytes, exchange.getRequestHeaders().getFirst("Content-Type")));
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
                   String body, Integer userId, byte[] bytes, String contentType) {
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

        /** The body as a JSON object. */
        @SuppressWarnings("unchecked")
        Map<String, Object> jsonObject() {
            if (!(json() instanceof Map<?, ?> object)) {
                throw new IllegalArgumentException("The request body must be a JSON object.");
            }
            return (Map<String, Object>) object;
        }

        /** A string field of a JSON object body; null when absent or not a string. */
        String jsonString(String name) {
            if (!(json() instanceof Map<?, ?> object)) {
                throw new IllegalArgumentException("The request body must be a JSON object.");
            }
            return object.get(name) instanceof String value ? value : null;
        }

        /**
         * A multipart/form-data body by part name: each part's bytes, and its file name under
         * "name.filename" when it has one.
         */
        Map<String, byte[]> multipart() {
            String type = contentType == null ? "" : contentType;
            int at = type.indexOf("boundary=");
            if (!type.startsWith("multipart/form-data") || at < 0) {
                throw new IllegalArgumentException("The request body must be multipart/form-data.");
            }
            String boundary = "--" + type.substring(at + 9).replace("\"", "");
            // ISO-8859-1 maps each byte to one char and back, so file bytes pass through unchanged.
            String text = new String(bytes, StandardCharsets.ISO_8859_1);
            Map<String, byte[]> parts = new LinkedHashMap<>();
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int headersEnd = part.indexOf("\r\n\r\n");
                if (headersEnd < 0) {
                    continue;
                }
                String headers = part.substring(0, headersEnd);
                String content = part.substring(headersEnd + 4, Math.max(headersEnd + 4, part.length() - 2));
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (name.find()) {
                    parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
                    if (file.find()) {
                        parts.put(name.group(1) + ".filename", file.group(1).getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
            return parts;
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

        /** A redirect: the location stands in the content type's place, and there is no body. */
        static Reply redirect(String location) {
            return new Reply(302, null, location);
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
