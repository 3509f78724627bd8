/*
 * Stand-in for the app's backend, for the start command and tests: the in-memory store that every
 * answer is computed from, with methods a test calls to seed users and issue or expire tokens.
 */
package live.bodygram.backend;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.io.ByteBufferSeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rational;

/**
 * All state of the stand-in backend. Public methods are synchronized because the HTTP server
 * answers on several threads while a test may seed or change records at the same time.
 */
public final class Store {
    /** ISO 8601 with a "+hh:mm" offset, the form API Platform writes and the app's DateUtils reads. */
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");
    private static final Locale PERSIAN = Locale.forLanguageTag("fa");

    /** How long newly issued tokens stay valid; a test lowers these to see tokens expire. */
    public volatile long tokenLifetimeSeconds = 3600;
    public volatile long refreshTokenLifetimeSeconds = 30L * 24 * 3600;
    /** How long a sign-in code sent by text message stays usable. */
    public volatile long otpLifetimeSeconds = 180;
    /** The zone whose calendar decides "today" for sprint days and the current day. */
    public final ZoneId zone = ZoneId.systemDefault();

    public final AppInformation appInformation = new AppInformation();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Integer, Sprint> sprints = new LinkedHashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    /** The latest sign-in code per mobile number; a new request replaces the older code. */
    private final Map<String, Otp> otps = new HashMap<>();
    /** Mercure tokens and the user each was issued to. */
    private final Map<String, Integer> mercureTokens = new HashMap<>();
    /** The app's devices by their id (the Android id the app sends as uuid), with the fields it sent. */
    private final Map<String, Map<String, Object>> devices = new LinkedHashMap<>();
    /** Media files that the stand-in serves under /media/, by file name, as the CDN would. */
    private final Map<String, byte[]> media = new HashMap<>();
    private final Map<Integer, PaymentImage> paymentImages = new HashMap<>();
    /** The stand-in's own address with a trailing slash, so video URLs in days point back at it. */
    public volatile String baseUrl = "http://127.0.0.1/";
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1;
    private int nextSprintId = 1;
    private int nextDayId = 1;
    private int nextTaskId = 1;
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final Map<Integer, SprintReport> sprintReports = new LinkedHashMap<>();
    private final Map<Integer, DayReport> dayReports = new LinkedHashMap<>();
    private final Map<Integer, TaskReport> taskReports = new LinkedHashMap<>();
    /** Contents (named images and texts the app places) and highlights, as the admin made them. */
    public final List<Map<String, Object>> contents = new ArrayList<>();
    public final List<Map<String, Object>> highlights = new ArrayList<>();
    /** Each highlight's photo posts (story pages) by highlight id, in their order. */
    private final Map<Integer, List<Map<String, Object>>> highlightPosts = new HashMap<>();
    private int nextHighlightPostId = 1;
    /** The story photos uploaded and not yet deleted, by IRI. */
    private final Map<String, Map<String, Object>> highlightAttachments = new HashMap<>();
    /** The posts of the free layer's feed, as the admin published them. */
    public final List<Map<String, Object>> posts = new ArrayList<>();
    /** The knowledge tab's articles, in their position order; a test adds them with addArticle. */
    public final List<Map<String, Object>> articles = new ArrayList<>();
    private int nextOrderId = 1, nextReportId = 1;
    private final Map<Integer, BodyMeasurement> bodyMeasurements = new LinkedHashMap<>();
    private int nextMeasurementId = 1;
    private int nextReportImageId = 1;
    private int nextVideoId = 1;
    /** Direct messages: conversations, their members (one per user) and the messages, by id. */
    private final Map<Integer, Conversation> conversations = new LinkedHashMap<>();
    private final Map<Integer, ConversationMember> conversationMembers = new LinkedHashMap<>();
    private final Map<Integer, Message> messages = new LinkedHashMap<>();
    private int nextConversationId = 1, nextConversationMemberId = 1, nextMessageId = 1;

    public Store() {
        Sprint current = createSprintForMonth(today());
        appInformation.currentSprintId = current.id;
        String[][] contentSeeds = {
                {"path_image_top", "https://cdn.bodygram.example/path/top.png"},
                {"path_image_bottom", "https://cdn.bodygram.example/path/bottom.png"},
                {"path_nosub_image_top", "https://cdn.bodygram.example/path/nosub-top.png"},
                {"path_nosub_image_bottom", "https://cdn.bodygram.example/path/nosub-bottom.png"},
                {"direct_off", null}};
        for (String[] seed : contentSeeds) {
            Map<String, Object> content = resource(false, "Content", "/contents/" + (contents.size() + 1));
            content.put("id", contents.size() + 1);
            content.put("name", seed[0]);
            content.put("action", seed[1]);
            content.put("actionTitle", null);
            content.put("body", seed[1] == null ? "Ask your coach directly." : null);
            contents.add(content);
        }
        // The free layer's texts for each registration state (HTML bodies, as the admin writes
        // them), the buttons where there is something to do, and the path's line for users
        // without a subscription.
        String[][] freeLayerSeeds = {
                {"reg_not_started", "<p>Registration for the next month opens soon.</p>", null},
                {"reg_started", "<p>Registration for this month is open.</p>", "Register"},
                {"reg_ended", "<p>Registration for this month has closed.</p>", null},
                {"new_orders_delivered", "<p>Your subscription is ready: the month starts soon.</p>", null},
                {"new_registration_policy", "<p>Orders are confirmed after payment.</p>", null},
                {"path_nosub_user", "Bodygram", null}};
        for (String[] seed : freeLayerSeeds) {
            Map<String, Object> content = resource(false, "Content", "/contents/" + (contents.size() + 1));
            content.put("id", contents.size() + 1);
            content.put("name", seed[0]);
            content.put("body", seed[1]);
            content.put("actionTitle", seed[2]);
            content.put("action", null);
            contents.add(content);
        }
        for (String name : new String[]{"warm-up.mp4", "stretching.mp4"}) {
            int id = posts.size() + 1;
            Map<String, Object> post = resource(false, "Post", "/posts/" + id);
            post.put("id", id);
            post.put("position", id);
            post.put("isFeatured", id == 1);
            post.put("isPublished", true);
            Map<String, Object> attachment = resource(false, "MediaObject", "/media_objects/" + id);
            attachment.put("id", String.valueOf(id));
            attachment.put("name", name);
            attachment.put("originalName", name);
            attachment.put("mimeType", "video/mp4");
            post.put("attachment", attachment);
            posts.add(post);
        }
        for (String title : new String[]{"Week one", "Before and after"}) {
            Map<String, Object> highlight = resource(false, "Highlight", "/highlights/" + (highlights.size() + 1));
            highlight.put("id", highlights.size() + 1);
            highlight.put("title", title);
            highlight.put("isPublished", true);
            highlights.add(highlight);
        }
        // The admin's story photos: two pages in the first highlight, one in the second.
        addHighlightPhoto(1, 0xC0392B);
        addHighlightPhoto(1, 0x2980B9);
        addHighlightPhoto(2, 0x27AE60);
    }

    public LocalDate today() {
        return LocalDate.now(zone);
    }

    // ---- users ----

    public synchronized User createUser(String mobileNumber) {
        User user = new User(nextUserId++, mobileNumber);
        users.put(user.id, user);
        return user;
    }

    public synchronized User user(int id) {
        return users.get(id);
    }

    /**
     * Changes the fields that the app's ApiReqUserUpdate sent and leaves the others as they are
     * (Gson leaves a null field out). nextWorkoutType comes as an IRI and is kept as the embedded
     * object that the user's JSON carries.
     */
    public synchronized User updateUser(int id, Map<?, ?> fields) {
        User user = users.get(id);
        for (Map.Entry<?, ?> field : fields.entrySet()) {
            Object value = field.getValue();
            switch (String.valueOf(field.getKey())) {
                case "firstName" -> user.firstName = text(field.getKey(), value);
                case "lastName" -> user.lastName = text(field.getKey(), value);
                case "birthDate" -> user.birthDate = text(field.getKey(), value);
                case "level" -> user.level = text(field.getKey(), value);
                case "city" -> user.city = text(field.getKey(), value);
                case "job" -> user.job = text(field.getKey(), value);
                case "characteristics" -> user.characteristics = text(field.getKey(), value);
                case "instagram" -> user.instagram = text(field.getKey(), value);
                case "height" -> {
                    // Gson reads every JSON number as a double; a height is whole centimetres.
                    if (value != null && !(value instanceof Double number && number == Math.rint(number))) {
                        throw new IllegalArgumentException("height: This value should be of type int.");
                    }
                    user.height = value == null ? null : ((Double) value).intValue();
                }
                case "nextWorkoutType" -> {
                    String iri = text(field.getKey(), value);
                    user.nextWorkoutType = iri == null ? null : new LinkedHashMap<>(Map.of("@id", iri));
                }
                default -> throw new IllegalArgumentException(field.getKey() + ": This field is not writable.");
            }
        }
        return user;
    }

    private static String text(Object name, Object value) {
        if (value != null && !(value instanceof String)) {
            throw new IllegalArgumentException(name + ": This value should be of type string.");
        }
        return (String) value;
    }

    public synchronized User userByMobileNumber(String mobileNumber) {
        return users.values().stream().filter(user -> user.mobileNumber.equals(mobileNumber)).findFirst().orElse(null);
    }

    // ---- devices ----

    /** The stored device, or null when no device has that id. */
    public synchronized Map<String, Object> device(String id) {
        Map<String, Object> device = devices.get(id);
        return device == null ? null : new LinkedHashMap<>(device);
    }

    /** Stores a new device under its id, or replaces the one stored there. */
    public synchronized Map<String, Object> saveDevice(String id, Map<String, Object> fields) {
        Map<String, Object> device = new LinkedHashMap<>(fields);
        device.put("uuid", id);
        devices.put(id, device);
        return new LinkedHashMap<>(device);
    }

    /** Takes the sent fields into a known device; null when the id is unknown. */
    public synchronized Map<String, Object> updateDevice(String id, Map<String, Object> fields) {
        Map<String, Object> device = devices.get(id);
        if (device == null) {
            return null;
        }
        device.putAll(fields);
        device.put("uuid", id);
        return new LinkedHashMap<>(device);
    }

    public synchronized Map<String, Object> deviceJson(Map<String, Object> device) {
        Map<String, Object> json = resource(true, "Device", "/devices/" + device.get("uuid"));
        json.putAll(device);
        return json;
    }

    // ---- tokens ----

    public synchronized String issueAccessToken(int userId) {
        return issue(userId, false, tokenLifetimeSeconds);
    }

    public synchronized String issueRefreshToken(int userId) {
        return issue(userId, true, refreshTokenLifetimeSeconds);
    }

    private String issue(int userId, boolean refresh, long lifetimeSeconds) {
        String value = randomValue();
        tokens.put(value, new Token(value, userId, refresh, Instant.now().plusSeconds(lifetimeSeconds)));
        return value;
    }

    private String randomValue() {
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /**
     * Takes a refresh token in exchange for new tokens: returns its user and forgets the token, so
     * each refresh token works once; null when it is unknown, an access token, or expired. Checked
     * and removed under one lock, so two refreshes racing with the same token cannot both win.
     */
    public synchronized Integer redeemRefreshToken(String value) {
        Token token = token(value);
        if (token == null || !token.refresh || token.expired()) {
            return null;
        }
        tokens.remove(value);
        return token.userId;
    }

    /** A Mercure (live messages) token for the user; the store remembers whom it was issued to. */
    public synchronized String issueMercureToken(int userId) {
        String value = randomValue();
        mercureTokens.put(value, userId);
        return value;
    }

    /** The user a Mercure token was issued to, or null when the store never issued it. */
    public synchronized Integer mercureTokenUserId(String value) {
        return value == null ? null : mercureTokens.get(value);
    }

    // ---- sign-in codes ----

    /**
     * Makes a fresh random 5-digit code for the number, replacing any earlier one. It never starts
     * with 0, so it stays 5 digits even where it is read as a number.
     */
    public synchronized Otp issueOtp(String mobileNumber) {
        Instant now = Instant.now();
        Otp otp = new Otp(mobileNumber, String.valueOf(10_000 + random.nextInt(90_000)), now,
                now.plusSeconds(otpLifetimeSeconds));
        otps.put(mobileNumber, otp);
        return otp;
    }

    /** The latest code issued for the number, used or not, or null when none was; tests read it here. */
    public synchronized String lastOtpCode(String mobileNumber) {
        Otp otp = otps.get(mobileNumber);
        return otp == null ? null : otp.code;
    }

    /**
     * Spends the code: true only when it is the number's latest code, unused and not expired, and
     * then it is marked used so it cannot sign in twice.
     */
    public synchronized boolean useOtp(String mobileNumber, String code) {
        Otp otp = mobileNumber == null ? null : otps.get(mobileNumber);
        if (otp == null || otp.used || otp.expired() || !otp.code.equals(code)) {
            return false;
        }
        otp.used = true;
        return true;
    }

    /** Makes the number's latest code expire now, so verifying it gets "Invalid code". */
    public synchronized void expireOtp(String mobileNumber) {
        Otp otp = otps.get(mobileNumber);
        if (otp != null) {
            otp.expiresAt = Instant.now().minusSeconds(1);
        }
    }

    /** The stored token with this value, or null when the store never issued it. */
    public synchronized Token token(String value) {
        return value == null ? null : tokens.get(value);
    }

    /** Makes a token expire now, so the next request with it gets "Expired JWT Token". */
    public synchronized void expireToken(String value) {
        Token token = tokens.get(value);
        if (token != null) {
            token.expiresAt = Instant.now().minusSeconds(1);
        }
    }

    // ---- sprints ----

    public synchronized Sprint sprint(int id) {
        return sprints.get(id);
    }

    /** The sprint the app information names as current, or null when it names none. */
    public synchronized Sprint currentSprint() {
        Integer id = appInformation.currentSprintId;
        return id == null ? null : sprints.get(id);
    }

    /** Creates a sprint spanning the calendar month of the given date, one day record per date. */
    public synchronized Sprint createSprintForMonth(LocalDate anyDateInMonth) {
        LocalDate first = anyDateInMonth.withDayOfMonth(1);
        Sprint sprint = new Sprint(nextSprintId++, first);
        // Registration opens ten days before the month and closes on its fifth day.
        sprint.registrationOpens = ZonedDateTime.of(first.minusDays(10), LocalTime.MIDNIGHT, zone);
        sprint.registrationCloses = ZonedDateTime.of(first.plusDays(4), LocalTime.of(23, 59, 59), zone);
        for (int number = 1; number <= first.lengthOfMonth(); number++) {
            Day day = new Day(nextDayId++, number, first.plusDays(number - 1));
            // Every day: two yes-or-no tasks, the water glasses, and its class video.
            day.tasks.add(task("BooleanTask", "Morning class", 1));
            day.tasks.add(task("BooleanTask", "No sugar today", 2));
            day.tasks.add(task("NumericTask", "Water glasses", 3));
            Map<String, Object> video = addClassVideo(day, "Class of day " + number, 120);
            video.put("description", "Day " + number + " of " + first.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
            sprint.days.add(day);
        }
        sprints.put(sprint.id, sprint);
        return sprint;
    }

    private Map<String, Object> task(String type, String name, int position) {
        int id = nextTaskId++;
        Map<String, Object> json = resource(false, type, "/tasks/" + id);
        json.put("id", id);
        json.put("name", name);
        json.put("position", position);
        return json;
    }

    public synchronized Day day(int id) {
        for (Sprint sprint : sprints.values()) {
            for (Day day : sprint.days) {
                if (day.id == id) {
                    return day;
                }
            }
        }
        return null;
    }

    // ---- orders and subscriptions ----

    /** An order of the sprint; it stays Pending (unpaid) until a payment marks it paid. */
    public synchronized Order placeOrder(int userId, int sprintId) {
        return placeOrder(userId, sprintId, "ZarinpalPayment");
    }

    /**
     * An order paid through this gateway (the payment's JSON-LD type: ZarinpalPayment,
     * SepPayment, MyketPayment); the order has one payment, with the order's id.
     */
    public synchronized Order placeOrder(int userId, int sprintId, String paymentType) {
        Order order = placeOrderAt(userId, sprintId, Instant.now());
        order.paymentType = paymentType;
        return order;
    }

    /** An order made at the given time (an earlier month's, as a report's receipts are). */
    public synchronized Order placeOrderAt(int userId, int sprintId, Instant createdAt) {
        Order order = new Order(nextOrderId++, userId, sprintId, "ZarinpalPayment", createdAt);
        orders.put(order.id, order);
        return order;
    }

    public synchronized Order order(int id) {
        return orders.get(id);
    }

    /** Every sprint, in the order they were made. */
    public synchronized List<Sprint> sprints() {
        return new ArrayList<>(sprints.values());
    }

    /** The user's orders, oldest first. */
    public synchronized List<Order> orders(int userId) {
        return orders.values().stream().filter(order -> order.userId == userId).toList();
    }

    /** The order whose payment this is: the payment's type and id, as its IRI names them. */
    public synchronized Order orderOfPayment(String paymentType, int paymentId) {
        Order order = orders.get(paymentId);
        return order != null && paymentType.equals(order.paymentType) ? order : null;
    }

    /** The payment's IRI: /zarinpal_payments/3 for a ZarinpalPayment of order 3. */
    public static String paymentIri(Order order) {
        return paymentCollection(order.paymentType) + "/" + order.id;
    }

    /** The collection of a payment type: /zarinpal_payments for ZarinpalPayment. */
    public static String paymentCollection(String paymentType) {
        // This only turns CamelCase into snake_case and appends "s". API Platform builds a
        // resource's path with a real English pluralizer, so the two agree only for names whose
        // plural just adds "s", as the payment types used here do.
        return "/" + paymentType.replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase(Locale.ROOT) + "s";
    }

    public synchronized Map<String, Object> orderJson(Order order) {
        Map<String, Object> json = resource(false, "Order", "/orders/" + order.id);
        json.put("id", order.id);
        json.put("price", sprints.get(order.sprintId).price);
        json.put("status", order.status);
        json.put("createdAt", ZonedDateTime.ofInstant(order.createdAt, zone).format(DATE_TIME));
        json.put("payment", order.paymentType == null ? null : paymentJson(order));
        // An order is of one sprint: its one item, the month and its price (the receipts' rows).
        Map<String, Object> itemSprint = new LinkedHashMap<>();
        itemSprint.put("id", order.sprintId);
        itemSprint.put("monthName", sprint(order.sprintId).firstDay.getMonth().getDisplayName(TextStyle.FULL, PERSIAN));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", order.id);
        item.put("price", sprints.get(order.sprintId).price);
        item.put("sprint", itemSprint);
        json.put("orderItems", List.of(item));
        return json;
    }

    /** The order's payment: its status follows the order's (Pending until paid). */
    public synchronized Map<String, Object> paymentJson(Order order) {
        Map<String, Object> json = resource(false, order.paymentType, paymentIri(order));
        json.put("id", order.id);
        json.put("amount", sprints.get(order.sprintId).price);
        json.put("status", order.status);
        json.put("order", "/orders/" + order.id);
        json.put("user", "/users/" + order.userId);
        if (order.paymentImageId != null) {
            json.put("image", paymentImageJson(order.paymentImageId));
        }
        return json;
    }

    /** A bank receipt photo sent by a user; the id it is stored under. */
    public synchronized int addPaymentImage(int userId, String extension, byte[] bytes) {
        int id = nextReportImageId++;
        String fileName = "payment_image_" + id + extension;
        media.put(fileName, bytes);
        paymentImages.put(id, new PaymentImage(userId, fileName));
        return id;
    }

    public synchronized PaymentImage paymentImage(int id) {
        return paymentImages.get(id);
    }

    public synchronized Map<String, Object> paymentImageJson(int id) {
        Map<String, Object> json = resource(true, "PaymentImage", "/payment_images/" + id);
        json.put("id", String.valueOf(id));
        json.put("url", baseUrl + "media/" + paymentImages.get(id).fileName());
        return json;
    }

    /**
     * The order is paid by bank transfer with this receipt: it stays Pending until the transfer
     * is checked, which only a test's own markOrderPaid does here.
     */
    public synchronized void payByTransfer(Order order, int paymentImageId) {
        order.paymentType = "TransferPayment";
        order.paymentImageId = paymentImageId;
    }

    /** Deletes the receipt photo and takes it off the order that it paid. */
    public synchronized void deletePaymentImage(int id) {
        media.remove(paymentImages.remove(id).fileName());
        orders.values().stream().filter(order -> Integer.valueOf(id).equals(order.paymentImageId)).forEach(order -> order.paymentImageId = null);
    }

    /** A receipt photo: whose it is and the media file that holds it. */
    public record PaymentImage(int userId, String fileName) {
    }

    /** The payment gateway's part: only a test calls it, as only a real payment would. */
    public synchronized void markOrderPaid(int orderId) {
        orders.get(orderId).status = "Delivered";
    }

    /**
     * The user's subscriptions: one per paid (Delivered) order, of the sprints that start on or
     * after the day given (every one when null), with the sprint and whether it has odd days.
     */
    public synchronized List<Map<String, Object>> subscriptionsJson(int userId, LocalDate startsAfter) {
        List<Map<String, Object>> subscriptions = new ArrayList<>();
        for (Order order : orders(userId)) {
            Sprint sprint = sprints.get(order.sprintId);
            if (order.status.equals("Delivered") && (startsAfter == null || !sprint.firstDay.isBefore(startsAfter))) {
                Map<String, Object> json = resource(false, "Subscription", "/subscriptions/" + order.id);
                json.put("id", order.id);
                json.put("user", "/users/" + userId);
                json.put("sprint", sprintJson(sprint));
                json.put("hasOddDays", sprint.hasOddDays);
                subscriptions.add(json);
            }
        }
        return subscriptions;
    }

    /** A subscription is a paid (Delivered) order of the current sprint. */
    public synchronized boolean hasActiveSubscription(int userId) {
        Integer current = appInformation.currentSprintId;
        return orders.values().stream().anyMatch(order -> order.userId == userId
                && current != null && order.sprintId == current && order.status.equals("Delivered"));
    }

    // ---- sprint, day and task reports ----

    public synchronized SprintReport sprintReport(int userId, int sprintId) {
        return sprintReports.values().stream().filter(report -> report.userId == userId && report.sprintId == sprintId)
                .findFirst().orElse(null);
    }

    public synchronized SprintReport sprintReport(int id) {
        return sprintReports.get(id);
    }

    /** The user's report of the sprint; one per user and sprint, so a second create gives the first. */
    public synchronized SprintReport createSprintReport(int userId, int sprintId) {
        SprintReport existing = sprintReport(userId, sprintId);
        if (existing != null) {
            return existing;
        }
        SprintReport report = new SprintReport(nextReportId++, userId, sprintId);
        sprintReports.put(report.id, report);
        return report;
    }

    /** The coach answers the report: the text, and the page it points to (may be null), from now on. */
    public synchronized SprintReport respondToReport(int reportId, String feedback, String instagramPage) {
        SprintReport report = sprintReport(reportId);
        report.feedback = feedback;
        report.instagramPage = instagramPage;
        report.feedbackAt = ZonedDateTime.now(zone);
        return report;
    }

    /**
     * The user's reports of sprints that expired (a week after their last day) before the given
     * day, or all their reports when day is null, ordered by the sprint's start.
     */
    public synchronized List<SprintReport> sprintReports(int userId, LocalDate expiredBefore, boolean ascending) {
        java.util.Comparator<SprintReport> order = java.util.Comparator.comparing(report -> sprint(report.sprintId).firstDay);
        return sprintReports.values().stream()
                .filter(report -> report.userId == userId)
                .filter(report -> expiredBefore == null || expiresOn(sprint(report.sprintId)).isBefore(expiredBefore))
                .sorted(ascending ? order : order.reversed())
                .toList();
    }

    /** The day a sprint's reports close: a week after its last day. */
    private static LocalDate expiresOn(Sprint sprint) {
        return sprint.firstDay.plusDays(sprint.days.size() - 1 + 7);
    }

    /** Adds an article to the knowledge tab, at the next position. */
    public synchronized Map<String, Object> addArticle(String title, String body) {
        int id = articles.size() + 1;
        Map<String, Object> article = resource(false, "Article", "/articles/" + id);
        article.put("id", id);
        article.put("title", title);
        article.put("body", body);
        article.put("position", id);
        articles.add(article);
        return article;
    }

    // ---- class videos ----

    /**
     * Gives the day a class video of the given length as an HLS master playlist that the stand-in
     * writes itself and serves under the URL that the video names: three video qualities (one
     * colour each, H.264 in MP4, encoded here by jcodec) and their shared sound, a tone as a WAV
     * file (8 kHz, 16-bit mono). The app's player (stubs/java/androidx/media3/exoplayer/hls)
     * reads each variant's URI as one whole file.
     */
    public synchronized Map<String, Object> addClassVideo(Day day, String title, int seconds) {
        int id = nextVideoId++;
        // Classes of one length share one set of files.
        String name = "class-" + seconds + "s";
        String fileName = name + ".m3u8";
        media.computeIfAbsent(name + ".wav", file -> toneWav(seconds));
        StringBuilder playlist = new StringBuilder("#EXTM3U\n")
                .append("#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"sound\",NAME=\"Class\",DEFAULT=YES,URI=\"").append(name).append(".wav\"\n");
        int[][] qualities = {{256, 144, 0x2E7D32}, {426, 240, 0x1565C0}, {640, 360, 0xC62828}};
        for (int[] quality : qualities) {
            String variant = name + "-" + quality[1] + "p.mp4";
            media.computeIfAbsent(variant, file -> ENCODED_VIDEOS.computeIfAbsent(file, key -> solidMp4(quality[0], quality[1], seconds, quality[2])));
            playlist.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(quality[0] * quality[1] * 2).append(",RESOLUTION=")
                    .append(quality[0]).append('x').append(quality[1]).append(",CODECS=\"avc1.42c01e\",AUDIO=\"sound\"\n")
                    .append(variant).append('\n');
        }
        media.put(fileName, playlist.toString().getBytes(StandardCharsets.UTF_8));
        Map<String, Object> video = resource(false, "Video", "/videos/" + id);
        video.put("id", id);
        video.put("title", title);
        video.put("description", null);
        video.put("url", "/media/" + fileName);
        video.put("thumbnailUrl", null);
        video.put("endsAt", dateTime(day.date, LocalTime.of(23, 59, 59)));
        day.videos.add(video);
        return video;
    }

    /** The address of a video's file on this stand-in, as the app receives it. */
    public synchronized String videoUrl(Map<String, Object> video) {
        return baseUrl + ((String) video.get("url")).substring(1);
    }

    /** Keeps a file under /media/, as an upload to the CDN would (the SDK's notifications name such files). */
    public synchronized void putMedia(String fileName, byte[] bytes) {
        media.put(fileName, bytes);
    }

    /** A media file's bytes, or null when the stand-in has none by that name. */
    public synchronized byte[] media(String fileName) {
        return media.get(fileName);
    }

    // ---- highlight posts ----

    /**
     * Adds a photo page to a highlight's story: a small one-colour PNG that the stand-in writes
     * itself and serves under /media/, as the admin's upload would be.
     */
    public synchronized Map<String, Object> addHighlightPhoto(int highlightId, int rgb) {
        int id = nextHighlightPostId++;
        String fileName = "highlight-" + id + ".png";
        media.put(fileName, solidPng(8, 8, rgb));
        List<Map<String, Object>> posts = highlightPosts.computeIfAbsent(highlightId, key -> new ArrayList<>());
        Map<String, Object> post = resource(false, "HighlightItemPhoto", "/highlight_item_photos/" + id);
        post.put("id", id);
        post.put("position", posts.size() + 1);
        Map<String, Object> attachment = resource(false, "HighlightAttachmentPhoto", "/highlight/highlight_attachment_photos/" + id);
        attachment.put("id", String.valueOf(id));
        attachment.put("name", fileName);
        attachment.put("mimeType", "image/png");
        attachment.put("url", "/media/" + fileName);
        highlightAttachments.put((String) attachment.get("@id"), attachment);
        post.put("attachment", attachment);
        posts.add(post);
        return post;
    }

    /** An uploaded story photo, kept under /media/ until a post takes it; ids share the posts' counter. */
    public synchronized Map<String, Object> uploadHighlightAttachment(String originalName, byte[] file) {
        int id = nextHighlightPostId++;
        String fileName = "highlight-" + id + "-" + originalName;
        media.put(fileName, file);
        Map<String, Object> attachment = resource(false, "HighlightAttachmentPhoto", "/highlight/highlight_attachment_photos/" + id);
        attachment.put("id", String.valueOf(id));
        attachment.put("name", fileName);
        attachment.put("originalName", originalName);
        attachment.put("size", (long) file.length);
        attachment.put("url", "/media/" + fileName);
        highlightAttachments.put((String) attachment.get("@id"), attachment);
        return attachment;
    }

    /** An attachment with its full address on this stand-in. */
    public synchronized Map<String, Object> highlightAttachmentJson(Map<String, Object> attachment) {
        Map<String, Object> json = new LinkedHashMap<>(attachment);
        json.put("url", baseUrl + ((String) attachment.get("url")).substring(1));
        return json;
    }

    /**
     * A story page of an uploaded photo in the highlight at highlightIri, at position; the photo
     * is named by its IRI or by its address (the app sends the address the upload answered).
     * Null when either names nothing stored.
     */
    public synchronized Map<String, Object> createHighlightPost(String highlightIri, String attachmentRef, int position) {
        Map<String, Object> attachment = highlightAttachments.values().stream().filter(photo -> photo.get("@id").equals(attachmentRef)
                || highlightAttachmentJson(photo).get("url").equals(attachmentRef)).findFirst().orElse(null);
        Map<String, Object> highlight = highlights.stream().filter(item -> item.get("@id").equals(highlightIri)).findFirst().orElse(null);
        if (attachment == null || highlight == null) {
            return null;
        }
        int id = nextHighlightPostId++;
        Map<String, Object> post = resource(false, "HighlightItemPhoto", "/highlight_item_photos/" + id);
        post.put("id", id);
        post.put("position", position);
        post.put("attachment", attachment);
        highlightPosts.computeIfAbsent((Integer) highlight.get("id"), key -> new ArrayList<>()).add(post);
        Map<String, Object> json = new LinkedHashMap<>(post);
        json.put("attachment", highlightAttachmentJson(attachment));
        return json;
    }

    /**
     * A highlight that the admin makes (id null; unpublished unless the fields say) or changes:
     * its title, position, published flag and cover (an uploaded photo's IRI). Null when id names
     * none; a cover that names no upload is refused.
     */
    public synchronized Map<String, Object> saveHighlight(Integer id, Map<?, ?> fields) {
        Map<String, Object> highlight;
        if (id == null) {
            int newId = highlights.stream().mapToInt(item -> (Integer) item.get("id")).max().orElse(0) + 1;
            highlight = resource(false, "Highlight", "/highlights/" + newId);
            highlight.put("id", newId);
            highlight.put("isPublished", false);
            highlights.add(highlight);
        } else {
            highlight = highlights.stream().filter(item -> id.equals(item.get("id"))).findFirst().orElse(null);
            if (highlight == null) {
                return null;
            }
        }
        if (fields.get("cover") instanceof String cover) {
            if (!highlightAttachments.containsKey(cover)) {
                throw new IllegalArgumentException("cover must be an uploaded photo.");
            }
            highlight.put("cover", highlightAttachmentJson(highlightAttachments.get(cover)));
        }
        if (fields.containsKey("title")) {
            highlight.put("title", fields.get("title"));
        }
        if (fields.get("position") instanceof Number position) {
            highlight.put("position", position.intValue());
        }
        if (fields.get("isPublished") instanceof Boolean published) {
            highlight.put("isPublished", published);
        }
        return highlight;
    }

    /** A story page goes (its photo stays until it is deleted itself); false when no highlight has it. */
    public synchronized boolean deleteHighlightPost(int postId) {
        for (List<Map<String, Object>> posts : highlightPosts.values()) {
            if (posts.removeIf(post -> Integer.valueOf(postId).equals(post.get("id")))) {
                return true;
            }
        }
        return false;
    }

    /** An uploaded story photo goes with its file; false when there is none, or a page still shows it. */
    public synchronized boolean deleteHighlightAttachment(int id) {
        String iri = "/highlight/highlight_attachment_photos/" + id;
        boolean shown = highlightPosts.values().stream().flatMap(List::stream)
                .anyMatch(post -> iri.equals(((Map<?, ?>) post.get("attachment")).get("@id")));
        if (shown || !highlightAttachments.containsKey(iri)) {
            return false;
        }
        media.remove((String) highlightAttachments.remove(iri).get("name"));
        return true;
    }

    /** Gives each named page of the highlight its position and orders its pages by it; false when an id names none. */
    public synchronized boolean reorderHighlightPosts(int highlightId, Map<Integer, Integer> positions) {
        List<Map<String, Object>> posts = highlightPosts.getOrDefault(highlightId, new ArrayList<>());
        if (!posts.stream().map(post -> post.get("id")).toList().containsAll(positions.keySet())) {
            return false;
        }
        posts.forEach(post -> post.put("position", positions.getOrDefault((Integer) post.get("id"), (Integer) post.get("position"))));
        posts.sort(java.util.Comparator.comparingInt(post -> (Integer) post.get("position")));
        return true;
    }

    /**
     * Gives each named highlight its position and orders the list by position (ones not named
     * keep theirs, or go last without one); null, and nothing changed, when an id names none.
     */
    public synchronized List<Map<String, Object>> reorderHighlights(Map<Integer, Integer> positions) {
        for (Integer id : positions.keySet()) {
            if (highlights.stream().noneMatch(highlight -> id.equals(highlight.get("id")))) {
                return null;
            }
        }
        for (Map<String, Object> highlight : highlights) {
            Integer position = positions.get((Integer) highlight.get("id"));
            if (position != null) {
                highlight.put("position", position);
            }
        }
        highlights.sort(java.util.Comparator.comparingInt(highlight ->
                highlight.get("position") instanceof Integer position ? position : Integer.MAX_VALUE));
        return new ArrayList<>(highlights);
    }

    /** A highlight's posts with their photos' full addresses on this stand-in; null for no such highlight. */
    public synchronized List<Map<String, Object>> highlightPostsJson(int highlightId) {
        if (highlights.stream().noneMatch(highlight -> Integer.valueOf(highlightId).equals(highlight.get("id")))) {
            return null;
        }
        List<Map<String, Object>> json = new ArrayList<>();
        for (Map<String, Object> post : highlightPosts.getOrDefault(highlightId, List.of())) {
            Map<String, Object> postJson = new LinkedHashMap<>(post);
            Map<String, Object> attachment = new LinkedHashMap<>((Map<String, Object>) post.get("attachment"));
            attachment.put("url", baseUrl + ((String) attachment.get("url")).substring(1));
            postJson.put("attachment", attachment);
            json.add(postJson);
        }
        return json;
    }

    /** A width x height PNG of one colour (8-bit RGB, no interlace). */
    static byte[] solidPng(int width, int height, int rgb) {
        // Each scanline is a filter byte (0, none) and the pixels.
        byte[] raw = new byte[height * (1 + width * 3)];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int at = y * (1 + width * 3) + 1 + x * 3;
                raw[at] = (byte) (rgb >> 16);
                raw[at + 1] = (byte) (rgb >> 8);
                raw[at + 2] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] compressed = new byte[raw.length + 64];
        int compressedLength = deflater.deflate(compressed);
        deflater.end();
        ByteBuffer png = ByteBuffer.allocate(8 + 25 + 12 + compressedLength + 12);
        png.put(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteBuffer header = ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
        pngChunk(png, "IHDR", header.array(), 13);
        pngChunk(png, "IDAT", compressed, compressedLength);
        pngChunk(png, "IEND", new byte[0], 0);
        return png.array();
    }

    /** A PNG chunk: length, type, data, and the CRC of type and data (big-endian throughout). */
    private static void pngChunk(ByteBuffer png, String type, byte[] data, int length) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data, 0, length);
        png.putInt(length).put(typeBytes).put(data, 0, length).putInt((int) crc.getValue());
    }

    /** Encoded videos by file name, kept for the process: encoding takes a moment, and every store gives each day its class. */
    private static final Map<String, byte[]> ENCODED_VIDEOS = new ConcurrentHashMap<>();

    /** A one-colour H.264 video in MP4 with one frame per ten seconds. */
    static byte[] solidMp4(int width, int height, int seconds, int rgb) {
        ByteBuffer buffer = ByteBuffer.allocate(width * height * seconds / 4 + 65536);
        try {
            ByteBufferSeekableByteChannel channel = ByteBufferSeekableByteChannel.writeToByteBuffer(buffer);
            SequenceEncoder encoder = SequenceEncoder.createWithFps(channel, Rational.R(1, 10));
            Picture picture = Picture.create(width, height, ColorSpace.RGB);
            byte[] pixels = picture.getPlaneData(0);
            // jcodec keeps samples signed: 0 stands for 128.
            for (int pixel = 0; pixel < pixels.length; pixel += 3) {
                pixels[pixel] = (byte) ((rgb >> 16 & 0xFF) - 128);
                pixels[pixel + 1] = (byte) ((rgb >> 8 & 0xFF) - 128);
                pixels[pixel + 2] = (byte) ((rgb & 0xFF) - 128);
            }
            for (int second = 0; second < seconds; second += 10) {
                encoder.encodeNativeFrame(picture);
            }
            encoder.finish();
            return Arrays.copyOf(buffer.array(), (int) channel.size());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A 440 Hz tone, quiet, in a canonical 44-byte-header PCM WAV. */
    static byte[] toneWav(int seconds) {
        int sampleRate = 8000;
        int dataBytes = sampleRate * 2 * seconds;
        ByteBuffer wav = ByteBuffer.allocate(44 + dataBytes).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataBytes).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        // fmt chunk: PCM (1), one channel, the rate, bytes per second, 2-byte frames, 16 bits.
        wav.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(sampleRate).putInt(sampleRate * 2).putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataBytes);
        for (int sample = 0; sample < sampleRate * seconds; sample++) {
            wav.putShort((short) (2000 * Math.sin(2 * Math.PI * 440 * sample / sampleRate)));
        }
        return wav.array();
    }

    /** Starts the user's report of a day within their report of the day's sprint. */
    public synchronized DayReport createDayReport(int userId, int dayId) {
        for (Sprint sprint : sprints.values()) {
            if (sprint.days.contains(day(dayId))) {
                return createDayReport(createSprintReport(userId, sprint.id), dayId);
            }
        }
        return null;
    }


    public synchronized DayReport dayReport(int id) {
        return dayReports.get(id);
    }

    /** The report of a day within a sprint report; one per day, so a second create gives the first. */
    public synchronized DayReport createDayReport(SprintReport sprintReport, int dayId) {
        for (DayReport dayReport : sprintReport.dayReports) {
            if (dayReport.dayId == dayId) {
                return dayReport;
            }
        }
        DayReport dayReport = new DayReport(nextReportId++, sprintReport.id, sprintReport.userId, dayId);
        dayReports.put(dayReport.id, dayReport);
        sprintReport.dayReports.add(dayReport);
        return dayReport;
    }

    public synchronized TaskReport taskReport(int id) {
        return taskReports.get(id);
    }

    /** Stores a task's value in the day report, replacing an earlier report of the same task. */
    public synchronized TaskReport reportTask(DayReport dayReport, int taskId, String type, Object value) {
        TaskReport report = dayReport.taskReports.get(taskId);
        if (report == null) {
            report = new TaskReport(nextReportId++, dayReport.id, taskId, type);
            taskReports.put(report.id, report);
            dayReport.taskReports.put(taskId, report);
        }
        report.value = value;
        return report;
    }

    /**
     * A day is nailed (1) when every yes-or-no task is reported done, failed (0) when one is
     * reported not done, and open (null) while some are unreported.
     */
    public synchronized Integer dayStatus(DayReport dayReport) {
        Day day = day(dayReport.dayId);
        boolean allDone = true;
        for (Map<String, Object> task : day.tasks) {
            if (!"BooleanTask".equals(task.get("@type"))) {
                continue;
            }
            TaskReport report = dayReport.taskReports.get((Integer) task.get("id"));
            if (report == null) {
                allDone = false;
            } else if (!Boolean.TRUE.equals(report.value)) {
                return 0;
            }
        }
        return allDone ? 1 : null;
    }

    public synchronized Map<String, Object> sprintReportJson(SprintReport report) {
        Map<String, Object> json = resource(true, "SprintReport", "/sprint_reports/" + report.id);
        json.put("id", report.id);
        Map<String, Object> sprint = resource(false, "Sprint", "/sprints/" + report.sprintId);
        sprint.put("id", report.sprintId);
        // The month and its dates, which the trophies list and the report detail show.
        Sprint reportSprint = sprint(report.sprintId);
        sprint.put("monthName", reportSprint.firstDay.getMonth().getDisplayName(TextStyle.FULL, PERSIAN));
        sprint.put("startsAt", dateTime(reportSprint.firstDay, LocalTime.MIDNIGHT));
        sprint.put("expiresAt", dateTime(expiresOn(reportSprint), LocalTime.of(23, 59, 59)));
        json.put("sprint", sprint);
        int nailed = 0, failed = 0;
        List<Object> days = new ArrayList<>();
        for (DayReport dayReport : report.dayReports) {
            Integer status = dayStatus(dayReport);
            nailed += Integer.valueOf(1).equals(status) ? 1 : 0;
            failed += Integer.valueOf(0).equals(status) ? 1 : 0;
            Map<String, Object> dayJson = dayReportJson(dayReport);
            dayJson.remove("@context");
            days.add(dayJson);
        }
        json.put("nailed", nailed);
        json.put("failed", failed);
        // The cup so far, by days nailed.
        json.put("trophy", nailed >= 20 ? "gold" : nailed >= 14 ? "silver" : nailed >= 7 ? "bronze" : null);
        json.put("isDone", report.isDone);
        json.put("comment", report.comment);
        // The coach's response (the report detail's response screen).
        json.put("feedback", report.feedback);
        json.put("feedbackAt", report.feedbackAt == null ? null : report.feedbackAt.format(DATE_TIME));
        json.put("instagramPage", report.instagramPage);
        // The report's photos, each served under /media/ as the CDN would.
        List<Object> images = new ArrayList<>();
        report.images.forEach((id, image) -> images.add(reportImageJson(id, image)));
        json.put("reportImages", images);
        if (reportSprint.reportOpens != null) {
            json.put("reportStartsAt", reportSprint.reportOpens.format(DATE_TIME));
            json.put("reportEndsAt", reportSprint.reportCloses.format(DATE_TIME));
        }
        json.put("dayReports", days);
        BodyMeasurement measurement = latestBodyMeasurement(report);
        if (measurement != null) {
            Map<String, Object> measurementJson = bodyMeasurementJson(measurement);
            measurementJson.remove("@context");
            measurementJson.remove("sprintReport");
            json.put("bodyMeasurement", measurementJson);
        }
        json.put("reportType", reportType(report, measurement));
        return json;
    }

    /**
     * The report screen's state of a report: a report sent is REPORT_SENT, and one of a sprint
     * whose reporting window is open now REPORT_START. Otherwise no sizes yet is NOT_STARTED;
     * with sizes, the current sprint's report is USER_IN_ACTION and an earlier sprint's
     * WAIT_FOR_TEST (its month is over).
     */
    private String reportType(SprintReport report, BodyMeasurement measurement) {
        Sprint sprint = sprint(report.sprintId);
        ZonedDateTime now = ZonedDateTime.now(zone);
        if (report.isDone) {
            return "REPORT_SENT";
        }
        if (sprint.reportOpens != null && !now.isBefore(sprint.reportOpens) && now.isBefore(sprint.reportCloses)) {
            return "REPORT_START";
        }
        if (measurement == null) {
            return "NOT_STARTED";
        }
        return Integer.valueOf(report.sprintId).equals(appInformation.currentSprintId) ? "USER_IN_ACTION" : "WAIT_FOR_TEST";
    }

    // ---- sprint reports of earlier sprints and body measurements ----

    /**
     * The user's report of the latest sprint that started before the current one (before today
     * when no sprint is current), or null.
     */
    public synchronized SprintReport previousSprintReport(int userId) {
        Sprint current = currentSprint();
        LocalDate before = current == null ? today().plusDays(1) : current.firstDay;
        return sprintReports.values().stream()
                .filter(report -> report.userId == userId && sprint(report.sprintId).firstDay.isBefore(before))
                .max(java.util.Comparator.comparing(report -> sprint(report.sprintId).firstDay))
                .orElse(null);
    }

    // ---- report photos ----

    /** Stores a photo of the report under its title (front, side, rear), replacing one of that title. */
    public synchronized int addReportImage(SprintReport report, String title, String extension, byte[] bytes) {
        report.images.values().removeIf(image -> image.title().equals(title));
        int id = nextReportImageId++;
        String fileName = "report_image_" + id + extension;
        media.put(fileName, bytes);
        report.images.put(id, new ReportImage(title, fileName));
        return id;
    }

    /** The report that holds the photo, or null. */
    public synchronized SprintReport reportOfImage(int imageId) {
        return sprintReports.values().stream().filter(report -> report.images.containsKey(imageId)).findFirst().orElse(null);
    }

    public synchronized void deleteReportImage(int imageId) {
        SprintReport report = reportOfImage(imageId);
        media.remove(report.images.remove(imageId).fileName());
    }

    public synchronized Map<String, Object> reportImageJson(int id, ReportImage image) {
        Map<String, Object> json = resource(true, "ReportImage", "/report_images/" + id);
        json.put("id", id);
        json.put("title", image.title());
        json.put("url", baseUrl + "media/" + image.fileName());
        return json;
    }

    /** A photo of a report: its title and the media file that holds it. */
    public record ReportImage(String title, String fileName) {
    }

    public synchronized BodyMeasurement bodyMeasurement(int id) {
        return bodyMeasurements.get(id);
    }

    /** A user's measurements, ordered by their sprint's start (ascending or descending), then by id. */
    public synchronized List<BodyMeasurement> bodyMeasurements(int userId, boolean ascending) {
        java.util.Comparator<BodyMeasurement> order = java.util.Comparator
                .comparing((BodyMeasurement each) -> sprint(sprintReport(each.sprintReportId).sprintId).firstDay)
                .thenComparingInt(each -> each.id);
        return bodyMeasurements.values().stream()
                .filter(each -> sprintReport(each.sprintReportId).userId == userId)
                .sorted(ascending ? order : order.reversed())
                .toList();
    }

    /** Stores a measurement of the report from the given fields (as the API takes them). */
    public synchronized BodyMeasurement createBodyMeasurement(SprintReport report, Map<?, ?> fields) {
        BodyMeasurement measurement = new BodyMeasurement(nextMeasurementId++, report.id);
        bodyMeasurements.put(measurement.id, measurement);
        return updateBodyMeasurement(measurement.id, fields);
    }

    /** Sets the given fields; the BMI follows from the weight and the user's height. */
    public synchronized BodyMeasurement updateBodyMeasurement(int id, Map<?, ?> fields) {
        BodyMeasurement measurement = bodyMeasurements.get(id);
        for (Map.Entry<?, ?> field : fields.entrySet()) {
            String name = String.valueOf(field.getKey());
            Object value = field.getValue();
            switch (name) {
                case "sprintReport" -> {
                    // The report is fixed when the measurement is made.
                }
                case "isInitial" -> {
                    if (value != null && !(value instanceof Boolean)) {
                        throw new IllegalArgumentException("isInitial: This value should be of type bool.");
                    }
                    measurement.isInitial = (Boolean) value;
                }
                case "weight", "armSize", "chestSize", "waistSize", "stomachSize", "hipSize", "thighSize" -> {
                    if (value != null && !(value instanceof Number)) {
                        throw new IllegalArgumentException(name + ": This value should be of type float.");
                    }
                    float number = value == null ? 0f : ((Number) value).floatValue();
                    if (number < 0f) {
                        throw new IllegalArgumentException(name + ": This value should be positive.");
                    }
                    measurement.sizes.put(name, number);
                }
                default -> throw new IllegalArgumentException(name + ": This field is not writable.");
            }
        }
        return measurement;
    }

    public synchronized BodyMeasurement latestBodyMeasurement(SprintReport report) {
        return bodyMeasurements.values().stream().filter(each -> each.sprintReportId == report.id)
                .reduce((first, second) -> second).orElse(null);
    }

    public synchronized Map<String, Object> bodyMeasurementJson(BodyMeasurement measurement) {
        SprintReport report = sprintReport(measurement.sprintReportId);
        Sprint sprint = sprint(report.sprintId);
        Map<String, Object> json = resource(true, "BodyMeasurement", "/body_measurements/" + measurement.id);
        json.put("id", measurement.id);
        Map<String, Object> reportJson = resource(false, "SprintReport", "/sprint_reports/" + report.id);
        reportJson.put("id", report.id);
        Map<String, Object> sprintJson = resource(false, "Sprint", "/sprints/" + sprint.id);
        sprintJson.put("id", sprint.id);
        sprintJson.put("year", sprint.firstDay.getYear());
        sprintJson.put("month", sprint.firstDay.getMonthValue());
        sprintJson.put("monthName", sprint.firstDay.getMonth().getDisplayName(TextStyle.FULL, PERSIAN));
        sprintJson.put("startsAt", dateTime(sprint.firstDay, LocalTime.MIDNIGHT));
        reportJson.put("sprint", sprintJson);
        json.put("sprintReport", reportJson);
        Integer height = users.get(report.userId).height;
        json.put("height", height == null ? 0 : height);
        measurement.sizes.forEach(json::put);
        float weight = measurement.sizes.getOrDefault("weight", 0f);
        // BMI: weight in kilograms over the square of the height in metres, to one decimal.
        json.put("bmi", height == null || height == 0 ? 0 : Math.round(weight / Math.pow(height / 100.0, 2) * 10) / 10.0);
        json.put("isInitial", measurement.isInitial);
        return json;
    }

    public synchronized Map<String, Object> dayReportJson(DayReport dayReport) {
        Map<String, Object> json = resource(true, "DayReport", "/day_reports/" + dayReport.id);
        json.put("id", dayReport.id);
        json.put("status", dayStatus(dayReport));
        Map<String, Object> day = resource(false, "Day", "/days/" + dayReport.dayId);
        day.put("id", dayReport.dayId);
        json.put("day", day);
        List<Object> tasks = new ArrayList<>();
        for (TaskReport report : dayReport.taskReports.values()) {
            Map<String, Object> reportJson = taskReportJson(report);
            reportJson.remove("@context");
            tasks.add(reportJson);
        }
        json.put("taskReports", tasks);
        json.put("videoPercentCompleted", dayReport.videoPercentCompleted);
        return json;
    }

    public synchronized Map<String, Object> taskReportJson(TaskReport report) {
        String type = report.type.equals("NumericTask") ? "NumericTaskReport" : "BooleanTaskReport";
        String collection = report.type.equals("NumericTask") ? "/numeric_task_reports/" : "/boolean_task_reports/";
        Map<String, Object> json = resource(true, type, collection + report.id);
        json.put("id", report.id);
        json.put("value", report.value);
        Map<String, Object> task = resource(false, report.type, "/tasks/" + report.taskId);
        task.put("id", report.taskId);
        json.put("task", task);
        return json;
    }

    /** Takes the fields that the player sends (VideoWatchPercentModel): a whole percent, 0 to 100. */
    public synchronized DayReport updateDayReport(int id, Map<?, ?> fields) {
        DayReport report = dayReports.get(id);
        for (Map.Entry<?, ?> field : fields.entrySet()) {
            if (!"videoPercentCompleted".equals(field.getKey())) {
                throw new IllegalArgumentException(field.getKey() + ": This field is not writable.");
            }
            // Gson reads every JSON number as a double.
            if (!(field.getValue() instanceof Double number && number == Math.rint(number) && number >= 0 && number <= 100)) {
                throw new IllegalArgumentException("videoPercentCompleted: This value should be a whole number from 0 to 100.");
            }
            report.videoPercentCompleted = number.intValue();
        }
        return report;
    }

    // ---- JSON views, computed on each request so dates and flags follow the clock ----

    public synchronized Map<String, Object> appInformationJson() {
        Sprint current = currentSprint();
        Day today = current == null ? null : current.dayOn(today());
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("@context", "/contexts/ClientInformation");
        json.put("@id", "/client_informations/android");
        json.put("@type", "ClientInformation");
        json.put("name", appInformation.name);
        json.put("latestVersion", appInformation.latestVersion);
        json.put("versionCode", appInformation.versionCode);
        json.put("changelog", appInformation.changelog);
        List<Object> links = new ArrayList<>();
        for (Link link : appInformation.links) {
            Map<String, Object> linkJson = new LinkedHashMap<>();
            linkJson.put("title", link.title());
            linkJson.put("url", link.url());
            links.add(linkJson);
        }
        json.put("links", links);
        json.put("liveTab", appInformation.liveTab);
        json.put("isMessagingEnabled", appInformation.isMessagingEnabled);
        json.put("isRegistrationTime", appInformation.isRegistrationTime);
        json.put("currentDayId", today == null ? null : today.id);
        json.put("currentSprintId", appInformation.currentSprintId);
        return json;
    }

    public synchronized Map<String, Object> sprintJson(Sprint sprint) {
        LocalDate today = today();
        LocalDate first = sprint.firstDay;
        LocalDate last = first.plusDays(sprint.days.size() - 1);
        Map<String, Object> json = resource(true, "Sprint", "/sprints/" + sprint.id);
        json.put("id", sprint.id);
        json.put("year", first.getYear());
        json.put("month", first.getMonthValue());
        json.put("startsAt", dateTime(first, LocalTime.MIDNIGHT));
        json.put("endsAt", dateTime(last, LocalTime.of(23, 59, 59)));
        // Reports stay editable for a week after the last day.
        json.put("expiresAt", dateTime(last.plusDays(7), LocalTime.of(23, 59, 59)));
        json.put("name", sprint.name);
        json.put("monthName", first.getMonth().getDisplayName(TextStyle.FULL, PERSIAN));
        json.put("description", sprint.description);
        json.put("isCurrent", Integer.valueOf(sprint.id).equals(appInformation.currentSprintId));
        json.put("isCommentable", sprint.isCommentable);
        json.put("tagline", sprint.tagline);
        json.put("price", sprint.price);
        json.put("oddDaysPrice", sprint.oddDaysPrice);
        json.put("isOrderable", sprint.isOrderable);
        json.put("hasOddDays", sprint.hasOddDays);
        List<Object> days = new ArrayList<>();
        sprint.days.forEach(day -> days.add(dayJson(day, today)));
        json.put("days", days);
        List<Object> events = new ArrayList<>();
        sprint.events.forEach(event -> events.add(event.toJson()));
        json.put("events", events);
        json.put("registrationStartsAt", sprint.registrationOpens.format(DATE_TIME));
        json.put("registrationEndsAt", sprint.registrationCloses.format(DATE_TIME));
        return json;
    }

    public synchronized Map<String, Object> dayDetailJson(Day day) {
        Map<String, Object> json = dayJson(day, today());
        json.put("@context", "/contexts/Day");
        return json;
    }

    /** A day's state tells the app which class card to show: Friday, odd or even, started or not. */
    Map<String, Object> dayJson(Day day, LocalDate today) {
        boolean started = !day.date.isAfter(today);
        String state = day.date.getDayOfWeek() == DayOfWeek.FRIDAY ? (started ? "friday_started" : "friday")
                : (day.number % 2 == 1 ? "odd" : "even") + (started ? "_started" : "_not_started");
        Map<String, Object> json = resource(false, "Day", "/days/" + day.id);
        json.put("id", day.id);
        json.put("number", day.number);
        // Persian weekday names, the spelling the app compares with (Thursday picks its own artwork).
        json.put("name", day.date.getDayOfWeek().getDisplayName(TextStyle.FULL, PERSIAN));
        json.put("date", dateTime(day.date, LocalTime.MIDNIGHT));
        json.put("state", state);
        json.put("isCurrentDay", day.date.equals(today));
        json.put("tasks", new ArrayList<>(day.tasks));
        List<Object> videos = new ArrayList<>();
        for (Map<String, Object> video : day.videos) {
            Map<String, Object> videoJson = new LinkedHashMap<>(video);
            videoJson.put("url", videoUrl(video));
            videos.add(videoJson);
        }
        json.put("videos", videos);
        return json;
    }

    // ---- direct messages ----

    /** A conversation of two (or more) users: the user and the coach. */
    public synchronized Conversation createConversation(int... userIds) {
        Conversation conversation = new Conversation(nextConversationId++, Instant.now());
        for (int userId : userIds) {
            ConversationMember member = new ConversationMember(nextConversationMemberId++, conversation.id, userId);
            conversationMembers.put(member.id, member);
            conversation.memberIds.add(member.id);
        }
        conversations.put(conversation.id, conversation);
        return conversation;
    }

    public synchronized Conversation conversation(int id) {
        return conversations.get(id);
    }

    /** The conversations that the user is a member of, the last changed first. */
    public synchronized List<Conversation> conversationsOf(int userId) {
        List<Conversation> found = new ArrayList<>();
        for (Conversation conversation : conversations.values()) {
            if (memberOf(conversation, userId) != null) {
                found.add(conversation);
            }
        }
        found.sort(Comparator.comparing((Conversation each) -> each.updatedAt).thenComparing(each -> each.id).reversed());
        return found;
    }

    /** The user's membership of the conversation, or null when the user is not in it. */
    public synchronized ConversationMember memberOf(Conversation conversation, int userId) {
        for (int memberId : conversation.memberIds) {
            ConversationMember member = conversationMembers.get(memberId);
            if (member.userId == userId) {
                return member;
            }
        }
        return null;
    }

    public synchronized ConversationMember conversationMember(int id) {
        return conversationMembers.get(id);
    }

    /**
     * A text message from a member: it becomes the conversation's last message, and every other
     * member has a new message.
     */
    public synchronized Message addTextMessage(int conversationId, int userId, String text, String uuid) {
        return addMessage(conversationId, userId, text, null, uuid);
    }

    /** A message; attachmentIri names an upload of the sender's (a photo or a voice), or is null for a text. */
    public synchronized Message addMessage(int conversationId, int userId, String text, String attachmentIri, String uuid) {
        Conversation conversation = conversations.get(conversationId);
        Message message = new Message(nextMessageId++, conversationId, userId, text, uuid, Instant.now());
        message.attachmentIri = attachmentIri;
        messages.put(message.id, message);
        conversation.lastMessageId = message.id;
        conversation.updatedAt = message.createdAt;
        for (int memberId : conversation.memberIds) {
            ConversationMember member = conversationMembers.get(memberId);
            member.hasNewMessage = member.userId != userId;
            // Each other member's own topic hears of it (the report's comments icon), and of the
            // conversation that changed (the admin's list).
            if (member.userId != userId) {
                publish("/users/" + member.userId, messageJson(message, true));
                publish("/users/" + member.userId, conversationJson(conversation, true));
            }
        }
        // The conversation's subscribers get the message itself.
        publish("/conversations/" + conversationId, messageJson(message, true));
        return message;
    }

    // ---- the Mercure hub ----

    /** An update on a topic; ids count across all topics, as a hub's event ids do. */
    public record MercureUpdate(int id, String topic, Map<String, Object> data) {
    }

    private final List<MercureUpdate> mercureUpdates = new ArrayList<>();

    public synchronized MercureUpdate publish(String topic, Map<String, Object> data) {
        // The id is the update's 1-based place in one in-memory list, so lastMercureUpdateId and
        // the sublist in mercureUpdatesAfter can use it as an index. A Mercure hub gives each
        // update a generated unique id, usually a urn:uuid, so a client here never sees such ids.
        MercureUpdate update = new MercureUpdate(mercureUpdates.size() + 1, topic, data);
        mercureUpdates.add(update);
        notifyAll();
        return update;
    }

    /** The newest update's id (0 when none), from which a new subscriber without an id starts. */
    public synchronized int lastMercureUpdateId() {
        return mercureUpdates.size();
    }

    /**
     * The topic's updates after the given id; waits up to the given time for one when there is
     * none yet (an interrupt, as the server stops, ends the wait).
     */
    public synchronized List<MercureUpdate> mercureUpdatesAfter(String topic, int afterId, long waitMillis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + waitMillis;
        while (true) {
            List<MercureUpdate> found = new ArrayList<>();
            for (MercureUpdate update : mercureUpdates.subList(Math.max(0, afterId), mercureUpdates.size())) {
                if (update.topic().equals(topic)) {
                    found.add(update);
                }
            }
            long left = deadline - System.currentTimeMillis();
            if (!found.isEmpty() || left <= 0) {
                return found;
            }
            wait(left);
        }
    }

    public synchronized Message message(int id) {
        return messages.get(id);
    }

    /** A message goes; the conversation's last message is then the newest one left. */
    public synchronized void deleteMessage(int id) {
        Message message = messages.remove(id);
        Conversation conversation = conversations.get(message.conversationId);
        List<Message> left = messagesBefore(conversation.id, null);
        conversation.lastMessageId = left.isEmpty() ? null : left.get(0).id;
    }

    /** A message's IRI: its kind's collection, by its attachment's kind. */
    public synchronized String messageIri(Message message) {
        return "/" + messageType(message).replace("Message", "message_").toLowerCase(Locale.ROOT) + "s/" + message.id;
    }

    private String messageType(Message message) {
        return message.attachmentIri == null ? "MessageText" : message.attachmentIri.startsWith("/attachment_voices/") ? "MessageVoice" : "MessagePhoto";
    }

    private final Map<String, Map<String, Object>> messageAttachments = new LinkedHashMap<>();
    private int nextMessageAttachmentId = 1;

    /**
     * A chat upload of the user's (kind attachment_photos or attachment_voices), kept and served
     * under /media/; a voice keeps its duration in milliseconds.
     */
    public synchronized Map<String, Object> uploadMessageAttachment(String kind, int userId, String originalName, byte[] file, Integer duration) {
        int id = nextMessageAttachmentId++;
        String fileName = "message-" + id + "-" + originalName;
        media.put(fileName, file);
        boolean voice = kind.equals("attachment_voices");
        Map<String, Object> attachment = resource(true, voice ? "AttachmentVoice" : "AttachmentPhoto", "/" + kind + "/" + id);
        attachment.put("id", String.valueOf(id));
        attachment.put("name", fileName);
        attachment.put("originalName", originalName);
        attachment.put("mimeType", voice ? "audio/aac" : originalName.toLowerCase(Locale.ROOT).endsWith(".png") ? "image/png" : "image/jpeg");
        attachment.put("size", (long) file.length);
        attachment.put("url", "/media/" + fileName);
        attachment.put("duration", duration);
        attachment.put("userId", userId);
        messageAttachments.put((String) attachment.get("@id"), attachment);
        return attachment;
    }

    /** The upload that the IRI names, with its full address, as a message or the upload's answer shows it; null when none. */
    public synchronized Map<String, Object> messageAttachmentJson(String iri) {
        Map<String, Object> attachment = messageAttachments.get(iri);
        if (attachment == null) {
            return null;
        }
        Map<String, Object> json = new LinkedHashMap<>(attachment);
        json.remove("userId");
        json.put("url", baseUrl + ((String) attachment.get("url")).substring(1));
        return json;
    }

    /** Whether the upload that the IRI names is the user's own, of the given kind. */
    public synchronized boolean ownsMessageAttachment(String iri, int userId, String kind) {
        Map<String, Object> attachment = messageAttachments.get(iri);
        return attachment != null && iri.startsWith("/" + kind + "/") && attachment.get("userId").equals(userId);
    }

    /** The conversation's messages, newest first. */
    public synchronized List<Message> messagesBefore(int conversationId, Instant before) {
        return messagesBetween(conversationId, null, before);
    }

    /**
     * The conversation's messages created after the first second and at or before the second
     * one (API Platform's "strictly_after" and "before"; null leaves that end open), newest first.
     */
    public synchronized List<Message> messagesBetween(int conversationId, Instant strictlyAfter, Instant before) {
        List<Message> found = new ArrayList<>();
        for (Message message : messages.values()) {
            Instant second = message.createdAt.truncatedTo(java.time.temporal.ChronoUnit.SECONDS);
            if (message.conversationId == conversationId && (before == null || !second.isAfter(before))
                    && (strictlyAfter == null || second.isAfter(strictlyAfter))) {
                found.add(message);
            }
        }
        found.sort((first, second) -> Integer.compare(second.id, first.id));
        return found;
    }

    public synchronized Map<String, Object> conversationJson(Conversation conversation, boolean topLevel) {
        Map<String, Object> json = resource(topLevel, "ConversationDirect", "/conversations/" + conversation.id);
        json.put("id", conversation.id);
        json.put("createdAt", ZonedDateTime.ofInstant(conversation.createdAt, zone).format(DATE_TIME));
        json.put("updatedAt", ZonedDateTime.ofInstant(conversation.updatedAt, zone).format(DATE_TIME));
        json.put("name", null);
        List<Object> members = new ArrayList<>();
        for (int memberId : conversation.memberIds) {
            members.add(conversationMemberJson(conversationMembers.get(memberId), false));
        }
        json.put("members", members);
        json.put("lastMessage", conversation.lastMessageId == null ? null : messageJson(messages.get(conversation.lastMessageId), false));
        return json;
    }

    public synchronized Map<String, Object> conversationMemberJson(ConversationMember member, boolean topLevel) {
        Map<String, Object> json = resource(topLevel, "ConversationMember", "/conversation_members/" + member.id);
        json.put("id", member.id);
        Map<String, Object> user = userJson(user(member.userId));
        user.remove("@context");
        json.put("user", user);
        json.put("bookmarked", member.bookmarked);
        json.put("hasNewMessage", member.hasNewMessage);
        json.put("lastSeenMessage", member.lastSeenMessageId == null ? null : messageJson(messages.get(member.lastSeenMessageId), false));
        return json;
    }

    /** A message; its sender goes as an embedded user with id and names, as the rows read it. */
    public synchronized Map<String, Object> messageJson(Message message, boolean topLevel) {
        Map<String, Object> json = resource(topLevel, messageType(message), messageIri(message));
        json.put("id", message.id);
        json.put("text", message.text);
        json.put("createdAt", ZonedDateTime.ofInstant(message.createdAt, zone).format(DATE_TIME));
        json.put("updatedAt", ZonedDateTime.ofInstant(message.createdAt, zone).format(DATE_TIME));
        User sender = user(message.userId);
        Map<String, Object> user = resource(false, "User", "/users/" + sender.id);
        user.put("id", sender.id);
        user.put("firstName", sender.firstName);
        user.put("lastName", sender.lastName);
        json.put("user", user);
        json.put("uuid", message.uuid);
        if (message.attachmentIri != null) {
            Map<String, Object> attachment = messageAttachmentJson(message.attachmentIri);
            attachment.remove("@context");
            json.put("attachment", attachment);
        }
        return json;
    }

    public synchronized Map<String, Object> userJson(User user) {
        Map<String, Object> json = resource(true, "User", "/users/" + user.id);
        json.put("id", user.id);
        json.put("mobileNumber", user.mobileNumber);
        json.put("username", user.username);
        json.put("firstName", user.firstName);
        json.put("lastName", user.lastName);
        json.put("birthDate", user.birthDate);
        json.put("level", user.level);
        json.put("city", user.city);
        json.put("job", user.job);
        json.put("characteristics", user.characteristics);
        json.put("instagram", user.instagram);
        json.put("height", user.height);
        json.put("age", user.age);
        json.put("hasOddDaySubscription", user.hasOddDaySubscription);
        json.put("activeSubscription", hasActiveSubscription(user.id));
        json.put("isChurn", user.isChurn);
        json.put("state", user.state);
        json.put("workoutType", user.workoutType);
        json.put("nextWorkoutType", user.nextWorkoutType);
        json.put("hasNewMessage", user.hasNewMessage);
        json.put("disabled", user.disabled);
        return json;
    }

    /**
     * Starts a JSON-LD item, to which the caller adds the fields. As in API Platform, only a
     * response's top-level item names its "@context"; embedded items carry just "@id" and "@type".
     */
    static Map<String, Object> resource(boolean topLevel, String type, String iri) {
        Map<String, Object> json = new LinkedHashMap<>();
        if (topLevel) {
            json.put("@context", "/contexts/" + type);
        }
        json.put("@id", iri);
        json.put("@type", type);
        return json;
    }

    String dateTime(LocalDate date, LocalTime time) {
        return ZonedDateTime.of(date, time, zone).format(DATE_TIME);
    }

    // ---- records ----

    public static final class User {
        public final int id;
        public String mobileNumber;
        public String username, firstName, lastName, birthDate, level, city, job, characteristics, instagram;
        public Integer height, age;
        public boolean hasOddDaySubscription, isChurn, hasNewMessage;
        /** A disabled user (an admin closed the account): their conversations take no new messages. */
        public boolean disabled;
        /** One of the app's UserStatus keys: new, resurrect, churn, ghost. */
        public String state = "new";
        /** Embedded JSON-LD objects ({"@id", "name"}) once workout types exist; null until then. */
        public Map<String, Object> workoutType, nextWorkoutType;

        User(int id, String mobileNumber) {
            this.id = id;
            this.mobileNumber = mobileNumber;
        }
    }

    /** A conversation: its members' ids in the order they were added, and its last message. */
    public static final class Conversation {
        public final int id;
        public final Instant createdAt;
        public Instant updatedAt;
        public final List<Integer> memberIds = new ArrayList<>();
        public Integer lastMessageId;

        Conversation(int id, Instant createdAt) {
            this.id = id;
            this.createdAt = createdAt;
            this.updatedAt = createdAt;
        }
    }

    /** A user's place in a conversation: bookmarked, has a new message, read up to a message. */
    public static final class ConversationMember {
        public final int id, conversationId, userId;
        public boolean bookmarked, hasNewMessage;
        public Integer lastSeenMessageId;

        ConversationMember(int id, int conversationId, int userId) {
            this.id = id;
            this.conversationId = conversationId;
            this.userId = userId;
        }
    }

    /** A message (a text, or a photo or voice upload); uuid is the sender's own id for it, which the app matches its pending row by. */
    public static final class Message {
        public final int id, conversationId, userId;
        public final String text, uuid;
        public final Instant createdAt;
        /** The IRI of a photo's or voice's upload (/attachment_photos/1), null for a text. */
        public String attachmentIri;

        Message(int id, int conversationId, int userId, String text, String uuid, Instant createdAt) {
            this.id = id;
            this.conversationId = conversationId;
            this.userId = userId;
            this.text = text;
            this.uuid = uuid;
            this.createdAt = createdAt;
        }
    }

    /** An order of a sprint: Pending until paid, Delivered once paid. */
    public static final class Order {
        public final int id, userId, sprintId;
        /** Set again when the app starts an online payment through another gateway; null once deleted. */
        public volatile String paymentType;
        public final Instant createdAt;
        public volatile String status = "Pending";
        /** The receipt photo of a bank transfer; null for the gateways. */
        public volatile Integer paymentImageId;

        Order(int id, int userId, int sprintId, String paymentType, Instant createdAt) {
            this.id = id;
            this.userId = userId;
            this.sprintId = sprintId;
            this.paymentType = paymentType;
            this.createdAt = createdAt;
        }
    }

    /** One set of body sizes (centimetres) and the weight (kilograms), part of a sprint report. */
    public static final class BodyMeasurement {
        public final int id, sprintReportId;
        public final Map<String, Float> sizes = new LinkedHashMap<>();
        public Boolean isInitial;

        BodyMeasurement(int id, int sprintReportId) {
            this.id = id;
            this.sprintReportId = sprintReportId;
        }
    }

    /** A user's report of a sprint, and the reports of its days. */
    public static final class SprintReport {
        public final int id, userId, sprintId;
        public final List<DayReport> dayReports = new ArrayList<>();
        /** The user's comment on the sprint (the gap screen), null until one is sent. */
        public String comment;
        /** Whether the user has sent the report (isDone). */
        public boolean isDone;
        /** The coach's response to the report, its time and the page it points to; null until the coach answers. */
        public String feedback, instagramPage;
        public ZonedDateTime feedbackAt;
        /** The report's photos by id. */
        public final Map<Integer, ReportImage> images = new LinkedHashMap<>();

        SprintReport(int id, int userId, int sprintId) {
            this.id = id;
            this.userId = userId;
            this.sprintId = sprintId;
        }
    }

    /** A day's report: each task's latest value, by task id. */
    public static final class DayReport {
        public final int id, sprintReportId, userId, dayId;
        public final Map<Integer, TaskReport> taskReports = new LinkedHashMap<>();
        /** How much of the day's class the user watched, as the player last sent it; null before. */
        public Integer videoPercentCompleted;

        DayReport(int id, int sprintReportId, int userId, int dayId) {
            this.id = id;
            this.sprintReportId = sprintReportId;
            this.userId = userId;
            this.dayId = dayId;
        }
    }

    /** One task's value in a day report: true or false for a BooleanTask, a count for a NumericTask. */
    public static final class TaskReport {
        public final int id, dayReportId, taskId;
        public final String type;
        public volatile Object value;

        TaskReport(int id, int dayReportId, int taskId, String type) {
            this.id = id;
            this.dayReportId = dayReportId;
            this.taskId = taskId;
            this.type = type;
        }
    }

    public static final class Token {
        public final String value;
        public final int userId;
        /** Refresh tokens only buy new tokens; they never authorize an API call. */
        public final boolean refresh;
        public volatile Instant expiresAt;

        Token(String value, int userId, boolean refresh, Instant expiresAt) {
            this.value = value;
            this.userId = userId;
            this.refresh = refresh;
            this.expiresAt = expiresAt;
        }

        public boolean expired() {
            return !Instant.now().isBefore(expiresAt);
        }
    }

    public static final class Otp {
        public final String mobileNumber, code;
        public final Instant issuedAt;
        public volatile Instant expiresAt;
        public volatile boolean used;

        Otp(String mobileNumber, String code, Instant issuedAt, Instant expiresAt) {
            this.mobileNumber = mobileNumber;
            this.code = code;
            this.issuedAt = issuedAt;
            this.expiresAt = expiresAt;
        }

        public boolean expired() {
            return !Instant.now().isBefore(expiresAt);
        }
    }

    public static final class AppInformation {
        public String name = "Bodygram";
        public String latestVersion = "1.0.0";
        public int versionCode = 1;
        public String changelog = "";
        public final List<Link> links = new ArrayList<>(List.of(
                new Link("instagram", "https://instagram.com/bodygram.live")));
        public boolean liveTab = false, isMessagingEnabled = true, isRegistrationTime = false;
        public Integer currentSprintId;
    }

    public record Link(String title, String url) {
    }

    public static final class Sprint {
        public final int id;
        public final LocalDate firstDay;
        public String name, description, tagline;
        public long price = 990_000, oddDaysPrice = 490_000;
        public boolean isCommentable = true, isOrderable = true, hasOddDays = true;
        /** The registration window; the admin may move it. */
        public volatile ZonedDateTime registrationOpens, registrationCloses;
        /** The window in which the users send their month's report; null until the admin opens one. */
        public volatile ZonedDateTime reportOpens, reportCloses;
        public final List<Day> days = new ArrayList<>();
        public final List<Event> events = new ArrayList<>();

        Sprint(int id, LocalDate firstDay) {
            this.id = id;
            this.firstDay = firstDay;
            this.name = "Bodygram " + firstDay.getYear() + "-" + String.format("%02d", firstDay.getMonthValue());
            this.description = "A month of daily classes, " + firstDay.lengthOfMonth() + " days.";
            this.tagline = "Train every day of the month";
        }

        public Day dayOn(LocalDate date) {
            return days.stream().filter(day -> day.date.equals(date)).findFirst().orElse(null);
        }
    }

    public static final class Day {
        public final int id, number;
        public final LocalDate date;
        /** JSON-ready task and video objects; empty until later endpoints store some. */
        public final List<Map<String, Object>> tasks = new ArrayList<>(), videos = new ArrayList<>();

        Day(int id, int number, LocalDate date) {
            this.id = id;
            this.number = number;
            this.date = date;
        }
    }

    /** A sprint event (a live session, say); dates are already in the API's ISO form. */
    public record Event(int id, String title, String url, String startsAt, String endsAt) {
        Map<String, Object> toJson() {
            Map<String, Object> json = resource(false, "Event", "/events/" + id);
            json.put("id", id);
            json.put("title", title);
            json.put("url", url);
            json.put("startsAt", startsAt);
            json.put("endsAt", endsAt);
            return json;
        }
    }

    // ---- Survey: one current survey; each user has one response, made when first read,
    // and one single-choice answer per question in it.

    /** The current survey: question id -> its option ids, in order. */
    public final Map<Integer, List<Integer>> surveyQuestions = new LinkedHashMap<>(Map.of(1, List.of(11, 12, 13), 2, List.of(21, 22)));
    /** Response id by user id. */
    private final Map<Integer, Integer> responses = new LinkedHashMap<>();
    /** Answer id -> {response id, question id, option id}. */
    public final Map<Integer, int[]> answers = new LinkedHashMap<>();
    private int nextSurveyId = 1;

    public synchronized Map<String, Object> surveyJson() {
        Map<String, Object> json = resource(true, "Survey", "/surveys/1");
        json.put("id", 1);
        List<Object> questions = new ArrayList<>();
        surveyQuestions.forEach((questionId, optionIds) -> {
            Map<String, Object> question = resource(false, "Question", "/questions/" + questionId);
            question.put("id", questionId);
            question.put("position", questionId);
            question.put("text", "Question " + questionId);
            question.put("isActive", true);
            List<Object> options = new ArrayList<>();
            for (int optionId : optionIds) {
                Map<String, Object> option = resource(false, "Option", "/options/" + optionId);
                option.put("id", optionId);
                option.put("position", optionId % 10);
                option.put("text", "Option " + optionId);
                option.put("isActive", true);
                options.add(option);
            }
            question.put("options", options);
            questions.add(question);
        });
        json.put("questions", questions);
        return json;
    }

    public synchronized int responseOf(int userId) {
        return responses.computeIfAbsent(userId, user -> nextSurveyId++);
    }

    public synchronized Map<String, Object> responseJson(int userId) {
        int responseId = responseOf(userId);
        Map<String, Object> json = resource(true, "Response", "/responses/" + responseId);
        json.put("id", responseId);
        json.put("survey", "/surveys/1");
        json.put("user", "/users/" + userId);
        List<Object> list = new ArrayList<>();
        answers.forEach((answerId, answer) -> {
            if (answer[0] == responseId) {
                Map<String, Object> item = answerJson(answerId);
                item.remove("@context");
                // Within a response the question and option are objects with their ids.
                item.put("question", Map.of("@id", "/questions/" + answer[1], "id", answer[1]));
                item.put("option", Map.of("@id", "/options/" + answer[2], "id", answer[2]));
                list.add(item);
            }
        });
        json.put("answers", list);
        json.put("percentCompleted", surveyQuestions.isEmpty() ? 0 : 100 * list.size() / surveyQuestions.size());
        return json;
    }

    /** A new answer, or a changed one (answerId not null); null when the option is not the question's. */
    public synchronized Integer saveAnswer(Integer answerId, int responseId, int questionId, int optionId) {
        if (!surveyQuestions.getOrDefault(questionId, List.of()).contains(optionId)) {
            return null;
        }
        int id = answerId != null ? answerId : nextSurveyId++;
        answers.put(id, new int[]{responseId, questionId, optionId});
        return id;
    }

    public synchronized Map<String, Object> answerJson(int answerId) {
        int[] answer = answers.get(answerId);
        Map<String, Object> json = resource(true, "SingleChoiceAnswer", "/single_choice_answers/" + answerId);
        json.put("id", answerId);
        json.put("response", "/responses/" + answer[0]);
        // IRIs, as the app's SentAnswerResponse reads them.
        json.put("question", "/questions/" + answer[1]);
        json.put("option", "/options/" + answer[2]);
        return json;
    }
}
