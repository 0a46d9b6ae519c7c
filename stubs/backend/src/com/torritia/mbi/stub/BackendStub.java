/*
 * Stand-in for the app's REST backend, for tests and local runs only (not the real server).
 * It serves the calls made by the app's Retrofit interfaces from the seed data in
 * stubs/backend/data.json, which is loaded at start and kept in memory; POST, PUT, PATCH and
 * DELETE change that in-memory state, so later GETs return what was sent. Listens on loopback.
 */
package com.torritia.mbi.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public final class BackendStub {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Charset UTF8 = StandardCharsets.UTF_8;
    private static final double SPEED_M_PER_S = 10.0; // fixed driving speed for the OSRM durations

    /** GET paths answered from one collection with the generic filters, sort and paging. */
    private static final Map<String, String> LISTS = Map.ofEntries(
            Map.entry("/api/employee-absent-reasons", "absentReasons"),
            Map.entry("/api/application-settings", "applicationSettings"),
            Map.entry("/api/broadcast-messages", "broadcasts"),
            Map.entry("/api/customer-categories", "customerCategories"),
            Map.entry("/api/_search/dashboards", "dashboards"),
            Map.entry("/api/preseller-geofences", "geofences"),
            Map.entry("/api/merchandise-types", "merchandiseTypes"),
            Map.entry("/api/must-stock-periods", "mustStockPeriods"),
            Map.entry("/api/must-stocks", "mustStocks"),
            Map.entry("/api/noo-validations", "nooValidations"),
            Map.entry("/api/noo-attachments", "nooAttachments"),
            Map.entry("/api/payment-terms", "paymentTerms"),
            Map.entry("/api/products", "products"),
            Map.entry("/api/warehouse-stocks", "warehouseStocks"),
            Map.entry("/api/sales-failed-reasons", "salesFailedReasons"),
            Map.entry("/api/surveys", "surveys"),
            Map.entry("/api/visit-frequencies", "visitFrequencies"),
            Map.entry("/api/warehouses", "warehouses"),
            Map.entry("/api/channels", "channels"),
            Map.entry("/api/product-promotions", "productPromotions"),
            Map.entry("/api/salesman-supporting-files", "supportingFiles"));

    /** A stored field "xxxId" is answered with an added object "xxx" taken from this collection. */
    private static final Map<String, String> REFS = Map.ofEntries(
            Map.entry("channel", "channels"), Map.entry("parent", "channels"),
            Map.entry("category", "customerCategories"), Map.entry("paymentTerm", "paymentTerms"),
            Map.entry("visitFrequency", "visitFrequencies"), Map.entry("warehouse", "warehouses"),
            Map.entry("distributor", "distributors"), Map.entry("product", "products"),
            Map.entry("productGroup", "productGroups"), Map.entry("period", "mustStockPeriods"),
            Map.entry("salesFailedReason", "salesFailedReasons"), Map.entry("type", "merchandiseTypes"));

    private final JsonObject db;
    private final byte[] key = new byte[32];
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final HttpServer server;
    private String[] g = new String[0]; // groups of the last matched route (calls are serialised)

    private BackendStub(JsonObject db, int port) throws IOException {
        this.db = db;
        new java.security.SecureRandom().nextBytes(key);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    /** Loads the seed (see {@link #seed()}) and listens on 127.0.0.1:port. */
    public static BackendStub start(int port) {
        System.setProperty("java.awt.headless", "true");
        try {
            return new BackendStub(seed(), port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The seed (system property stub.data, else stubs/backend/data.json) with every date in it moved by the
     * days between the seed's own day ("_day") and today, so that it holds for the day it is loaded.
     */
    public static JsonObject seed() {
        try {
            Path p = Path.of(System.getProperty("stub.data", "stubs/backend/data.json"));
            JsonObject seed = JsonParser.parseString(Files.readString(p, UTF8)).getAsJsonObject();
            moveDates(seed, ChronoUnit.DAYS.between(LocalDate.parse(s(seed, "_day")), LocalDate.now()));
            return seed;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static final Pattern DATE = Pattern.compile("(\\d{4}-\\d{2}-\\d{2})(T.*)?");

    /** A date or date-time string moved by days; objects and arrays moved in place. */
    private static JsonElement moveDates(JsonElement e, long days) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String k : new ArrayList<>(o.keySet())) o.add(k, moveDates(o.get(k), days));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, moveDates(a.get(i), days));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = DATE.matcher(e.getAsString());
            if (m.matches()) return new JsonPrimitive(LocalDate.parse(m.group(1)).plusDays(days) + Objects.toString(m.group(2), ""));
        }
        return e;
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); pool.shutdownNow(); }

    /** The live in-memory state: one JSON array per collection, plus "files" (path -> type, base64 data). */
    public JsonObject state() { return db; }

    public static void main(String[] args) {
        BackendStub s = start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + s.port() + "/");
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private static final class Req {
        final String method, path, rawPath;
        final Headers headers;
        final byte[] body;
        final Map<String, List<String>> query = new LinkedHashMap<>();

        Req(HttpExchange ex) throws IOException {
            URI u = ex.getRequestURI();
            method = ex.getRequestMethod();
            path = u.getPath();
            rawPath = u.getRawPath();
            headers = ex.getRequestHeaders();
            body = ex.getRequestBody().readAllBytes();
            if (u.getRawQuery() != null) for (String kv : u.getRawQuery().split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF8);
                query.computeIfAbsent(k, x -> new ArrayList<>()).add(i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF8));
            }
        }

        String q(String k) { List<String> v = query.get(k); return v == null ? null : v.get(0); }

        JsonElement json() { return JsonParser.parseString(new String(body, UTF8)); }
    }

    private record Res(int status, String type, byte[] body, Map<String, String> headers) {}

    private record Part(String name, String filename, String type, byte[] data) {}

    private void handle(HttpExchange ex) {
        Res res;
        try {
            Req r = new Req(ex);
            synchronized (db) { res = route(r); }
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            res = error(400, "Bad Request", String.valueOf(e));
        } catch (Exception e) {
            res = error(500, "Internal Server Error", String.valueOf(e));
        }
        try {
            res.headers().forEach(ex.getResponseHeaders()::add);
            if (res.type() != null) ex.getResponseHeaders().add("Content-Type", res.type());
            boolean none = res.body().length == 0;
            ex.sendResponseHeaders(res.status(), none ? -1 : res.body().length);
            if (!none) ex.getResponseBody().write(res.body());
        } catch (IOException ignored) {
            // client went away
        } finally {
            ex.close();
        }
    }

    private static Res json(int status, JsonElement e) {
        return new Res(status, "application/json", GSON.toJson(e).getBytes(UTF8), new HashMap<>());
    }

    private static Res empty(int status) { return new Res(status, null, new byte[0], Map.of()); }

    private static Res error(int status, String title, String detail) {
        JsonObject o = new JsonObject();
        o.addProperty("type", "about:blank");
        o.addProperty("title", title);
        o.addProperty("status", status);
        o.addProperty("detail", detail);
        return json(status, o);
    }

    private static Res notFound(Req r) { return error(404, "Not Found", r.method + " " + r.path); }

    /** Matches method (null = any) and the whole decoded path; keeps the groups in g. */
    private boolean is(Req r, String method, String regex) {
        if (method != null && !method.equals(r.method)) return false;
        Matcher m = Pattern.compile(regex).matcher(r.path);
        if (!m.matches()) return false;
        g = new String[m.groupCount() + 1];
        for (int i = 0; i <= m.groupCount(); i++) g[i] = m.group(i);
        return true;
    }

    // ---------------------------------------------------------------- routes

    private Res route(Req r) {
        if (is(r, "POST", "/api/authenticate")) return login(r);
        if (is(r, "GET", "/table/v1/driving/([^/]+)")) return osrm(r);
        JsonObject user = auth(r);
        if (user == null) return error(401, "Unauthorized", "Full authentication is required to access this resource");
        Long me = l(user, "employeeId");

        String coll = LISTS.get(r.path);
        if (coll != null && r.method.equals("GET")) return list(r, coll);
        if (is(r, "GET", "/api/surveys/(\\d+):withQuestions")) {
            JsonObject s = byId("surveys", Long.parseLong(g[1]));
            return s == null ? notFound(r) : json(200, expand(s, 0));
        }
        if (is(r, "GET", "/api/employee-absents:needReasons")) return absentDates(r);
        if (is(r, "POST", "/api/employee-absents:needReasons")) return absentUpload(r);
        if (is(r, "GET", "/api/android/customers")) return customers(r);
        if (is(r, "GET", "/api/products/recommendation")) return recommendation(r);
        if (is(r, "GET", "/api/android/visit-list")) return visitList(r, me);
        if (is(r, "POST", "/api/android/visit-list")) return upload(r, user);
        if (is(r, "GET", "/api/android/dashboard")) return dashboard(r);
        if (is(r, "GET", "/api/sales-orders")) return salesOrderHistory(r);
        if (is(r, "GET", "/api/call-plan-check-inout-histories")) return checkInHistory(r);
        if (is(r, "GET", "/api/account")) {
            JsonObject u = user.deepCopy();
            u.remove("password");
            JsonObject e = byId("employees", me);
            u.add("employee", e == null ? JsonNull.INSTANCE : expand(e, 0));
            return json(200, u);
        }
        if (is(r, "POST", "/api/account")) {
            JsonObject b = r.json().getAsJsonObject();
            for (String k : List.of("name", "phone", "email", "address")) if (b.has(k)) user.add(k, b.get(k));
            return empty(200);
        }
        if (is(r, "POST", "/api/account/change-password")) {
            JsonObject b = r.json().getAsJsonObject();
            if (!Objects.equals(s(b, "currentPassword"), s(user, "password")))
                return error(400, "Incorrect password", "The current password is wrong");
            user.addProperty("password", s(b, "newPassword"));
            return empty(200);
        }
        if (is(r, null, "/api/employees/(\\d+)/image")) return employeeImage(r);
        if (is(r, "GET", "/api/products/(\\d+)/image")) {
            JsonObject p = byId("products", Long.parseLong(g[1]));
            return fileRes(r, r.rawPath, p == null ? null : s(p, "imageColor"));
        }
        if (is(r, "GET", "/api/salesman-supporting-files/(\\d+)/file")) {
            JsonObject f = byId("supportingFiles", Long.parseLong(g[1]));
            return fileRes(r, r.rawPath, f == null ? null : s(f, "color"));
        }
        if (is(r, null, "/api/android/(customers|noo-customers)/([^/]+)/images/([^/]+)")) return customerImage(r);
        if (is(r, "POST", "/api/android/customers/([^/]+)/survey-response-files")) return surveyFileUpload(r);
        if (is(r, null, "/api/android/customers/([^/]+)/survey-response-files/(\\d+)")) {
            JsonObject f = byId("surveyResponseFiles", Long.parseLong(g[2]));
            if (f == null) return notFound(r);
            if (r.method.equals("GET")) return fileRes(r, s(f, "uri"), null);
            if (!r.method.equals("DELETE")) return notFound(r);
            arr("surveyResponseFiles").remove(f);
            files().remove(s(f, "uri"));
            return empty(204);
        }
        if (is(r, "POST", "/api/android/merchandising")) return merchandising(r, newRow("merchandisings"), 201);
        if (is(r, "PUT", "/api/android/merchandising/(\\d+)")) {
            JsonObject m = byId("merchandisings", Long.parseLong(g[1]));
            return m == null ? notFound(r) : merchandising(r, m, 200);
        }
        if (is(r, "DELETE", "/api/merchandisings/(\\d+)")) {
            JsonObject m = byId("merchandisings", Long.parseLong(g[1]));
            if (m == null) return notFound(r);
            arr("merchandisings").remove(m);
            files().remove(s(m, "imageBeforeFile"));
            files().remove(s(m, "imageAfterFile"));
            return empty(204);
        }
        if (is(r, "GET", "/api/merchandisings/(\\d+)/(image-before|image-after)")) return fileRes(r, r.rawPath, null);
        return notFound(r);
    }

    // ---------------------------------------------------------------- login and tokens

    private Res login(Req r) {
        JsonObject b = r.json().getAsJsonObject();
        JsonObject u = first("users", x -> Objects.equals(s(x, "login"), s(b, "username")));
        if (u == null || !Objects.equals(s(u, "password"), s(b, "password")))
            return error(401, "Unauthorized", "Bad credentials");
        if (!bool(u, "activated"))
            return error(401, "Unauthorized", "User " + s(u, "login") + " was not activated");
        JsonObject emp = byId("employees", l(u, "employeeId"));
        JsonObject p = new JsonObject();
        p.addProperty("sub", s(u, "login"));
        p.addProperty("auth", "ROLE_USER");
        p.addProperty("empId", l(u, "employeeId"));
        p.addProperty("empName", emp == null ? s(u, "name") : s(emp, "name"));
        JsonObject pos = emp != null && emp.has("position") && emp.get("position").isJsonObject() ? emp.getAsJsonObject("position") : null;
        p.addProperty("empPosName", pos == null ? "" : s(pos, "name"));
        p.addProperty("exp", System.currentTimeMillis() / 1000 + 86400);
        String hp = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(UTF8)) + "." + b64(GSON.toJson(p).getBytes(UTF8));
        JsonObject out = new JsonObject();
        out.addProperty("id_token", hp + "." + sign(hp));
        return json(200, out);
    }

    /** The user of a valid "Bearer" token issued by this instance, else null. */
    private JsonObject auth(Req r) {
        String h = r.headers.getFirst("Authorization");
        if (h == null || !h.startsWith("Bearer ")) return null;
        try {
            String[] t = h.substring(7).trim().split("\\.");
            if (t.length != 3 || !sign(t[0] + "." + t[1]).equals(t[2])) return null;
            JsonObject p = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(t[1]), UTF8)).getAsJsonObject();
            if (p.get("exp").getAsLong() < System.currentTimeMillis() / 1000) return null;
            return first("users", u -> Objects.equals(s(u, "login"), s(p, "sub")));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return b64(mac.doFinal(data.getBytes(UTF8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] b) { return Base64.getUrlEncoder().withoutPadding().encodeToString(b); }

    // ---------------------------------------------------------------- generic lists

    private Res list(Req r, String coll) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : arr(coll)) {
            JsonObject o = expand(e.getAsJsonObject(), 0);
            if (!matches(o, r)) continue;
            if (coll.equals("surveys")) o.remove("questions");
            rows.add(o);
        }
        return page(r, rows);
    }

    /** Filters "field.op=value" (equals, greaterThan[OrEqual], lessThan[OrEqual]) and "query" (text search). */
    private static boolean matches(JsonObject o, Req r) {
        for (Map.Entry<String, List<String>> e : r.query.entrySet()) {
            String k = e.getKey(), v = e.getValue().get(0);
            if (k.equals("query")) {
                boolean hit = o.entrySet().stream().anyMatch(x -> x.getValue().isJsonPrimitive()
                        && x.getValue().getAsString().toLowerCase().contains(v.toLowerCase()));
                if (!hit) return false;
                continue;
            }
            int dot = k.lastIndexOf('.');
            if (dot < 0) continue;
            JsonElement a = field(o, k.substring(0, dot));
            if (a == null) return false;
            int c = cmp(a.getAsString(), v);
            boolean ok = switch (k.substring(dot + 1)) {
                case "equals" -> c == 0;
                case "greaterThanOrEqual" -> c >= 0;
                case "lessThanOrEqual" -> c <= 0;
                case "greaterThan" -> c > 0;
                case "lessThan" -> c < 0;
                default -> true;
            };
            if (!ok) return false;
        }
        return true;
    }

    /** A primitive field; "xxxId" also reads the id of a nested object "xxx". */
    private static JsonElement field(JsonObject o, String f) {
        JsonElement a = o.get(f);
        if (a != null && a.isJsonPrimitive()) return a;
        if (f.endsWith("Id") && o.get(f.substring(0, f.length() - 2)) instanceof JsonObject n && n.get("id") != null && n.get("id").isJsonPrimitive())
            return n.get("id");
        return null;
    }

    /** Numbers numerically, else text; a date-time against a date compares the date part. */
    private static int cmp(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            if (a.length() > 10 && b.length() == 10) a = a.substring(0, 10);
            if (b.length() > 10 && a.length() == 10) b = b.substring(0, 10);
            return a.compareTo(b);
        }
    }

    /** Sorts by the "sort" parameters (field[,desc]; default id), pages by page/size (default 0/20), sets X-Total-Count. */
    private static Res page(Req r, List<JsonObject> rows) {
        String[] sort = String.join(",", r.query.getOrDefault("sort", List.of("id"))).split(",");
        String f = sort[0].isBlank() ? "id" : sort[0];
        Comparator<JsonObject> by = (x, y) -> {
            JsonElement a = field(x, f), b = field(y, f);
            if (a == null || b == null) return a == null ? (b == null ? 0 : 1) : -1;
            return cmp(a.getAsString(), b.getAsString());
        };
        rows.sort(Arrays.asList(sort).contains("desc") ? by.reversed() : by);
        int size = r.q("size") == null ? 20 : Integer.parseInt(r.q("size"));
        int pageNo = r.q("page") == null ? 0 : Integer.parseInt(r.q("page"));
        JsonArray out = new JsonArray();
        for (int i = pageNo * size; i < Math.min(rows.size(), (pageNo + 1) * size); i++) out.add(rows.get(i));
        Res res = json(200, out);
        res.headers().put("X-Total-Count", String.valueOf(rows.size()));
        return res;
    }

    /** Copy of o where each "xxxId" with a known collection gains the referenced object as "xxx". */
    private JsonObject expand(JsonObject o, int depth) {
        JsonObject c = o.deepCopy();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            String k = e.getKey();
            if (!k.endsWith("Id") || !e.getValue().isJsonPrimitive()) continue;
            String name = k.substring(0, k.length() - 2), coll = REFS.get(name);
            if (coll == null || (c.has(name) && !c.get(name).isJsonNull())) continue;
            JsonObject ref = byId(coll, e.getValue().getAsLong());
            if (ref != null) c.add(name, depth < 2 ? expand(ref, depth + 1) : ref.deepCopy());
        }
        return c;
    }

    // ---------------------------------------------------------------- absents, customers, products

    private Res absentDates(Req r) {
        Long emp = lq(r, "employeeId");
        JsonArray out = new JsonArray();
        rows("absents", a -> Objects.equals(l(a, "employeeId"), emp) && l(a, "reasonId") == null).stream()
                .map(a -> s(a, "absentDate")).sorted().forEach(out::add);
        return json(200, out);
    }

    private Res absentUpload(Req r) {
        Long emp = lq(r, "employeeId");
        for (JsonElement e : r.json().getAsJsonArray()) {
            JsonObject b = e.getAsJsonObject();
            String date = s(b, "absentDate");
            JsonObject a = first("absents", x -> Objects.equals(l(x, "employeeId"), emp) && Objects.equals(s(x, "absentDate"), date));
            if (a == null) {
                a = newRow("absents");
                a.addProperty("employeeId", emp);
                a.addProperty("absentDate", date);
            }
            a.add("reasonId", b.get("reasonId"));
            a.add("description", b.get("description"));
        }
        return empty(200);
    }

    private Res customers(Req r) {
        Long emp = lq(r, "employeeId");
        String active = r.q("active");
        JsonArray out = new JsonArray();
        for (JsonObject c : rows("customers", c -> (emp == null || emp.equals(l(c, "employeeId")))
                && (active == null || active.equals(String.valueOf(bool(c, "active")))))) out.add(customerJson(c));
        return json(200, out);
    }

    private JsonObject customerJson(JsonObject c) {
        JsonObject o = expand(c, 0);
        JsonArray images = new JsonArray();
        rows("customerImages", i -> Objects.equals(s(i, "customerCode"), s(c, "code"))).stream()
                .sorted(Comparator.comparing(i -> lz(i, "seq"))).forEach(i -> {
                    JsonObject x = new JsonObject();
                    for (String k : List.of("code", "uri", "seq", "label")) x.add(k, i.get(k) == null ? JsonNull.INSTANCE : i.get(k));
                    images.add(x);
                });
        o.add("images", images);
        for (String k : List.of("address", "phone")) if (s(o, k) == null) o.addProperty(k, "");
        if (!(o.get("promotionHistories") instanceof JsonArray)) o.add("promotionHistories", new JsonArray());
        return o;
    }

    /** Average quantity (base units) of the product in orders of the other customers. */
    private Res recommendation(Req r) {
        JsonObject p = byId("products", lq(r, "productId"));
        Long cust = lq(r, "customerId");
        double sum = 0;
        int n = 0;
        if (p != null) for (JsonObject o : rows("salesOrders", o -> !Objects.equals(l(o, "customerId"), cust)))
            for (JsonElement e : o.getAsJsonArray("items")) {
                JsonObject i = e.getAsJsonObject();
                if (Objects.equals(s(i, "productCode"), s(p, "code"))) { sum += lz(i, "firstUnitQty"); n++; }
            }
        JsonObject out = new JsonObject();
        out.addProperty("quantity", n == 0 ? 0 : Math.round(sum / n));
        return json(200, out);
    }

    // ---------------------------------------------------------------- visits

    private Res visitList(Req r, Long me) {
        String date = day(r.q("visitDate"));
        List<JsonObject> vs = rows("visits", v -> Objects.equals(l(v, "employeeId"), me) && date != null && date.equals(day(s(v, "visitDate"))));
        vs.sort(Comparator.comparing((JsonObject v) -> l(v, "sequence") == null ? Long.MAX_VALUE : l(v, "sequence")).thenComparing(v -> l(v, "id")));
        JsonArray out = new JsonArray();
        for (JsonObject v : vs) out.add(visitJson(v));
        return json(200, out);
    }

    private JsonObject visitJson(JsonObject v) {
        JsonObject o = expand(v, 0);
        JsonObject c = customerByCode(s(v, "customerCode"));
        o.add("customer", c == null ? JsonNull.INSTANCE : customerJson(c));
        JsonArray orders = new JsonArray();
        for (JsonObject so : rows("salesOrders", x -> Objects.equals(l(x, "visitId"), l(v, "id")))) {
            JsonObject x = so.deepCopy();
            JsonArray items = new JsonArray();
            for (JsonElement e : so.getAsJsonArray("items")) {
                JsonObject i = e.getAsJsonObject().deepCopy();
                i.addProperty("secondUnitQty", 0);
                i.addProperty("thirdUnitQty", 0);
                JsonObject p = first("products", pr -> Objects.equals(s(pr, "code"), s(i, "productCode")));
                i.add("product", p == null ? JsonNull.INSTANCE : expand(p, 0));
                items.add(i);
            }
            x.add("items", items);
            orders.add(x);
        }
        o.add("salesOrders", orders);
        if (!(o.get("outletStocks") instanceof JsonArray)) o.add("outletStocks", new JsonArray());
        o.add("surveyResponses", surveyResponses(v));
        JsonArray merch = new JsonArray();
        for (JsonObject m : rows("merchandisings", m -> ofVisit(m, "callId", v))) merch.add(expand(m, 0));
        o.add("merchandisings", merch);
        return o;
    }

    /** A record belongs to the visit by id, or (no id) by customer, date and employee. */
    private static boolean ofVisit(JsonObject x, String idKey, JsonObject v) {
        Long id = l(x, idKey);
        if (id != null) return id.equals(l(v, "id"));
        return Objects.equals(s(x, "customerCode"), s(v, "customerCode")) && Objects.equals(day(s(x, "visitDate")), day(s(v, "visitDate")))
                && Objects.equals(l(x, "employeeId"), l(v, "employeeId"));
    }

    /** The uploaded responses (question type filled in from the survey) plus uploaded image files per question. */
    private JsonArray surveyResponses(JsonObject v) {
        JsonArray out = new JsonArray();
        Map<Long, JsonObject> byQuestion = new HashMap<>();
        if (v.get("surveyResponses") instanceof JsonArray raw) for (JsonElement e : raw) {
            JsonObject sr = e.getAsJsonObject().deepCopy();
            if (sr.get("question") instanceof JsonObject q) {
                JsonObject def = question(l(q, "id"));
                if (def != null) q.addProperty("type", s(def, "type"));
                byQuestion.put(l(q, "id"), sr);
            }
            JsonArray answers = new JsonArray();
            if (sr.get("answers") instanceof JsonArray as) for (JsonElement ae : as) answers.add(answer(ae.getAsJsonObject()));
            sr.add("answers", answers);
            if (!(sr.get("fileUris") instanceof JsonArray)) sr.add("fileUris", new JsonArray());
            out.add(sr);
        }
        for (JsonObject f : rows("surveyResponseFiles", f -> ofVisit(f, "visitId", v))) {
            Long qid = l(f, "questionId");
            JsonObject sr = byQuestion.get(qid);
            if (sr == null) {
                sr = new JsonObject();
                sr.addProperty("questionTitle", s(f, "questionTitle"));
                JsonObject q = new JsonObject(), def = question(qid);
                q.addProperty("id", qid);
                q.addProperty("type", def == null ? "IMAGE" : s(def, "type"));
                sr.add("question", q);
                sr.add("answers", new JsonArray());
                sr.add("fileUris", new JsonArray());
                byQuestion.put(qid, sr);
                out.add(sr);
            }
            JsonObject fu = new JsonObject();
            fu.addProperty("surveyResponseId", l(f, "id"));
            fu.addProperty("uri", s(f, "uri"));
            sr.getAsJsonArray("fileUris").add(fu);
        }
        return out;
    }

    /** An answer as read back: "answerTitle" (text) and "answerOpted" (chosen option), taken from the sent fields. */
    private static JsonObject answer(JsonObject sent) {
        JsonObject a = sent.deepCopy();
        for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
            JsonElement val = e.getValue();
            if (!a.has("answerTitle") && val.isJsonPrimitive() && val.getAsJsonPrimitive().isString()) a.add("answerTitle", val);
            if (!a.has("answerOpted") && val.isJsonObject()) a.add("answerOpted", val);
        }
        if (!a.has("answerTitle")) a.addProperty("answerTitle", "");
        return a;
    }

    private JsonObject question(Long id) {
        for (JsonElement s : arr("surveys"))
            if (s.getAsJsonObject().get("questions") instanceof JsonArray qs)
                for (JsonElement q : qs) if (Objects.equals(l(q.getAsJsonObject(), "id"), id)) return q.getAsJsonObject();
        return null;
    }

    /** POST /api/android/visit-list: stores the customer (new or changed), the visit, its orders and check-ins. */
    private Res upload(Req r, JsonObject user) {
        JsonObject b = r.json().getAsJsonObject();
        Long me = l(user, "employeeId");
        if (b.get("customer") instanceof JsonObject cu) upsertCustomer(cu, me);
        if (!(b.get("callPlan") instanceof JsonObject cp)) return empty(204);
        JsonObject cust = customerByCode(s(cp, "customerCode"));
        if (cust == null) return error(400, "Bad Request", "Unknown customer " + s(cp, "customerCode"));
        String uuid = s(b, "uuid");
        JsonObject v = l(cp, "id") == null ? null : byId("visits", l(cp, "id"));
        if (v == null && uuid != null && !uuid.isEmpty()) v = first("visits", x -> uuid.equals(s(x, "uuid")));
        if (v == null) {
            v = newRow("visits");
            v.addProperty("employeeId", me);
            v.add("sequence", JsonNull.INSTANCE);
            v.add("okCheckInRadius", JsonNull.INSTANCE);
        }
        Long vid = l(v, "id");
        v.addProperty("uuid", uuid);
        v.addProperty("customerCode", s(cp, "customerCode"));
        for (String k : List.of("visitDate", "status", "type", "startVisitTime", "endVisitTime", "outletStocks", "surveyResponses"))
            v.add(k, cp.get(k) == null ? JsonNull.INSTANCE : cp.get(k));
        v.add("salesFailedReasonId", cp.get("salesFailedReason") == null ? JsonNull.INSTANCE : cp.get("salesFailedReason"));
        String last = s(cp, "endVisitTime") != null ? s(cp, "endVisitTime") : s(cp, "startVisitTime");
        if (last != null) cust.addProperty("lastVisitTime", last);

        if (cp.get("salesOrders") instanceof JsonArray sos) for (JsonElement e : sos) {
            JsonObject so = e.getAsJsonObject();
            JsonObject o = first("salesOrders", x -> Objects.equals(s(x, "orderNumber"), s(so, "orderNumber")));
            if (o == null) o = newRow("salesOrders");
            for (Map.Entry<String, JsonElement> en : so.entrySet()) o.add(en.getKey(), en.getValue());
            JsonArray items = new JsonArray();
            for (JsonElement ie : so.getAsJsonArray("items")) {
                JsonObject i = ie.getAsJsonObject().deepCopy(); // quantities are kept as one total in base units
                i.addProperty("firstUnitQty", lz(i, "firstUnitQty") + lz(i, "secondUnitQty") * lz(i, "secondUnitConversion")
                        + lz(i, "thirdUnitQty") * lz(i, "thirdUnitConversion"));
                i.remove("secondUnitQty");
                i.remove("thirdUnitQty");
                items.add(i);
            }
            o.add("items", items);
            o.addProperty("visitId", vid);
            o.addProperty("employeeId", l(v, "employeeId"));
            o.addProperty("customerId", l(cust, "id"));
            o.addProperty("customerCode", s(cust, "code"));
            o.addProperty("visitDate", day(s(v, "visitDate")));
        }
        if (cp.get("callPlanCheckInOutHistories") instanceof JsonArray hs) for (JsonElement e : hs) {
            JsonObject h = e.getAsJsonObject();
            JsonObject x = first("checkIns", y -> Objects.equals(l(y, "visitId"), vid) && Objects.equals(s(y, "startVisitTime"), s(h, "startVisitTime")));
            if (x == null) x = newRow("checkIns");
            for (Map.Entry<String, JsonElement> en : h.entrySet()) x.add(en.getKey(), en.getValue());
            x.addProperty("visitId", vid);
            x.addProperty("customerCode", s(cust, "code"));
            x.addProperty("visitDate", day(s(v, "visitDate")));
            x.addProperty("employeeId", l(v, "employeeId"));
            Double lat = d(h, "checkInLatitude"), lon = d(h, "checkInLongitude");
            Double clat = d(h, "customerLatitude") != null ? d(h, "customerLatitude") : d(cust, "latitude");
            Double clon = d(h, "customerLongitude") != null ? d(h, "customerLongitude") : d(cust, "longitude");
            Boolean ok = lat == null || lon == null || clat == null || clon == null ? null
                    : haversine(lat, lon, clat, clon) <= lz(h, "radiusToleranceInMeters");
            x.addProperty("okCheckInRadius", ok);
            v.addProperty("okCheckInRadius", ok);
        }
        return empty(204);
    }

    private void upsertCustomer(JsonObject cu, Long me) {
        JsonObject c = customerByCode(s(cu, "code"));
        if (c == null) {
            c = newRow("customers");
            c.addProperty("code", s(cu, "code"));
            c.addProperty("employeeId", me);
            c.addProperty("active", true);
            c.addProperty("lonLatLocked", false);
            JsonObject emp = byId("employees", me);
            if (emp != null && emp.get("warehouseId") != null) c.add("warehouseId", emp.get("warehouseId"));
            c.add("promotionHistories", new JsonArray());
        }
        String[][] names = {{"name", "name"}, {"address", "address"}, {"phone", "phone"}, {"email", "email"}, {"pic", "pic"},
                {"lat", "latitude"}, {"lon", "longitude"}, {"channelId", "channelId"}, {"categoryId", "categoryId"},
                {"paymentTermId", "paymentTermId"}, {"visitFrequencyId", "visitFrequencyId"}};
        for (String[] n : names) if (cu.get(n[0]) != null && !cu.get(n[0]).isJsonNull()) c.add(n[1], cu.get(n[0]));
        String code = s(c, "code");
        if (cu.get("imageSequences") instanceof JsonObject seqs) for (Map.Entry<String, JsonElement> e : seqs.entrySet()) {
            JsonObject img = first("customerImages", i -> Objects.equals(s(i, "customerCode"), code) && e.getKey().equals(s(i, "code")));
            if (img != null) img.add("seq", e.getValue());
        }
    }

    // ---------------------------------------------------------------- dashboard and history

    private Res dashboard(Req r) {
        Long emp = lq(r, "employeeId");
        String from = day(r.q("from")), to = day(r.q("to"));
        int scheduled = 0, extra = 0, noo = 0, withSo = 0, withoutSo = 0, unvisited = 0;
        long total = 0;
        Map<String, Long> qty = new HashMap<>(), amount = new HashMap<>();
        for (JsonObject v : rows("visits", v -> Objects.equals(l(v, "employeeId"), emp) && inRange(day(s(v, "visitDate")), from, to))) {
            switch (String.valueOf(s(v, "type"))) {
                case "SCHEDULED" -> scheduled++;
                case "EXTRA_CALL" -> extra++;
                case "NOO" -> noo++;
                default -> { }
            }
            List<JsonObject> orders = rows("salesOrders", o -> Objects.equals(l(o, "visitId"), l(v, "id")));
            if ("UNVISITED".equals(s(v, "status"))) unvisited++;
            else if (orders.isEmpty()) withoutSo++;
            else withSo++;
            for (JsonObject o : orders) {
                total += lz(o, "salesAmount");
                amount.merge(s(v, "customerCode"), lz(o, "salesAmount"), Long::sum);
                for (JsonElement e : o.getAsJsonArray("items"))
                    qty.merge(s(e.getAsJsonObject(), "productCode"), lz(e.getAsJsonObject(), "firstUnitQty"), Long::sum);
            }
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("extraCall", extra);
        summary.addProperty("totalAmount", total);
        summary.addProperty("scheduled", scheduled);
        summary.addProperty("noo", noo);
        JsonObject visited = new JsonObject();
        visited.addProperty("withSalesOrder", withSo);
        visited.addProperty("withoutSalesOrder", withoutSo);
        JsonObject status = new JsonObject();
        status.add("visited", visited);
        status.addProperty("unvisited", unvisited);
        JsonArray products = new JsonArray(), customers = new JsonArray();
        qty.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed()).limit(5).forEach(e -> {
            JsonObject p = first("products", x -> Objects.equals(s(x, "code"), e.getKey())), t = new JsonObject();
            t.addProperty("quantity", e.getValue());
            t.addProperty("name", p == null ? e.getKey() : s(p, "name"));
            t.addProperty("unitName", p != null && p.get("baseUnit") instanceof JsonObject u ? s(u, "name") : null);
            products.add(t);
        });
        amount.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed()).limit(5).forEach(e -> {
            JsonObject c = customerByCode(e.getKey()), t = new JsonObject();
            t.addProperty("totalAmount", e.getValue());
            t.addProperty("name", c == null ? e.getKey() : s(c, "name"));
            customers.add(t);
        });
        JsonObject out = new JsonObject();
        out.add("callPlanSummary", summary);
        out.add("callPlanStatus", status);
        out.add("topProducts", products);
        out.add("topCustomers", customers);
        return json(200, out);
    }

    private Res salesOrderHistory(Req r) {
        Long cust = lq(r, "customerId.equals");
        String from = day(r.q("callPlanVisitDate.greaterThanOrEqual")), to = day(r.q("callPlanVisitDate.lessThanOrEqual"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows("salesOrders", o -> (cust == null || cust.equals(l(o, "customerId"))) && inRange(s(o, "visitDate"), from, to))) {
            JsonObject h = new JsonObject();
            for (String k : List.of("id", "orderNumber", "salesAmount", "remark", "estimatedDeliveryDate", "salesAmountAfterTax", "tax"))
                h.add(k, o.get(k) == null ? JsonNull.INSTANCE : o.get(k));
            h.add("orderDate", o.get("timestamp"));
            h.add("callPlan", callPlan(o));
            Set<Long> promoIds = new LinkedHashSet<>();
            JsonArray items = new JsonArray();
            int k = 0;
            for (JsonElement e : o.getAsJsonArray("items")) {
                JsonObject i = e.getAsJsonObject().deepCopy();
                i.addProperty("id", lz(o, "id") * 1000 + k++);
                JsonObject p = first("products", x -> Objects.equals(s(x, "code"), s(i, "productCode")));
                i.add("product", p == null ? JsonNull.INSTANCE : expand(p, 0));
                JsonArray applied = new JsonArray();
                if (e.getAsJsonObject().get("promotions") instanceof JsonArray ps) for (JsonElement pe : ps) {
                    JsonObject pa = pe.getAsJsonObject(), a = new JsonObject();
                    JsonObject promo = byId("productPromotions", l(pa, "id"));
                    if (promo != null) promoIds.add(l(promo, "id"));
                    JsonObject idOnly = new JsonObject();
                    idOnly.add("id", pa.get("id"));
                    a.add("promotion", promo == null ? idOnly : promo.deepCopy());
                    a.add("tierId", pa.get("tierId") == null ? JsonNull.INSTANCE : pa.get("tierId"));
                    a.add("distributorOwned", pa.get("distributorOwned") == null ? JsonNull.INSTANCE : pa.get("distributorOwned"));
                    a.addProperty("discountAmount", Math.round(dz(pa, "discountAmount")));
                    a.addProperty("salesAmountBeforeDiscount", dz(pa, "salesAmountBeforeDiscount"));
                    a.addProperty("budgetLimited", bool(pa, "budgetLimited"));
                    a.addProperty("bonusQty", lz(pa, "bonusQty"));
                    applied.add(a);
                }
                i.add("promotions", applied);
                items.add(i);
            }
            h.add("items", items);
            JsonArray promos = new JsonArray();
            for (Long id : promoIds) promos.add(byId("productPromotions", id).deepCopy());
            h.add("promotionsApplied", promos);
            out.add(h);
        }
        return page(r, out);
    }

    private Res checkInHistory(Req r) {
        String code = r.q("customerCode.equals");
        String from = day(r.q("callPlanVisitDate.greaterThanOrEqual")), to = day(r.q("callPlanVisitDate.lessThanOrEqual"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : rows("checkIns", x -> (code == null || code.equals(s(x, "customerCode"))) && inRange(s(x, "visitDate"), from, to))) {
            JsonObject h = x.deepCopy();
            h.add("callPlan", callPlan(x));
            out.add(h);
        }
        return page(r, out);
    }

    /** {id, visitDate, employee{id, code, name}} of the visit a stored order or check-in belongs to. */
    private JsonObject callPlan(JsonObject x) {
        JsonObject cp = new JsonObject(), e = new JsonObject(), emp = byId("employees", l(x, "employeeId"));
        cp.add("id", x.get("visitId"));
        cp.add("visitDate", x.get("visitDate"));
        e.addProperty("id", l(x, "employeeId"));
        e.addProperty("code", emp == null ? null : s(emp, "code"));
        e.addProperty("name", emp == null ? "" : s(emp, "name"));
        cp.add("employee", e);
        return cp;
    }

    // ---------------------------------------------------------------- files and multipart uploads

    private Res employeeImage(Req r) {
        JsonObject e = byId("employees", Long.parseLong(g[1]));
        if (e == null) return notFound(r);
        String key = r.rawPath;
        switch (r.method) {
            case "GET":
                return fileRes(r, key, s(e, "imageColor"));
            case "POST": {
                Part p = filePart(multipart(r));
                if (p == null) return error(400, "Bad Request", "No file part");
                storeFile(key, p);
                for (JsonObject u : rows("users", u -> Objects.equals(l(u, "employeeId"), l(e, "id")))) u.addProperty("imageUrl", key);
                return empty(200);
            }
            case "DELETE": {
                boolean had = files().remove(key) != null;
                had |= e.remove("imageColor") != null;
                if (!had) return notFound(r);
                for (JsonObject u : rows("users", u -> Objects.equals(l(u, "employeeId"), l(e, "id")))) u.add("imageUrl", JsonNull.INSTANCE);
                return empty(204);
            }
            default:
                return notFound(r);
        }
    }

    private Res customerImage(Req r) {
        String code = g[2], imageCode = g[3];
        JsonObject rec = first("customerImages", x -> Objects.equals(s(x, "customerCode"), code) && Objects.equals(s(x, "code"), imageCode));
        switch (r.method) {
            case "GET":
                return fileRes(r, files().has(r.rawPath) || rec == null ? r.rawPath : s(rec, "uri"), rec == null ? null : s(rec, "color"));
            case "DELETE":
                if (rec == null) return notFound(r);
                arr("customerImages").remove(rec);
                files().remove(s(rec, "uri"));
                return empty(204);
            case "PATCH":
                if (rec == null) return notFound(r);
                rec.add("seq", r.json().getAsJsonObject().get("seq"));
                return empty(200);
            case "POST": {
                Part p = filePart(multipart(r));
                if (p == null) return error(400, "Bad Request", "No file part");
                if (rec == null) {
                    rec = newRow("customerImages");
                    rec.addProperty("customerCode", code);
                    rec.addProperty("code", imageCode);
                }
                String label = r.q("label");
                rec.addProperty("uri", r.rawPath);
                rec.addProperty("seq", lq(r, "seq"));
                rec.addProperty("label", label == null || label.isBlank() ? null : label);
                rec.addProperty("noo", g[1].startsWith("noo"));
                rec.remove("color");
                storeFile(r.rawPath, p);
                return json(201, rec);
            }
            default:
                return notFound(r);
        }
    }

    private Res surveyFileUpload(Req r) {
        Map<String, Part> parts = multipart(r);
        Part f = filePart(parts), meta = parts.get("metadata");
        if (f == null) return error(400, "Bad Request", "No file part");
        JsonObject rec = newRow("surveyResponseFiles");
        if (meta != null) for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(meta.data(), UTF8)).getAsJsonObject().entrySet())
            if (!e.getKey().equals("id")) rec.add(e.getKey(), e.getValue());
        rec.addProperty("customerCode", g[1]);
        String uri = r.rawPath + "/" + l(rec, "id");
        rec.addProperty("uri", uri);
        storeFile(uri, f);
        JsonObject out = new JsonObject();
        out.add("id", rec.get("id"));
        return json(201, out);
    }

    private Res merchandising(Req r, JsonObject rec, int status) {
        Map<String, Part> parts = multipart(r);
        Part meta = parts.get("metadata");
        if (meta != null) for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(meta.data(), UTF8)).getAsJsonObject().entrySet())
            if (!e.getKey().equals("id")) rec.add(e.getKey(), e.getValue());
        String base = "/api/merchandisings/" + l(rec, "id");
        for (String[] n : new String[][] {{"imageBefore", "imageBeforeFile", "/image-before"}, {"imageAfter", "imageAfterFile", "/image-after"}}) {
            Part p = parts.get(n[0]);
            if (p != null) {
                storeFile(base + n[2], p);
                rec.addProperty(n[1], base + n[2]);
            } else if (s(rec, n[1]) == null) rec.addProperty(n[1], "");
        }
        JsonObject out = new JsonObject();
        out.add("id", rec.get("id"));
        return json(status, out);
    }

    /** Parts of a multipart/form-data body by name. */
    private static Map<String, Part> multipart(Req r) {
        Map<String, Part> parts = new LinkedHashMap<>();
        String ct = String.valueOf(r.headers.getFirst("Content-Type"));
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
        if (!bm.find()) return parts;
        byte[] b = r.body, delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            start += 2;
            int next = indexOf(b, delim, start), headEnd = indexOf(b, "\r\n\r\n".getBytes(UTF8), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(b, start, headEnd - start, UTF8);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher type = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
            if (name.find()) parts.put(name.group(1), new Part(name.group(1), file.find() ? file.group(1) : null,
                    type.find() ? type.group(1).trim() : "application/octet-stream", Arrays.copyOfRange(b, headEnd + 4, next - 2)));
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The first part that carries a file name, else the first part that is not the metadata. */
    private static Part filePart(Map<String, Part> parts) {
        for (Part p : parts.values()) if (p.filename() != null) return p;
        for (Part p : parts.values()) if (!p.name().equals("metadata")) return p;
        return null;
    }

    private JsonObject files() {
        if (!(db.get("files") instanceof JsonObject)) db.add("files", new JsonObject());
        return db.getAsJsonObject("files");
    }

    private void storeFile(String key, Part p) {
        JsonObject f = new JsonObject();
        f.addProperty("type", p.type());
        f.addProperty("name", p.filename());
        f.addProperty("data", Base64.getEncoder().encodeToString(p.data()));
        files().add(key, f);
    }

    /** The stored bytes under key, else a one-colour PNG when the data names a colour, else 404. */
    private Res fileRes(Req r, String key, String color) {
        if (key != null && files().get(key) instanceof JsonObject f)
            return new Res(200, s(f, "type"), Base64.getDecoder().decode(s(f, "data")), new HashMap<>());
        if (color == null) return notFound(r);
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        Graphics2D gr = img.createGraphics();
        gr.setColor(Color.decode(color));
        gr.fillRect(0, 0, 8, 8);
        gr.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new Res(200, "image/png", out.toByteArray(), new HashMap<>());
    }

    // ---------------------------------------------------------------- OSRM table

    /** GET /table/v1/driving/lon,lat;lon,lat...: haversine distances (m) and durations (s) at a fixed speed. */
    private Res osrm(Req r) {
        String[] pts = g[1].split(";");
        double[][] c = new double[pts.length][];
        for (int i = 0; i < pts.length; i++) {
            String[] ll = pts[i].split(",");
            c[i] = new double[] {Double.parseDouble(ll[0]), Double.parseDouble(ll[1])};
        }
        // Unlike the OSRM table service, which returns only durations by default and adds
        // distances only when its annotations parameter asks for them, this stub reads no
        // annotations parameter and always answers both matrices. Of the query it reads only
        // sources and destinations.
        List<Integer> src = indexes(r.q("sources"), c.length), dst = indexes(r.q("destinations"), c.length);
        JsonArray distances = new JsonArray(), durations = new JsonArray(), sources = new JsonArray(), destinations = new JsonArray();
        for (int i : src) {
            JsonArray dr = new JsonArray(), tr = new JsonArray();
            for (int j : dst) {
                // A real OSRM server measures distance along its road network between the points
                // it snaps to roads. Here it is the straight great-circle distance between the raw
                // input coordinates, rounded to 0.1 m.
                double m = Math.round(haversine(c[i][1], c[i][0], c[j][1], c[j][0]) * 10) / 10.0;
                dr.add(m);
                // Real OSRM takes durations from its routing profile's road speeds. Here each
                // duration is the distance divided by one constant speed, rounded to 0.1 s; for
                // example, 2000.0 m gives 200.0 s.
                tr.add(Math.round(m / SPEED_M_PER_S * 10) / 10.0);
            }
            distances.add(dr);
            durations.add(tr);
            sources.add(waypoint(c[i]));
        }
        for (int j : dst) destinations.add(waypoint(c[j]));
        JsonObject out = new JsonObject();
        // Real OSRM reports failures with other codes, such as InvalidQuery, and an error status.
        // Here "Ok" is fixed, and a bad coordinate or index instead surfaces through handle as a
        // 400 or 500 problem body.
        out.addProperty("code", "Ok");
        out.add("distances", distances);
        out.add("durations", durations);
        out.add("sources", sources);
        out.add("destinations", destinations);
        return json(200, out);
    }

    private static List<Integer> indexes(String spec, int n) {
        List<Integer> out = new ArrayList<>();
        if (spec == null || spec.isBlank() || spec.equals("all")) for (int i = 0; i < n; i++) out.add(i);
        else for (String s : spec.split(";")) out.add(Integer.parseInt(s.trim()));
        return out;
    }

    /**
     * In a real OSRM response each waypoint carries the input snapped to the nearest road, that
     * road's name, a hint for later requests and the snapping distance. This stub echoes the input
     * coordinate unchanged, with an empty hint and name and a distance of 0.
     */
    private static JsonObject waypoint(double[] lonLat) {
        JsonObject w = new JsonObject();
        JsonArray loc = new JsonArray();
        loc.add(lonLat[0]);
        loc.add(lonLat[1]);
        w.addProperty("hint", "");
        w.addProperty("distance", 0.0);
        w.addProperty("name", "");
        w.add("location", loc);
        return w;
    }

    private static double haversine(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    // ---------------------------------------------------------------- state helpers

    private JsonArray arr(String coll) {
        if (!(db.get(coll) instanceof JsonArray)) db.add(coll, new JsonArray());
        return db.getAsJsonArray(coll);
    }

    private List<JsonObject> rows(String coll, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(coll)) if (p.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject first(String coll, Predicate<JsonObject> p) {
        for (JsonElement e : arr(coll)) if (p.test(e.getAsJsonObject())) return e.getAsJsonObject();
        return null;
    }

    private JsonObject byId(String coll, Long id) { return id == null ? null : first(coll, o -> id.equals(l(o, "id"))); }

    private JsonObject customerByCode(String code) { return first("customers", c -> Objects.equals(s(c, "code"), code)); }

    private JsonObject newRow(String coll) {
        long max = 0;
        for (JsonElement e : arr(coll)) max = Math.max(max, lz(e.getAsJsonObject(), "id"));
        JsonObject o = new JsonObject();
        o.addProperty("id", max + 1);
        arr(coll).add(o);
        return o;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static Long l(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsLong();
    }

    private static long lz(JsonObject o, String k) { Long v = l(o, k); return v == null ? 0 : v; }

    private static Double d(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsDouble();
    }

    private static double dz(JsonObject o, String k) { Double v = d(o, k); return v == null ? 0 : v; }

    private static boolean bool(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    private static Long lq(Req r, String k) {
        String v = r.q(k);
        return v == null || v.isBlank() ? null : Long.parseLong(v.trim());
    }

    private static String day(String s) { return s == null || s.length() < 10 ? s : s.substring(0, 10); }

    private static boolean inRange(String day, String from, String to) {
        return day != null && (from == null || day.compareTo(from) >= 0) && (to == null || day.compareTo(to) <= 0);
    }
}
