/*
 * Sends one GET and one POST through DataRequestUtil to a local JDK HttpServer, which records each
 * request's User-Agent, query and body and answers {"ok":1}. Both replies must come back, each
 * request must carry appid, access_token and client_type, and a MonitorReportBean with status 200
 * must be stored for the URL. A second test checks that getInstance does not keep a destroyed
 * activity reachable.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;
import com.zenbefen.android.factory.StandIn;
import com.zenbefen.android.factory.monitorreport.MonitorReportBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A request carries the app's common headers and parameters (the GET query, the POST form), answers
 * once on the main thread, and leaves a monitor record in the local database.
 */
@RunWith(RobolectricTestRunner.class)
public class DataRequestUtilTest {

    /**
     * Scans every stored monitor record for one whose URL equals the given one; returns null until
     * that record is written.
     */
    private static MonitorReportBean record(String url) {
        for (MonitorReportBean bean : Util.getFinalDb().findAll(MonitorReportBean.class)) {
            if (url.equals(bean.getUrl())) {
                return bean;
            }
        }
        return null;
    }

    @Test
    public void requestSendsCommonHeadersAndIsMonitored() throws Exception {
        final List<String> agents = new ArrayList<>();
        final List<String> sent = new ArrayList<>();
        // Port 0 lets the system pick a free port, read back later through getAddress; backlog 0
        // means the default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            agents.add(exchange.getRequestHeaders().getFirst("User-Agent"));
            // Each entry is the raw query and the body joined by one space, so a GET with an empty
            // body ends in a space and a POST with no query begins with "null ".
            sent.add(exchange.getRequestURI().getRawQuery() + " " + new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            byte[] body = "{\"ok\":1}".getBytes("UTF-8");
            // The length sent matches the bytes written, so the client gets a fixed-length
            // response.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/news/list";
            final List<String> replies = new ArrayList<>();
            // Set before the calls so it shows up as access_token=tok; finally resets it to "" so
            // later tests do not see it.
            Variable.SETTING_USER_TOKEN = "tok";
            // no headers of its own: the User-Agent is the app-wide one set at start
            DataRequestUtil.getInstance(activity).request(url, 0, new HashMap<String, String>(), new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    replies.add(response);
                }
            }, null);
            HashMap<String, Object> form = new HashMap<>();
            form.put("title", "t");
            DataRequestUtil.getInstance(activity).post(url, reply -> replies.add(reply), null, form);
            // Requests complete on other threads, so both replies and the monitor record are
            // polled for.
            StandIn.await(() -> replies.size() == 2 && record(url) != null);
            assertEquals("[{\"ok\":1}, {\"ok\":1}]", replies.toString());
            for (String request : sent) {
                assertTrue(request, request.contains("appid=app4x") && request.contains("access_token=tok")
                        && request.contains("client_type=android"));
            }
            // the GET carries them in its query with no body, the POST in its form with no query
            assertTrue(sent.toString(), sent.stream().anyMatch(r -> r.endsWith(" "))
                    && sent.stream().anyMatch(r -> r.startsWith("null ") && r.contains("title=t")));
            assertEquals(Util.getRequestUserAgent(), agents.get(0));
            MonitorReportBean record = record(url);
            assertEquals(200, record.getResponse_status());
            // The class name recorded is that of the context passed to getInstance, a plain
            // Activity here.
            assertTrue(record.getClassname().endsWith("Activity"));
        } finally {
            Variable.SETTING_USER_TOKEN = "";
            server.stop(0);
        }
    }

    @Test
    public void finishedActivityIsNotHeld() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // Only a weak reference is kept, so the activity can be collected once nothing else holds
        // it.
        WeakReference<Activity> activity = new WeakReference<>(controller.get());
        DataRequestUtil.getInstance(activity.get());
        controller.pause().stop().destroy();
        // Drops the controller's strong reference to the activity.
        controller = null;
        // Up to 50 rounds of gc with 20 ms sleeps, about one second in all, stopping as soon as
        // the reference clears.
        for (int i = 0; i < 50 && activity.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(activity.get());
    }
}
