/*
 * Stand-in for the IPTV middleware server (not to be had here): a small HTTP server that serves the
 * v3 API endpoints the app calls from its own catalogue (catalog.json beside this file), with the
 * protocol's AES encoding, per-device subscriptions and per-device stored values. It holds no
 * activation codes of its own: a code exists only once a caller of addCode (a test) adds it.
 * Run: java ... middleware.MiddlewareServer [port] (default 8089, the app's server_url setting).
 */
package middleware;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves each request from one handler that routes by path, first matching the fixed endpoints and
 * then the prefixed ones such as EPG, seasons, episodes, VOD info and watch progress, with
 * unmatched paths answered by a 404 JSON error and any RuntimeException by a 500 one. Fields of a
 * POST body are AES/CBC-decrypted with an IV made from that body's timestamp, and the decrypted
 * serial and three MACs joined by "|" identify the device. Activation codes are removed when used,
 * subscriptions are extended through merge, and per-device keys, parent passwords and watch
 * progress live in concurrent maps. The catalogue is read once in the constructor, and requests
 * are answered only between start and stop. EPG days and times are computed from today's date in
 * the system default zone.
 */
public class MiddlewareServer {
    static final Path CATALOG = Paths.get("stubs/middleware/catalog.json");
    private static final byte[] KEY = "REPLACE_WITH_32_BYTE_AES_KEY_000".getBytes(StandardCharsets.UTF_8);
    private static final String[] TYPES = {"LIVE", "VOD", "SERIES"};

    private final ObjectMapper json = new ObjectMapper();
    private final JsonNode catalog;
    private final HttpServer http;
    private final Map<String, Integer> codes = new ConcurrentHashMap<>();
    private final Map<String, LocalDate> subscriptions = new ConcurrentHashMap<>();
    private final Map<String, String> keys = new ConcurrentHashMap<>();
    private final Map<String, ObjectNode> progress = new ConcurrentHashMap<>();
    private final Map<String, String> parentPasswords = new ConcurrentHashMap<>();

    public MiddlewareServer(int port) throws IOException {
        catalog = json.readTree(CATALOG.toFile());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        MiddlewareServer server = new MiddlewareServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        server.start();
        System.out.println("middleware stand-in on " + server.baseUrl());
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    /** Adds an activation code worth the given number of days; it can be used once. */
    public void addCode(String code, int days) {
        codes.put(code, days);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            JsonNode body = "POST".equals(exchange.getRequestMethod())
                    ? json.readTree(exchange.getRequestBody()) : json.createObjectNode();
            long timestamp = body.path("timestamp").asLong();
            String device = field(body, "serial") + "|" + field(body, "mac1") + "|" + field(body, "mac2") + "|" + field(body, "mac3");
            switch (path) {
                case "apk-update-results/update":
                    send(exchange, 200, updateCheck(query.get("clientVer")));
                    return;
                case "android/activate":
                    activate(exchange, device, field(body, "code"));
                    return;
                case "android/login":
                    login(exchange, device, timestamp);
                    return;
                case "android/simple-media":
                    send(exchange, 200, simpleMedia());
                    return;
                case "android/live":
                    send(exchange, 200, liveStreams(query.get("bouquet_id")));
                    return;
                case "android/get-parent-password":
                    send(exchange, 200, json.valueToTree(parentPasswords.getOrDefault(device, "")));
                    return;
                case "android/update-parent-password":
                    parentPasswords.put(device, field(body, "parentPassword"));
                    send(exchange, 200, json.valueToTree(parentPasswords.get(device)));
                    return;
                case "android/_search":
                    send(exchange, 200, search(query.get("query")));
                    return;
                case "android/vod":
                    send(exchange, 200, streams("vodBouquets", "movies", "VOD", query.get("bouquet_id")));
                    return;
                case "android/series":
                    send(exchange, 200, streams("seriesBouquets", "series", "SERIES", query.get("bouquet_id")));
                    return;
                default:
                    String[] parts = path.split("/");
                    if (path.startsWith("epg-data/get-time-range/")) {
                        send(exchange, 200, timeRange(find("liveBouquets", "channels", "epgChannelId", parts[2])));
                        return;
                    }
                    if (path.startsWith("epg-data/get-from-date/")) {
                        // from: the local midnight of the chosen day, in UTC
                        LocalDate day = Instant.parse(query.get("from")).atZone(ZoneId.systemDefault()).toLocalDate();
                        send(exchange, 200, programmes(find("liveBouquets", "channels", "epgChannelId", parts[2]), day, true));
                        return;
                    }
                    if (path.startsWith("android/get-seasons/")) {
                        send(exchange, 200, encrypted(find("seriesBouquets", "series", "id", parts[2]).path("seasons"), timestamp));
                        return;
                    }
                    if (path.startsWith("android/get-episodes/")) {
                        send(exchange, 200, encrypted(season(parts[2]).path("episodes"), timestamp));
                        return;
                    }
                    if (path.startsWith("vod-info/") && catalog.path("vodInfo").has(parts[1])) {
                        send(exchange, 200, catalog.path("vodInfo").path(parts[1]));
                        return;
                    }
                    if (path.startsWith("android/continue-watching-vods/")) {
                        send(exchange, 200, watching(device, parts));
                        return;
                    }
                    if (path.equals("apk/" + catalog.path("app").path("apkName").asText())) {
                        sendFile(exchange, CATALOG.resolveSibling(path.substring(4)));
                        return;
                    }
                    error(exchange, 404, "No such endpoint: " + path);
            }
        } catch (RuntimeException e) {
            error(exchange, 500, String.valueOf(e));
        }
    }

    private JsonNode updateCheck(String clientVersion) {
        JsonNode app = catalog.path("app");
        ObjectNode result = json.createObjectNode();
        boolean newer = compareVersions(app.path("version").asText(), clientVersion == null ? "" : clientVersion) > 0;
        result.put("updateExist", newer);
        result.put("forceUpdate", newer && app.path("forceUpdate").asBoolean());
        result.put("apkName", app.path("apkName").asText());
        result.put("apkUrl", baseUrl() + "apk/" + app.path("apkName").asText());
        result.put("whatsNew", app.path("whatsNew").asText());
        return result;
    }

    /** Compares dotted versions number by number; a missing part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0, q = i < y.length ? number(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private void activate(HttpExchange exchange, String device, String code) throws IOException {
        Integer days = code.isEmpty() ? null : codes.remove(code);
        if (days == null) {
            error(exchange, 400, "Invalid Code!");
            return;
        }
        LocalDate end = subscriptions.merge(device, LocalDate.now().plusDays(days),
                (old, fresh) -> (old.isAfter(LocalDate.now()) ? old : LocalDate.now()).plusDays(days));
        send(exchange, 200, json.valueToTree("Code activated, subscription ends " + end.atStartOfDay()));
    }

    private void login(HttpExchange exchange, String device, long timestamp) throws IOException {
        LocalDate end = subscriptions.get(device);
        if (end == null || !end.isAfter(LocalDate.now())) {
            error(exchange, 401, "Device is not activated");
            return;
        }
        ObjectNode result = json.createObjectNode();
        result.put("key", encrypt(keys.computeIfAbsent(device, d -> UUID.randomUUID().toString()), timestamp));
        result.put("remainingDays", encrypt(String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), end)), timestamp));
        result.put("message", encrypt("Subscription ends " + end.atStartOfDay(), timestamp));
        result.put("status", 200);
        send(exchange, 200, result);
    }

    private JsonNode simpleMedia() {
        ArrayNode bouquets = json.createArrayNode();
        for (String type : TYPES) {
            for (JsonNode bouquet : catalog.path(type.toLowerCase() + "Bouquets")) {
                bouquets.addObject().put("id", bouquet.path("id").asText()).put("name", bouquet.path("name").asText()).put("type", type);
            }
        }
        ObjectNode media = json.createObjectNode();
        media.set("simpleBouquets", bouquets);
        return media;
    }

    /** The items of one bouquet (or of all bouquets of the kind), each with its bouquet id and type. */
    private ArrayNode streams(String bouquets, String items, String type, String bouquetId) {
        ArrayNode result = json.createArrayNode();
        for (JsonNode bouquet : catalog.path(bouquets)) {
            if (bouquetId != null && !bouquetId.equals(bouquet.path("id").asText())) continue;
            for (JsonNode item : bouquet.path(items)) {
                result.add(((ObjectNode) item.deepCopy()).put("bouquetId", bouquet.path("id").asText()).put("type", type));
            }
        }
        return result;
    }

    /** The channels of a bouquet, each with today's programmes as its EPG list and without its schedule. */
    private ArrayNode liveStreams(String bouquetId) {
        ArrayNode channels = streams("liveBouquets", "channels", "LIVE", bouquetId);
        for (JsonNode channel : channels) {
            ((ObjectNode) channel).set("epgList", programmes(channel, LocalDate.now(), false));
            ((ObjectNode) channel).remove("schedule");
        }
        return channels;
    }

    private static final int EPG_DAYS_BACK = 3, EPG_DAYS_AHEAD = 1;

    /** The item of the catalogue's bouquets of one kind whose field has the value. */
    private JsonNode find(String bouquets, String items, String field, String value) {
        for (JsonNode bouquet : catalog.path(bouquets)) {
            for (JsonNode item : bouquet.path(items)) {
                if (item.path(field).asText().equals(value)) return item;
            }
        }
        throw new IllegalArgumentException("no " + field + " " + value + " in " + bouquets);
    }

    /** The first and last day of a channel's EPG, at midnight: some days back and one ahead. */
    private ObjectNode timeRange(JsonNode channel) {
        return json.createObjectNode()
                .put("start", LocalDate.now().minusDays(EPG_DAYS_BACK).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli())
                .put("end", LocalDate.now().plusDays(EPG_DAYS_AHEAD).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
    }

    /** The channels, movies and series whose names hold every word of the query, in any case. */
    private ObjectNode search(String query) {
        ObjectNode result = json.createObjectNode();
        result.set("liveStreams", matching(liveStreams(null), query));
        result.set("vodStreams", matching(streams("vodBouquets", "movies", "VOD", null), query));
        result.set("series", matching(streams("seriesBouquets", "series", "SERIES", null), query));
        return result;
    }

    private ArrayNode matching(ArrayNode items, String query) {
        ArrayNode result = json.createArrayNode();
        String[] words = query.toLowerCase().trim().split("\\s+");
        for (JsonNode item : items) {
            String name = item.path("name").asText().toLowerCase();
            boolean all = true;
            for (String word : words) all &= name.contains(word);
            if (all) result.add(item);
        }
        return result;
    }

    /**
     * A channel's programmes on one day, from its daily schedule: each runs until the next one
     * starts, the last until midnight. Titles (and descriptions) are Base64 of UTF-8, times epoch ms.
     */
    private ArrayNode programmes(JsonNode channel, LocalDate day, boolean withDescription) {
        ArrayNode result = json.createArrayNode();
        JsonNode schedule = channel.path("schedule");
        for (int i = 0; i < schedule.size(); i++) {
            JsonNode item = schedule.get(i);
            LocalDateTime start = day.atTime(LocalTime.parse(item.path("start").asText()));
            LocalDateTime end = i + 1 < schedule.size() ? day.atTime(LocalTime.parse(schedule.get(i + 1).path("start").asText())) : day.plusDays(1).atStartOfDay();
            ObjectNode programme = result.addObject()
                    .put("id", channel.path("epgChannelId").asText() + "-" + start)
                    .put("channelId", channel.path("epgChannelId").asText())
                    .put("start", start.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())
                    .put("end", end.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())
                    .put("title", base64(item.path("title").asText()));
            if (withDescription) programme.put("description", base64(item.path("description").asText()));
        }
        return result;
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private JsonNode season(String id) {
        for (JsonNode bouquet : catalog.path("seriesBouquets")) {
            for (JsonNode series : bouquet.path("series")) {
                for (JsonNode season : series.path("seasons")) {
                    if (season.path("id").asText().equals(id)) return season;
                }
            }
        }
        throw new IllegalArgumentException("no season " + id);
    }

    /** The items with their string values encrypted with the request's timestamp, as login's are; nested lists left out. */
    private ArrayNode encrypted(JsonNode items, long timestamp) {
        ArrayNode result = json.createArrayNode();
        for (JsonNode item : items) {
            ObjectNode copy = result.addObject();
            item.fields().forEachRemaining(field -> {
                if (field.getValue().isTextual()) copy.put(field.getKey(), encrypt(field.getValue().asText(), timestamp));
            });
        }
        return result;
    }

    /** .../{streamId} answers the device's saved progress; .../{streamId}/{total}/{watched} saves it. */
    private ArrayNode watching(String device, String[] parts) {
        String key = device + "|" + parts[2];
        if (parts.length == 5) {
            progress.put(key, json.createObjectNode().put("streamId", parts[2])
                    .put("totalSeconds", Long.parseLong(parts[3])).put("watchedSeconds", Long.parseLong(parts[4])));
        }
        ArrayNode result = json.createArrayNode();
        if (parts.length == 3 && progress.containsKey(key)) result.add(progress.get(key));
        return result;
    }

    private static String field(JsonNode body, String name) {
        return decrypt(body.path(name).asText(""), body.path("timestamp").asLong());
    }

    static String encrypt(String text, long timestamp) {
        if (text == null || text.isEmpty()) return text;
        try {
            byte[] data = cipher(Cipher.ENCRYPT_MODE, timestamp).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getMimeEncoder().encodeToString(data) + "\n";
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String decrypt(String text, long timestamp) {
        if (text.isEmpty()) return text;
        try {
            byte[] data = cipher(Cipher.DECRYPT_MODE, timestamp).doFinal(Base64.getMimeDecoder().decode(text));
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("undecodable field", e);
        }
    }

    private static Cipher cipher(int mode, long timestamp) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec((timestamp + "XYZ").getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }

    private void error(HttpExchange exchange, int status, String detail) throws IOException {
        ObjectNode body = json.createObjectNode().put("status", String.valueOf(status)).put("detail", detail);
        send(exchange, status, body);
    }

    private void sendFile(HttpExchange exchange, Path file) throws IOException {
        send(exchange, 200, "application/vnd.android.package-archive", Files.readAllBytes(file));
    }

    private void send(HttpExchange exchange, int status, JsonNode body) throws IOException {
        send(exchange, status, "application/json", json.writeValueAsBytes(body));
    }

    private void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
