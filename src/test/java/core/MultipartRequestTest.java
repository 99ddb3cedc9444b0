/*
 * Sends a MultipartRequest through a real Volley queue to a local server that splits the body with
 * OkHttp's MultipartReader. It then checks the session header, both text fields, the file bytes
 * and the file part's headers as the server received them.
 */
package core;

import static org.junit.Assert.assertEquals;

import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.Volley;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import beans.LoginSession;
import okhttp3.MultipartReader;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class MultipartRequestTest {

    @Test
    public void serverParsesTextFieldsAndFilePart() throws Exception {
        // The handler fills this map on the server thread, and the assertions read it only after
        // the response has reached the listener.
        Map<String, String> parsed = new HashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", ex -> {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            parsed.put("session", ex.getRequestHeaders().getFirst("session"));
            // Parsed with OkHttp's multipart reader, as a server would read it.
            Buffer body = new Buffer().write(ex.getRequestBody().readAllBytes());
            // The boundary is the rest of the Content-Type after "boundary=", whose nine
            // characters the offset skips.
            try (MultipartReader reader = new MultipartReader(body, type.substring(type.indexOf("boundary=") + 9))) {
                MultipartReader.Part part;
                while ((part = reader.nextPart()) != null) {
                    String disposition = part.headers().get("Content-Disposition");
                    // The part's name is the first quoted value in Content-Disposition, so
                    // form-data; name="image"; filename="a.png" gives image.
                    String name = disposition.split("\"")[1];
                    parsed.put(name, part.body().readUtf8());
                    // Disposition and content type are kept together under the name plus .header,
                    // so the file part's headers are checked in one assertion.
                    parsed.put(name + ".header", disposition + "|" + part.headers().get("Content-Type"));
                }
            }
            // The length 2 matches the two bytes of OK.
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("OK".getBytes());
            ex.close();
        });
        server.start();
        try {
            StaticCoreVariables.session = new LoginSession("s-9");
            Map<String, String> text = new HashMap<>();
            text.put("user_id", "7");
            text.put("project_id", "12");
            Map<String, MultipartRequest.FilePart> files = new HashMap<>();
            files.put("image", new MultipartRequest.FilePart("PNGDATA".getBytes(), "a.png", "image/png"));
            AtomicReference<NetworkResponse> answer = new AtomicReference<>();

            // The headers map is empty, so the session header checked below is added by
            // MultipartRequest itself; the error listener ignores failures, which then show up as
            // await timing out.
            Volley.newRequestQueue(RuntimeEnvironment.getApplication()).add(new MultipartRequest(
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/upload", new HashMap<>(), text, files,
                    answer::set, e -> { }));
            DSCallTest.await(() -> answer.get() != null);

            assertEquals("OK", new String(answer.get().data));
            assertEquals("s-9", parsed.get("session"));
            assertEquals("7", parsed.get("user_id"));
            assertEquals("12", parsed.get("project_id"));
            assertEquals("PNGDATA", parsed.get("image"));
            assertEquals("form-data; name=\"image\"; filename=\"a.png\"|image/png", parsed.get("image.header"));
        } finally {
            server.stop(0);
        }
    }
}
