package com.zenbefen.android.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import com.zenbefen.android.standin.ApiStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HGLNetTest {

    /**
     * Uses the same DEFAULT_PORT constant that setUp starts the server on, so the URLs and the
     * server cannot drift apart.
     */
    private static final String API = "http://127.0.0.1:" + ApiStandInServer.DEFAULT_PORT + "/";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ApiStandInServer server;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Files.write(new File(folder.getRoot(), "news.json").toPath(), "{\"id\":\"7\"}".getBytes(StandardCharsets.UTF_8));
        server = new ApiStandInServer(folder.getRoot(), ApiStandInServer.DEFAULT_PORT).start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void record(String result) {
        // A callback that arrives off the main thread fails the test here.
        assertEquals(Looper.getMainLooper(), Looper.myLooper());
        results.add(result);
    }

    private void waitFor(int requests, int callbacks) throws InterruptedException {
        // Polls at most 250 times, 20 ms apart (about 5 s), until the server has seen `requests`
        // requests and `callbacks` results have arrived.
        for (int i = 0; i < 250 && (server.getRequests().size() < requests || results.size() < callbacks); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The extra wait and idle give late or duplicate callbacks time to land, so the later size
        // checks catch them.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void getPostAndErrorsCallBackOnceOnTheMainThreadAndCancelDropsTheCallback() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HGLNet net = new HGLNet(context);
        HashMap<String, Object> form = new HashMap<>();
        form.put("title", "a b");
        net.request(context, API + "news?page=1", 0, null, ok -> record("get " + ok), error -> record("get error"));
        net.postWithProgress(context, API + "news", null, ok -> record("post " + ok), error -> record("post error"), null, form);
        net.request(context, API + "missing", 0, null, ok -> record("missing"), error -> record("404 " + error));
        // A URL with no scheme should fail before it reaches the server, which is why the wait
        // below expects 3 requests but 4 callbacks.
        net.request(context, "null&appid=1", 0, null, ok -> record("bad url"), error -> record("bad url error"));
        waitFor(3, 4);
        // Callbacks may arrive in any order, so the results are sorted first: "404…" < "bad…" <
        // "get…" < "post…".
        results.sort(null);
        assertEquals("[404 404 Not Found, bad url error, get {\"id\":\"7\"}, post {\"id\":\"7\"}]", results.toString());
        for (ApiStandInServer.Request request : server.getRequests()) {
            // The form is URL-encoded, so "a b" is sent as title=a+b; GET requests carry an empty
            // body.
            assertEquals("POST".equals(request.method) ? "title=a+b" : "", request.body);
        }

        // A fresh wrapper lets cancel(page) target only this request, not the application context
        // used above.
        Context page = new ContextWrapper(context);
        net.request(page, API + "news", 0, null, ok -> record("canceled"), error -> record("canceled"));
        net.cancel(page);
        // If the cancel works, the results never reach five, so this waits out the whole polling
        // window before the count check.
        waitFor(4, 5);
        assertEquals(4, results.size());
    }
}
