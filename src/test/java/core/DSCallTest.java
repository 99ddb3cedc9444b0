/*
 * Runs DSCall against a local HTTP server to check where its GET and POST results go. A 200 body
 * goes to execute, while a 401 or 500 answer and an unreachable host go to onError. The callback
 * stores what it gets in two atomic references, and await polls them while letting the main looper
 * run.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import beans.DSParams;
import beans.LoginSession;

@RunWith(RobolectricTestRunner.class)
public class DSCallTest {
    private HttpServer server;
    private String base;
    private final Context context = RuntimeEnvironment.getApplication();
    private final AtomicReference<String> result = new AtomicReference<>();
    private final AtomicReference<Exception> error = new AtomicReference<>();

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, and base is built from the port actually bound
        // once the server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // /me answers with the session header it received; /login refuses like the backend does.
        server.createContext("/me", ex -> answer(ex, 200, ex.getRequestHeaders().getFirst("session")));
        server.createContext("/login", ex -> answer(ex, 401, "Wrong e-mail or password"));
        server.createContext("/boom", ex -> answer(ex, 500, "Server broke"));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // DSCall is expected to send this id as the session header, which /me echoes back as its
        // body.
        StaticCoreVariables.session = new LoginSession("s-123");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void okAnswerReachesExecuteWithSessionHeaderSent() throws Exception {
        new DSCall<String>().getData(context, base + "/me", callBack());
        await(() -> result.get() != null);
        assertEquals("s-123", result.get());
    }

    @Test
    public void refusalAndServerErrorReachOnErrorWithTheBody() throws Exception {
        new DSCall<String>().postData(context, base + "/login", callBack(),
                Arrays.asList(new DSParams("ensEmail", "a@b.c"), new DSParams("ensPassword", "x")));
        await(() -> error.get() != null);
        assertEquals("Wrong e-mail or password", error.get().getMessage());

        // Clearing the first error makes the next await wait for the new one instead of passing at
        // once.
        error.set(null);
        new DSCall<String>().getData(context, base + "/boom", callBack());
        await(() -> error.get() != null);
        assertEquals("Server broke", error.get().getMessage());
    }

    @Test
    public void deadHostReachesOnError() throws Exception {
        int port;
        // Binding port 0 and closing the socket straight away leaves a port with nothing
        // listening, so the request cannot connect.
        try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            port = s.getLocalPort();
        }
        new DSCall<String>().getData(context, "http://127.0.0.1:" + port + "/me", callBack());
        await(() -> error.get() != null);
        assertNotNull(error.get().getMessage());
        // The null result shows that execute was not called when the connection failed.
        assertEquals(null, result.get());
    }

    /**
     * Both methods return null because the tests read only the stored values; the atomic
     * references carry values set on the callback's thread over to the test thread.
     */
    private DSCallBack<Object, Object> callBack() {
        return new DSCallBack<Object, Object>() {
            @Override
            public Object execute(String body) {
                result.set(body);
                return null;
            }

            @Override
            public Object onError(Exception e) {
                error.set(e);
                return null;
            }
        };
    }

    private static void answer(HttpExchange ex, int status, String body) throws IOException {
        // The request body is read fully before answering, and the content length is the byte
        // count of the UTF-8 body, not its character count.
        ex.getRequestBody().readAllBytes();
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length);
        // Closing the response stream completes the exchange.
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Polls up to 500 times with 20 ms sleeps, about 10 seconds in all, idling Robolectric's main
     * looper on each pass so callbacks posted to it run; the final assertion fails if the
     * condition never held. MultipartRequestTest reuses it.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
