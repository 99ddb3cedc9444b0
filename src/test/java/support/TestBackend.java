package support;

import backend.BackendStub;
import beans.LoginSession;
import core.StaticCoreVariables;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Runs the backend stand-in for the tests: one per JVM, emptied and signed out by start().
 */
public class TestBackend {

    private static BackendStub stub;

    /** Call from @Before: points the app at the stand-in, back to only the admin, signed out. */
    public static void start() {
        if (stub == null) {
            stub = BackendStub.start(0);
        }
        stub.reset();
        StaticCoreVariables.BACKEND_URL = stub.baseUrl();
        StaticCoreVariables.session = new LoginSession("NA");
    }

    /** Signs in over /consult/login and makes that the app's session. */
    public static void signIn(String email, String password) throws Exception {
        JSONObject data = new JSONObject(post("/consult/login", "ensEmail", email, "ensPassword", password))
                .getJSONObject("response").getJSONObject("data");
        LoginSession session = new LoginSession(data.getString("sessionId"));
        session.setUserId(data.getInt("userId"));
        session.setUserName(data.getString("userName"));
        session.setUpn(data.getString("email"));
        session.setAdmin("ADMIN".equals(data.getString("userType")));
        StaticCoreVariables.session = session;
    }

    /** POSTs form fields (name, value, name, value...) as the current session; the answer body. */
    public static String post(String path, String... nameValuePairs) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < nameValuePairs.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(URLEncoder.encode(nameValuePairs[i], "UTF-8"))
                    .append('=').append(URLEncoder.encode(nameValuePairs[i + 1], "UTF-8"));
        }
        HttpURLConnection c = open(path);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return answer(c);
    }

    /** POSTs a multipart body as the current session: text fields (name, value...) and one file part. */
    public static String upload(String path, String part, String mime, byte[] file, String... nameValuePairs)
            throws IOException {
        String b = "----TestBackend";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int i = 0; i < nameValuePairs.length; i += 2) {
            body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + nameValuePairs[i] + "\"\r\n\r\n"
                    + nameValuePairs[i + 1] + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + part + "\"; filename=\"" + part
                + "\"\r\nContent-Type: " + mime + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(file);
        body.write(("\r\n--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpURLConnection c = open(path);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toByteArray());
        }
        return answer(c);
    }

    /** GETs a path as the current session; the answer body. */
    public static String get(String path) throws IOException {
        return answer(open(path));
    }

    /** Idles the main looper until cond holds (Volley answers on its own threads first), up to 10 s. */
    public static void await(BooleanSupplier cond) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            if (cond.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("Condition not met within 10 s");
    }

    private static HttpURLConnection open(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(stub.baseUrl() + path).openConnection();
        c.setRequestProperty("session", StaticCoreVariables.session.getSessionId());
        return c;
    }

    private static String answer(HttpURLConnection c) throws IOException {
        int code = c.getResponseCode();
        try (InputStream in = code < 300 ? c.getInputStream() : c.getErrorStream()) {
            String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (code >= 300) {
                throw new AssertionError(code + " " + body);
            }
            return body;
        }
    }
}
