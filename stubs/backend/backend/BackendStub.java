package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's REST backend (StaticCoreVariables.BACKEND_URL, ".../adminenrs/core"),
 * which does not ship with the project. It keeps everything in memory and answers the paths the
 * README lists: what is posted is stored and is what later reads return. Tests start it with
 * start(0); as a process: java -cp <test classes>:<android-all jar> backend.BackendStub PORT.
 * Keys starting with "_" are kept server-side only (password, owner, buyer, timestamps).
 */
public class BackendStub {

    private static final String CONTEXT = "/adminenrs/core";
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern TYPE = Pattern.compile("(?i)content-type:\\s*([^\\s;]+)");

    private final HttpServer server;
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    /** Uploads by "TYPE/id" (PROJECT, UNIT, NEWS images; PDF publications) and their MIME types. */
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> types = new HashMap<>();
    private final Map<String, Integer> next = new HashMap<>();

    /** An answer with a non-2xx status and a plain-text reason. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String reason) {
            super(reason);
            this.code = code;
        }
    }

    private BackendStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(CONTEXT, this::handle);
        reset();
        server.start();
    }

    public static BackendStub start(int port) {
        try {
            return new BackendStub(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        BackendStub stub = start(Integer.parseInt(args[0]));
        System.out.println("Backend stand-in at " + stub.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + CONTEXT;
    }

    public void stop() {
        server.stop(0);
    }

    /** Back to only the admin account. */
    public synchronized void reset() {
        tables.clear();
        sessions.clear();
        files.clear();
        types.clear();
        next.clear();
        try {
            add("user", new JSONObject().put("ensName", "Admin").put("ensOtherNames", "Consult")
                    .put("ensEmail", "admin@consult.local").put("ensMobile", "").put("_password", "admin123")
                    .put("userCategory", "Admin").put("ensStatus", "ACTIVE").put("ensIsProfessional", false)
                    .put("ensIsApproved", true).put("ensRegistrationNumber", "").put("ensCity", "")
                    .put("photoUrl", ""));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json";
        byte[] body;
        try {
            Object answer = route(ex);
            if (answer instanceof byte[]) {
                body = (byte[]) answer;
                type = ex.getResponseHeaders().getFirst("Content-Type");
            } else if (answer instanceof String) {
                body = ((String) answer).getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            } else {
                body = new JSONObject().put("response", new JSONObject().put("data", answer)).toString()
                        .getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            code = f.code;
            body = f.getMessage().getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        } catch (Exception e) {
            code = 400;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Object route(HttpExchange ex) throws Exception {
        String[] p = ex.getRequestURI().getPath().substring(CONTEXT.length() + 1).split("/");
        Map<String, String> f = new HashMap<>();
        Map<String, byte[]> parts = new HashMap<>();
        read(ex, f, parts);
        if (p[0].equals("getbanner")) {
            if (!files.containsKey(p[2] + "/" + p[1])) throw new Fail(404, "No image");
            ex.getResponseHeaders().set("Content-Type", types.get(p[2] + "/" + p[1]));
            return files.get(p[2] + "/" + p[1]);
        }
        String name = p.length > 1 ? p[1] : "";
        switch (name) {
            case "login": {
                JSONObject u = first("user", x -> x.optString("ensEmail").equalsIgnoreCase(f.get("ensEmail"))
                        && x.optString("_password").equals(f.get("ensPassword")));
                if (u == null) throw new Fail(401, "Wrong e-mail or password");
                if ("SUSPENDED".equals(u.optString("ensStatus"))) throw new Fail(403, "Account suspended");
                String id = UUID.randomUUID().toString();
                sessions.put(id, u.getInt("ensIndex"));
                return new JSONObject().put("sessionId", id).put("userId", u.getInt("ensIndex"))
                        .put("userName", u.optString("ensName") + " " + u.optString("ensOtherNames"))
                        .put("email", u.optString("ensEmail")).put("userType", kind(u));
            }
            case "addUserAccount": {
                if (f.getOrDefault("ensEmail", "").isEmpty() || f.getOrDefault("ensPassword", "").isEmpty())
                    throw new Fail(400, "E-mail and password are required");
                if (first("user", x -> x.optString("ensEmail").equalsIgnoreCase(f.get("ensEmail"))) != null)
                    throw new Fail(409, "E-mail already registered");
                return view(add("user", fields(new JSONObject().put("ensOtherNames", "").put("ensMobile", "")
                        .put("ensRegistrationNumber", "").put("ensCity", ""), f, "ensName", "ensOtherNames", "ensEmail",
                        "ensMobile", "ensStatus", "userCategory", "ensRegistrationNumber", "ensCity")
                        .put("_password", f.get("ensPassword")).put("photoUrl", "")
                        .put("ensIsProfessional", Boolean.parseBoolean(f.get("ensIsProfessional")))
                        .put("ensIsApproved", Boolean.parseBoolean(f.get("ensIsApproved")))));
            }
            case "getbanner": {
                byte[] image = files.get(p[3] + "/" + p[2]);
                return image == null ? "" : Base64.getEncoder().encodeToString(image);
            }
            case "openEducationalPublishing": {
                JSONObject pub = find("publication", p[2]);
                if (!files.containsKey("PDF/" + p[2])) throw new Fail(404, "No PDF for this publication");
                pub.put("downloadsCount", pub.optInt("downloadsCount") + 1);
                ex.getResponseHeaders().set("Content-Type", "application/pdf");
                return files.get("PDF/" + p[2]);
            }
        }
        String sid = ex.getRequestHeaders().getFirst("session");
        if (!sessions.containsKey(sid) && name.equals("uploadprojectphoto")) sid = p[2];
        Integer who = sessions.get(sid);
        JSONObject me = who == null ? null : first("user", x -> x.optInt("ensIndex") == who);
        if (me == null) throw new Fail(401, "Not signed in");
        int uid = me.getInt("ensIndex");
        boolean all = "true".equals(query(ex).get("admin"));
        switch (name) {
            case "getUserProfile":
                return view(me);
            case "updateUserProfile":
                return view(fields(me, f, "ensName", "ensOtherNames", "ensEmail", "ensMobile"));
            case "getUserAccount":
                return list("user", x -> true);
            case "approveProfessional": {
                JSONObject u = find("user", f.get("userId"));
                if ("APPROVED".equals(f.get("status"))) u.put("ensIsApproved", true);
                else u.put("ensStatus", f.get("status"));
                return view(u);
            }
            case "deleteUser": {
                JSONObject u = find("user", f.get("userId"));
                t("user").remove(u);
                sessions.values().removeIf(v -> v == u.optInt("ensIndex"));
                return view(u);
            }
            case "getProjectConsult":
                return list("project", x -> all || mine(x, uid));
            case "getProjectConsultUser":
                return list("project", x -> true);
            case "getUserProjects":
                return list("project", x -> mine(x, Integer.parseInt(p[2])));
            case "addProjectConsult":
                return view(add("project", project(new JSONObject().put("_owner", uid), f)));
            case "updateProjectConsult":
                return view(project(find("project", f.get("ensIndex")), f));
            case "getProjectUnit":
                return units(x -> all || x.optInt("_owner") == uid || bought(x, uid));
            case "getProjectUnitUser": {
                String project = query(ex).get("project");
                return units(x -> project == null || project.equals(x.optString("ensProject")));
            }
            case "addProjectUnit":
                return view(add("unit", unit(new JSONObject().put("_owner", uid), f)));
            case "updateProjectUnit":
                return view(unit(find("unit", f.get("ensIndex")), f));
            case "addUnitSale": {
                JSONObject unit = find("unit", f.get("ensUnit"));
                LocalDateTime now = LocalDateTime.now();
                return view(add("sale", fields(new JSONObject(), f, "ensSellingMode", "ensTransactionReference")
                        .put("ensUnit", unit.getInt("ensIndex")).put("unitName", unit.optString("ensUnit"))
                        .put("ensAmountPaid", Double.parseDouble(f.get("ensAmountPaid")))
                        .put("ensSellingPrice", Double.parseDouble(f.get("ensSellingPrice")))
                        .put("ensCanContact", Boolean.parseBoolean(f.get("ensCanContact"))).put("ensApproved", false)
                        .put("date", now.toLocalDate().toString())
                        .put("time", now.format(DateTimeFormatter.ofPattern("HH:mm")))
                        .put("customerName", me.optString("ensName") + " " + me.optString("ensOtherNames"))
                        .put("customerMobile", me.optString("ensMobile")).put("customerEmail", me.optString("ensEmail"))
                        .put("_buyer", uid)));
            }
            case "getUnitSale":
                return list("sale", x -> true);
            case "getUnitSaleUser":
                return list("sale", x -> "ADMIN".equals(kind(me)) || x.optInt("_buyer") == uid);
            case "getUserPurchasedUnits":
                return list("sale", x -> x.optInt("_buyer") == Integer.parseInt(p[2]));
            case "actOnSale":
                return view(find("sale", p[2]).put("ensApproved", Boolean.parseBoolean(p[3])));
            case "getSubscriptionConsult": {
                JSONArray out = list("package", x -> true);
                for (int i = 0; i < out.length(); i++) {
                    int pkg = out.getJSONObject(i).getInt("ensIndex");
                    List<JSONObject> subs = all("subscription", x -> x.optInt("ensSubscription") == pkg);
                    List<Integer> users = new ArrayList<>();
                    for (JSONObject s : subs) if (!users.contains(s.optInt("_user"))) users.add(s.optInt("_user"));
                    out.getJSONObject(i).put("subscribers", users.size()).put("renewals", subs.size() - users.size());
                }
                return out;
            }
            case "addSubscriptionConsult":
                return view(add("package", pkg(new JSONObject().put("ensDateCreated", LocalDate.now().toString()), f)));
            case "updateSubscriptionConsult":
                return view(pkg(find("package", f.get("ensIndex")), f));
            case "addUserPackageRelationship": {
                JSONObject pkg = find("package", f.get("ensSubscription"));
                return view(add("subscription", fields(new JSONObject(), f, "paymentMode", "paymentRef")
                        .put("ensSubscription", pkg.getInt("ensIndex")).put("ensName", pkg.optString("ensName"))
                        .put("ensStatus", "PENDING").put("ensDateCreated", LocalDate.now().toString())
                        .put("customerName", me.optString("ensName") + " " + me.optString("ensOtherNames"))
                        .put("_user", uid)));
            }
            case "getUserSubscriptionConsult": {
                JSONArray out = new JSONArray();
                for (JSONObject s : all("subscription", x -> x.optInt("_user") == uid)) {
                    JSONObject pkg = first("package", x -> x.optInt("ensIndex") == s.optInt("ensSubscription"));
                    if (pkg != null) out.put(view(pkg).put("ensDateCreated", s.optString("ensDateCreated"))
                            .put("status", active(s, pkg)));
                }
                return out;
            }
            case "getSubscriptionPackage":
                return list("subscription", x -> active(x, first("package",
                        y -> y.optInt("ensIndex") == x.optInt("ensSubscription"))));
            case "getUserSubscriptionPayment":
                return list("subscription", x -> p[2].equals(x.optString("ensStatus")));
            case "getUserSubscriptions":
                return list("subscription", x -> x.optInt("_user") == Integer.parseInt(p[2]));
            case "getRecentActivities": {
                JSONArray out = new JSONArray();
                JSONObject u = last("user", x -> all || x.optInt("ensIndex") == uid), s = last("sale", x -> all || x.optInt("_buyer") == uid),
                        b = last("subscription", x -> all || x.optInt("_user") == uid);
                if (u != null) out.put(activity(null, "New user: " + u.optString("ensName") + " "
                        + u.optString("ensOtherNames"), u.optString("ensEmail") + " (" + u.optString("userCategory") + ")", u));
                if (s != null) out.put(activity(null, "Unit sold: " + s.optString("unitName"),
                        s.optString("customerName") + " paid " + s.optDouble("ensAmountPaid"), s));
                if (b != null) out.put(activity(null, "New subscription: " + b.optString("ensName"),
                        b.optString("customerName") + " via " + b.optString("paymentMode"), b));
                return out;
            }
            case "getUserRecentActivities": {
                int user = Integer.parseInt(p[2]);
                JSONArray out = new JSONArray();
                JSONObject pr = last("project", x -> mine(x, user)), b = last("subscription", x -> x.optInt("_user") == user),
                        s = last("sale", x -> x.optInt("_buyer") == user);
                if (pr != null) out.put(activity("PROJECT", pr.optString("ensName"), pr.optString("ensDetails"), pr));
                if (b != null) out.put(activity("SUBSCRIPTION", b.optString("ensName"),
                        "Paid by " + b.optString("paymentMode") + ", " + b.optString("ensStatus"), b));
                if (s != null) out.put(activity("PURCHASE", s.optString("unitName"),
                        "Paid " + s.optDouble("ensAmountPaid") + " of " + s.optDouble("ensSellingPrice"), s));
                return out;
            }
            case "getNewsInsights":
                return list("news", x -> all || x.optBoolean("ispublished"));
            case "addNewsInsights":
                return view(add("news", news(new JSONObject().put("dateCreated", LocalDate.now().toString())
                        .put("category", f.getOrDefault("category", "General")), f, "PUBLISHED".equals(f.get("status")),
                        Boolean.parseBoolean(f.get("featured")))));
            case "updateNewsInsights":
                return view(news(find("news", f.get("entry")), f, Boolean.parseBoolean(f.get("ispublished")),
                        Boolean.parseBoolean(f.get("isfeatured"))));
            case "uploadprojectphoto": {
                if (!parts.containsKey("image")) throw new Fail(400, "No image part");
                files.put(p[4] + "/" + p[3], parts.get("image"));
                types.put(p[4] + "/" + p[3], f.get("image.type"));
                return new JSONObject().put("ensIndex", Integer.parseInt(p[3])).put("type", p[4]);
            }
            case "getEducationalPublishing":
                return list("publication", x -> all || "PUBLISHED".equals(x.optString("ensStatus")));
            case "addEducationalPublishing": {
                if (!parts.containsKey("file")) throw new Fail(400, "No file part");
                JSONObject pub = add("publication", fields(new JSONObject(), f, "ensTopic", "ensCategory",
                        "ensDetails", "ensPublishedAt", "ensStatus").put("ensDownloads", 0).put("downloadsCount", 0));
                files.put("PDF/" + pub.getInt("ensIndex"), parts.get("file"));
                return view(pub);
            }
            case "deleteEducationalPublishing": {
                JSONObject pub = find("publication", p[2]);
                t("publication").remove(pub);
                files.remove("PDF/" + p[2]);
                return view(pub);
            }
            default:
                throw new Fail(404, "Unknown path " + ex.getRequestURI().getPath());
        }
    }

    private static String kind(JSONObject u) {
        String c = u.optString("userCategory");
        return c.equalsIgnoreCase("Admin") ? "ADMIN"
                : c.equalsIgnoreCase("Professional") || u.optBoolean("ensIsProfessional") ? "PROFESSIONAL" : "CUSTOMER";
    }

    /** A user's projects: those they added, and those they bought a unit in. */
    private boolean mine(JSONObject project, int uid) {
        return project.optInt("_owner") == uid || first("unit", u -> u.optInt("ensProject") == project.optInt("ensIndex")
                && bought(u, uid)) != null;
    }

    private boolean bought(JSONObject unit, int uid) {
        return first("sale", s -> s.optInt("_buyer") == uid && s.optInt("ensUnit") == unit.optInt("ensIndex")) != null;
    }

    /** A subscription is active until its package's cycle has run out since it was paid. */
    private static boolean active(JSONObject subscription, JSONObject pkg) {
        return pkg != null && !LocalDate.parse(subscription.optString("ensDateCreated"))
                .plusDays(pkg.optInt("ensCycleDays")).isBefore(LocalDate.now());
    }

    private JSONArray units(Predicate<JSONObject> keep) throws Exception {
        JSONArray out = list("unit", keep);
        for (int i = 0; i < out.length(); i++) {
            JSONObject u = out.getJSONObject(i);
            JSONObject pr = first("project", x -> x.optInt("ensIndex") == u.optInt("ensProject"));
            u.put("projectName", pr == null ? "" : pr.optString("ensName"));
        }
        return out;
    }

    private static JSONObject project(JSONObject r, Map<String, String> f) throws Exception {
        return r.put("ensName", f.get("ensname")).put("ensDetails", f.get("ensdetails"))
                .put("ensStartDate", f.get("ensstartdate")).put("ensClosureDate", f.get("ensclosuredate"))
                .put("ensActive", Boolean.parseBoolean(f.get("ensactive")))
                .put("ensUnitsPayable", Boolean.parseBoolean(f.get("ensunitspayable")));
    }

    private static JSONObject unit(JSONObject r, Map<String, String> f) throws Exception {
        return fields(r, f, "ensUnit", "ensDetails", "ensStatus", "ensLocation", "ensLatitude", "ensLongitude")
                .put("ensProject", Integer.parseInt(f.get("ensProject")))
                .put("ensMinPrice", Double.parseDouble(f.get("ensMinPrice")))
                .put("ensPrice", Double.parseDouble(f.get("ensPrice")));
    }

    private static JSONObject pkg(JSONObject r, Map<String, String> f) throws Exception {
        return fields(r, f, "ensName", "ensDetails", "ensCode").put("ensAmount", Double.parseDouble(f.get("ensAmount")))
                .put("ensCycleDays", Integer.parseInt(f.get("ensCycleDays")));
    }

    private static JSONObject news(JSONObject r, Map<String, String> f, boolean published, boolean featured)
            throws Exception {
        return fields(r, f, "title", "details", "category").put("ispublished", published).put("isfeatured", featured)
                .put("status", published ? "PUBLISHED" : "DRAFT");
    }

    private static JSONObject activity(String type, String title, String details, JSONObject r) throws Exception {
        JSONObject a = new JSONObject().put("activityTitle", title).put("activityDetails", details)
                .put("activityTime", r.optString("_time"));
        return type == null ? a : a.put("activityType", type);
    }

    /** Copies the named form fields that were sent into the record. */
    private static JSONObject fields(JSONObject r, Map<String, String> f, String... names) throws Exception {
        for (String n : names) if (f.containsKey(n)) r.put(n, f.get(n));
        return r;
    }

    private List<JSONObject> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    private JSONObject add(String table, JSONObject r) throws Exception {
        r.put("ensIndex", next.merge(table, 1, Integer::sum)).put("_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        if (!r.has("ensDateCreated") && table.equals("user")) r.put("ensDateCreated", LocalDate.now().toString());
        t(table).add(r);
        return r;
    }

    private JSONObject find(String table, String id) {
        JSONObject r = first(table, x -> String.valueOf(x.optInt("ensIndex")).equals(id));
        if (r == null) throw new Fail(404, "No " + table + " " + id);
        return r;
    }

    private List<JSONObject> all(String table, Predicate<JSONObject> keep) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : t(table)) if (keep.test(r)) out.add(r);
        return out;
    }

    private JSONObject first(String table, Predicate<JSONObject> keep) {
        List<JSONObject> l = all(table, keep);
        return l.isEmpty() ? null : l.get(0);
    }

    private JSONObject last(String table, Predicate<JSONObject> keep) {
        List<JSONObject> l = all(table, keep);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    private JSONArray list(String table, Predicate<JSONObject> keep) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject r : all(table, keep)) out.put(view(r));
        return out;
    }

    /** A copy without the server-side "_" keys. */
    private static JSONObject view(JSONObject r) throws Exception {
        JSONObject v = new JSONObject();
        for (Iterator<String> k = r.keys(); k.hasNext(); ) {
            String key = k.next();
            if (!key.startsWith("_")) v.put(key, r.get(key));
        }
        return v;
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        decode(ex.getRequestURI().getRawQuery(), q);
        return q;
    }

    private static void decode(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Form fields of a url-encoded or multipart body; file parts go to parts, their type to "NAME.type". */
    private static void read(HttpExchange ex, Map<String, String> f, Map<String, byte[]> parts) throws IOException {
        byte[] data = ex.getRequestBody().readAllBytes();
        String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (!ctype.startsWith("multipart/")) {
            decode(new String(data, StandardCharsets.UTF_8), f);
            return;
        }
        String boundary = "--" + ctype.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(data, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher m = NAME.matcher(h < 0 ? "" : part.substring(0, h));
            if (!m.find()) continue;
            String head = part.substring(0, h), content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                Matcher t = TYPE.matcher(head);
                parts.put(m.group(1), bytes);
                f.put(m.group(1) + ".type", t.find() ? t.group(1) : "application/octet-stream");
            } else {
                f.put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
