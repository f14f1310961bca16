/*
 * Checks that DLSDK.init fetches the promotion config from the server named by the
 * tamilcalender.server system property and keeps the parsed reply, which ConfigRequest.getAppInfo
 * then returns. A local HttpServer on a free loopback port answers /config with a fixed JSON body
 * and records the query it received. The test polls for up to ten seconds instead of expecting the
 * answer as soon as init returns.
 */
package com.dd.sdk;

import com.dd.sdk.bean.AppInfo;
import com.dd.sdk.request.ConfigRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DLSDKTest {

    @Test
    public void initAsksTheServerAndKeepsItsAnswer() throws Exception {
        // An array lets the anonymous handler pass the query back to the test.
        final String[] asked = new String[1];
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/config", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                asked[0] = exchange.getRequestURI().getQuery();
                byte[] body = "{\"code\":0,\"data\":{\"apps\":[{\"title\":\"Demo\",\"package_name\":\"com.example.demo\"}]}}"
                        .getBytes("UTF-8");
                // The length is sent up front, so the client reads exactly the body bytes.
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        System.setProperty("tamilcalender.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            DLSDK.getInstance().init(RuntimeEnvironment.getApplication());
            long deadline = System.currentTimeMillis() + 10000;
            while (ConfigRequest.getAppInfo() == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
        } finally {
            System.clearProperty("tamilcalender.server");
            server.stop(0);
        }
        // A null here means the ten seconds ran out.
        AppInfo info = ConfigRequest.getAppInfo();
        assertNotNull(info);
        // The query carries only apk=mail_calender.
        assertEquals("apk=mail_calender", asked[0]);
        assertEquals("com.example.demo", info.getData().getApps().get(0).getPackage_name());
    }
}
