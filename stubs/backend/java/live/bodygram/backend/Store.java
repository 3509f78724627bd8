/*
 * Stand-in for the app's backend, for the start command and tests: the in-memory store that every
 * answer is computed from, with methods a test calls to seed users and issue or expire tokens.
 */
package live.bodygram.backend;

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
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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
    /** Reports of users' days, by id; the player sends the watched percent of the class to one. */
    private final Map<Integer, DayReport> dayReports = new LinkedHashMap<>();
    /** Media files that the stand-in serves under /media/, by file name, as the CDN would. */
    private final Map<String, byte[]> media = new HashMap<>();
    /** The stand-in's own address with a trailing slash, so video URLs in days point back at it. */
    public volatile String baseUrl = "http://127.0.0.1/";
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1;
    private int nextSprintId = 1;
    private int nextDayId = 1;
    private int nextDayReportId = 1;
    private int nextVideoId = 1;

    public Store() {
        Sprint current = createSprintForMonth(today());
        appInformation.currentSprintId = current.id;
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
        for (int number = 1; number <= first.lengthOfMonth(); number++) {
            sprint.days.add(new Day(nextDayId++, number, first.plusDays(number - 1)));
        }
        sprints.put(sprint.id, sprint);
        return sprint;
    }

    /** The day with this id in any sprint, or null. */
    public synchronized Day day(int id) {
        return sprints.values().stream().flatMap(sprint -> sprint.days.stream())
                .filter(day -> day.id == id).findFirst().orElse(null);
    }

    // ---- class videos ----

    /**
     * Gives the day a class video of the given length: a tone as a WAV file (8 kHz, 16-bit mono)
     * that the stand-in writes itself and serves under the URL that the video names.
     */
    public synchronized Map<String, Object> addClassVideo(Day day, String title, int seconds) {
        int id = nextVideoId++;
        String fileName = "video-" + id + ".wav";
        media.put(fileName, toneWav(seconds));
        Map<String, Object> video = resource(false, "Video", "/videos/" + id);
        video.put("id", id);
        video.put("title", title);
        video.put("description", null);
        video.put("url", baseUrl + "media/" + fileName);
        video.put("thumbnailUrl", null);
        video.put("endsAt", dateTime(day.date, LocalTime.of(23, 59, 59)));
        day.videos.add(video);
        return video;
    }

    /** A media file's bytes, or null when the stand-in has none by that name. */
    public synchronized byte[] media(String fileName) {
        return media.get(fileName);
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

    // ---- day reports ----

    /** Starts the user's report of a day, as the app's POST /day_reports does. */
    public synchronized DayReport createDayReport(int userId, int dayId) {
        DayReport report = new DayReport(nextDayReportId++, userId, dayId);
        dayReports.put(report.id, report);
        return report;
    }

    public synchronized DayReport dayReport(int id) {
        return dayReports.get(id);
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

    /** A day on its own, as GET /days/{id} answers: the same fields as inside its sprint. */
    public synchronized Map<String, Object> dayItemJson(Day day) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("@context", "/contexts/Day");
        json.putAll(dayJson(day, today()));
        return json;
    }

    public synchronized Map<String, Object> dayReportJson(DayReport report) {
        Map<String, Object> json = resource(true, "DayReport", "/day_reports/" + report.id);
        json.put("id", report.id);
        json.put("user", "/users/" + report.userId);
        json.put("day", "/days/" + report.dayId);
        json.put("videoPercentCompleted", report.videoPercentCompleted);
        return json;
    }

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
        // Registration opens ten days before the month and closes on its fifth day.
        json.put("registrationStartsAt", dateTime(first.minusDays(10), LocalTime.MIDNIGHT));
        json.put("registrationEndsAt", dateTime(first.plusDays(4), LocalTime.of(23, 59, 59)));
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
        json.put("videos", new ArrayList<>(day.videos));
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
        json.put("activeSubscription", user.activeSubscription);
        json.put("isChurn", user.isChurn);
        json.put("state", user.state);
        json.put("workoutType", user.workoutType);
        json.put("nextWorkoutType", user.nextWorkoutType);
        json.put("hasNewMessage", user.hasNewMessage);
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
        public boolean hasOddDaySubscription, activeSubscription, isChurn, hasNewMessage;
        /** One of the app's UserStatus keys: new, resurrect, churn, ghost. */
        public String state = "new";
        /** Embedded JSON-LD objects ({"@id", "name"}) once workout types exist; null until then. */
        public Map<String, Object> workoutType, nextWorkoutType;

        User(int id, String mobileNumber) {
            this.id = id;
            this.mobileNumber = mobileNumber;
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

    public static final class DayReport {
        public final int id, userId, dayId;
        /** How much of the day's class the user watched, as the player last sent it; null before. */
        public Integer videoPercentCompleted;

        DayReport(int id, int userId, int dayId) {
            this.id = id;
            this.userId = userId;
            this.dayId = dayId;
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
}
