/*
 * Runs the version check against a real JDK HttpServer on loopback and checks what arrives on a
 * main-looper Handler. setUp serves whatever JSON the test stored in answer on a free port and
 * publishes the server's base URL in the beldaren.api.base system property. Each test calls
 * getVersionInfo, then await pumps the main looper until one Message has been collected.
 */
package com.beldaren.app.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.beldaren.app.BeldaRenApplication;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.RequestSecdataBean;
import com.beldaren.app.beans.VersionInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** getVersionInfo as MainFragmentActivity calls it: Volley POST to a local server, answer on the Handler. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeldaRenNetWorkUtilsTest {
    private HttpServer server;
    /**
     * Written on the test thread and read on the server's dispatch thread, hence volatile; it must
     * be set before any request reaches the server, or getBytes below throws.
     */
    private volatile String answer;
    /**
     * Stays null until a request reaches the server, which lets the no-network case show that
     * nothing was sent.
     */
    private volatile String posted;
    private final List<Message> got = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Copied because the looper recycles the original once handleMessage returns, which
            // would clear what and obj before the test reads them.
            got.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() throws Exception {
        BeldaRenApplication.applicationContext = RuntimeEnvironment.getApplication();
        BeldaRenApplication.secData = new RequestSecdataBean();
        // Port 0 lets the system choose a free port, and backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/Common/CheckAppVersion", ex -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            try (InputStream is = ex.getRequestBody()) {
                byte[] b = new byte[4096];
                for (int n; (n = is.read(b)) > 0; ) in.write(b, 0, n);
            }
            posted = ex.getRequestMethod() + " " + in.toString("UTF-8");
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            // The length is the UTF-8 byte count, not the string length; each Chinese character in
            // the failure message takes three bytes.
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        System.setProperty("beldaren.api.base", "http://127.0.0.1:" + server.getAddress().getPort() + "/api");
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Cleared so that later tests in the same JVM do not inherit the URL of a stopped server.
        System.clearProperty("beldaren.api.base");
    }

    private Message await() throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds: idle runs what the paused Robolectric
        // main looper has queued, and the sleep gives the network thread time to post.
        for (int i = 0; i < 250 && got.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (got.isEmpty()) Thread.sleep(20);
        }
        // Exactly one message is required, so a second callback also fails the test.
        assertEquals(1, got.size());
        return got.get(0);
    }

    @Test
    public void successReachesHandlerWithParsedBean() throws Exception {
        answer = "{\"Result\":\"1\",\"ResultMessage\":\"\",\"Data\":[{\"Version\":\"2.1.0\",\"ServiceTel\":\"400-000-0000\"}]}";
        BeldaRenNetWorkUtils.getVersionInfo(handler);
        Message msg = await();
        assertEquals(386, msg.what);
        VersionInfo info = ((ListResultBean<VersionInfo>) msg.obj).getData().get(0);
        assertEquals("2.1.0", info.getVersion());
        assertEquals("400-000-0000", info.getServiceTel());
        assertTrue(posted, posted.startsWith("POST {") && posted.contains("\"Secdata\""));
    }

    @Test
    public void failureResultCarriesServerMessage() throws Exception {
        answer = "{\"Result\":\"0\",\"ResultMessage\":\"版本信息不存在\"}";
        BeldaRenNetWorkUtils.getVersionInfo(handler);
        Message msg = await();
        assertEquals(387, msg.what);
        assertEquals("版本信息不存在", msg.obj);
    }

    @Test
    public void closedPortGivesFailureCodeWithoutPayload() throws Exception {
        int port;
        // Binding and then closing the socket gives a port with no listener, so the request is
        // refused.
        try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            port = s.getLocalPort();
        }
        System.setProperty("beldaren.api.base", "http://127.0.0.1:" + port + "/api");
        BeldaRenNetWorkUtils.getVersionInfo(handler);
        Message msg = await();
        assertEquals(387, msg.what);
        assertNull(msg.obj);
    }

    @Test
    public void noNetworkGivesZeroAndSendsNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the test expects what 0 from await and no request at the
        // server.
        shadowOf(cm).setActiveNetworkInfo(null);
        BeldaRenNetWorkUtils.getVersionInfo(handler);
        assertEquals(0, await().what);
        assertNull(posted);
    }
}
