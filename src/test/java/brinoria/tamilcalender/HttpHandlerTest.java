/*
 * Tests HttpHandler's static route and its makeServiceCall against a JDK HttpServer on a free
 * loopback port. The "tamilcalender.server" system property is the switch under test: route swaps
 * in its scheme and host only when it is set. makeServiceCall is checked for POSTing form-encoded
 * fields and returning the reply body, or null on a server error.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class HttpHandlerTest {

    @Before
    public void clear() {
        // The property is process-wide, so a value left by an earlier test would change what route
        // returns here.
        System.clearProperty("tamilcalender.server");
    }

    @Test
    public void routeReplacesSchemeAndHostOnlyWhenSet() {
        String url = "https://www.app-host.example/apps/getarticles.php?x=1";
        // With the property unset, the URL comes back unchanged.
        assertEquals(url, brinoria.tamilcalender.HttpHandler.route(url));
        System.setProperty("tamilcalender.server", "http://127.0.0.1:8765/");
        assertEquals("http://127.0.0.1:8765/apps/getarticles.php?x=1", brinoria.tamilcalender.HttpHandler.route(url));
        // The property's trailing slash is not kept: a URL with no path maps to the bare scheme
        // and host.
        assertEquals("http://127.0.0.1:8765", brinoria.tamilcalender.HttpHandler.route("http://books.example"));
        // A non-http scheme keeps its host.
        assertEquals("market://details?id=a", brinoria.tamilcalender.HttpHandler.route("market://details?id=a"));
    }

    @Test
    public void postsFormFieldsAndGivesNullOnServerError() throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress() when the
        // property is set.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A one-element array lets the anonymous handler, which runs on the server's thread, pass
        // back the method and body it saw.
        final String[] received = new String[1];
        server.createContext("/apps/ok.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws java.io.IOException {
                received[0] = ex.getRequestMethod() + " " + read(ex.getRequestBody());
                byte[] reply = "[{\"cat\":\"கதை\"}]".getBytes("UTF-8");
                ex.sendResponseHeaders(200, reply.length);
                OutputStream os = ex.getResponseBody();
                os.write(reply);
                os.close();
            }
        });
        server.createContext("/apps/fail.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws java.io.IOException {
                // A length of -1 sends the status with no body.
                ex.sendResponseHeaders(500, -1);
                ex.close();
            }
        });
        server.start();
        try {
            System.setProperty("tamilcalender.server", "http://127.0.0.1:" + server.getAddress().getPort());
            JSONObject params = new JSONObject();
            params.put("type", "category");
            params.put("date", "5/3/2024");
            String body = new brinoria.tamilcalender.HttpHandler().makeServiceCall("https://www.app-host.example/apps/ok.php", params);
            assertEquals("[{\"cat\":\"கதை\"}]", body);
            assertEquals(true, received[0].startsWith("POST "));
            assertEquals(true, received[0].contains("type=category"));
            // The slashes in the date arrive percent-encoded, so the body is form URL-encoded.
            assertEquals(true, received[0].contains("date=5%2F3%2F2024"));
            // A 500 reply yields null, not an exception.
            assertNull(new brinoria.tamilcalender.HttpHandler().makeServiceCall("https://www.app-host.example/apps/fail.php", params));
        } finally {
            server.stop(0);
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        // Decoded as UTF-8, matching how the reply text is encoded.
        return out.toString("UTF-8");
    }
}
