/*
 * Tests NewsDetailBiz against an ApiStandInServer whose JSON files are written into a temporary
 * folder for each test. Recorder implements both listener interfaces and adds every callback to
 * got. await(n) then requires exactly n entries, so each test checks callbacks in arrival order.
 * The tests cover the detail cache, comments marked with the locally stored like flag, and the
 * comment count query. They also cover praise, which first sends the user to login and calls the
 * API only after a login event arrives with a token.
 */
package com.zenbefen.android.factory.newsdetialbiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zenbefen.android.factory.StandIn;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.callbacks.ICommentCountListener;
import com.zenbefen.android.factory.callbacks.ICommonRequestListenter;
import com.zenbefen.android.factory.callbacks.IDataRequestListener;
import com.zenbefen.android.factory.login.LoginEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.SupportUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.standin.ApiStandInServer;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailBizTest {
    private static final String API = "http://127.0.0.1:8765/news/";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ApiStandInServer server;
    private Activity activity;
    private FinalDb fdb;
    private NewsDetailBiz biz;
    private final List<String> got = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The port must match the one in API.
        server = new ApiStandInServer(folder.getRoot(), 8765).start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        fdb = Util.getFinalDb();
        biz = new NewsDetailBiz(activity, fdb, DataRequestUtil.getInstance(activity));
        // The token is global state, so it is cleared before and after each test and the praise
        // test starts logged out.
        Variable.SETTING_USER_TOKEN = "";
    }

    @After
    public void tearDown() {
        server.stop();
        Variable.SETTING_USER_TOKEN = "";
    }

    @Test
    public void detailIsCachedThenRefreshed() throws Exception {
        serve("detail", "{\"id\":\"7\",\"title\":\"Flood\"}");
        // With nothing cached, the first load delivers the network body with flag false and stores
        // it in a DBDetailBean keyed by the full URL.
        biz.getDetailData(API + "detail?id=7", new Recorder());
        await(1);
        assertEquals("false {\"id\":\"7\",\"title\":\"Flood\"}", got.get(0));
        assertEquals("{\"id\":\"7\",\"title\":\"Flood\"}", ((DBDetailBean) Util.find(fdb, DBDetailBean.class, API + "detail?id=7")).getData());

        // Rewriting the file makes the next load see a newer body.
        serve("detail", "{\"id\":\"7\",\"title\":\"Flood, update\"}");
        biz.getDetailData(API + "detail?id=7", new Recorder());
        // The cached body arrives at once with flag false, before any waiting; the refreshed body
        // follows with flag true, three entries in all.
        assertEquals("false {\"id\":\"7\",\"title\":\"Flood\"}", got.get(1));
        await(3);
        assertEquals("true {\"id\":\"7\",\"title\":\"Flood, update\"}", got.get(2));

        // A path with no served file must end in loadFailure and the connection error toast.
        biz.getDetailData(API + "gone", new Recorder());
        await(4);
        assertEquals("failure", got.get(3));
        assertEquals(activity.getString(com.zenbefen.android.factory.compnewsdetail.R.string.error_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentsCarryTheLocalLikedFlagAndCountsArrive() throws Exception {
        serve("comments", "[{\"id\":\"11\",\"content\":\"a\"},{\"id\":\"12\",\"content\":\"b\"}]");
        serve("count", "{\"total\":\"5\"}");
        // Comment 11 is stored as liked without login, so the list must mark it with yizan 1 and
        // comment 12 with 0.
        SupportUtil.saveUnLoginSupportDate(fdb, "news", "11");

        biz.getCommentList(null, API + "comments", "news", new Recorder());
        await(1);
        // Recorder puts the flag before the data, so "true " is cut off before the array is
        // parsed.
        JSONArray comments = new JSONArray(got.get(0).substring("true ".length()));
        assertEquals(1, comments.getJSONObject(0).getInt("yizan"));
        assertEquals(0, comments.getJSONObject(1).getInt("yizan"));

        NewsDetailBean bean = new NewsDetailBean();
        bean.setBundle_id("news");
        bean.setModule_id("m1");
        bean.setContent_fromid("7");
        bean.setColumn_id("3");
        // The count query must carry content_fromid as content_id and the cmid argument, and the
        // listener receives the total "5" as the int 5.
        biz.getCommentCount(API + "count", bean, "c1", new ICommentCountListener() {
            @Override
            public void onNext(int count) {
                got.add("count " + count);
            }
        });
        await(2);
        assertEquals("count 5", got.get(1));
        String query = lastRequest().query;
        assertTrue(query, query.contains("content_id=7") && query.contains("a=count") && query.contains("cmid=c1"));
    }

    @Test
    public void praiseWaitsForLoginThenSendsTheToken() throws Exception {
        serve("reward", "[{\"yizan\":1,\"total\":\"3\"}]");
        // With an empty token, rewardOfLogin starts the login activity instead of calling the API,
        // so no recorded path may end in "reward".
        biz.rewardOfLogin(API + "reward?id=7", new Recorder());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).getNextStartedActivity() != null);
        for (ApiStandInServer.Request request : server.getRequests()) {
            assertTrue(request.path, !request.path.endsWith("reward"));
        }

        Variable.SETTING_USER_TOKEN = "tok";
        // Setting the token and posting a LoginEvent named after this activity lets the waiting
        // praise request go out.
        LoginUtil.getInstance(activity).onEventMainThread(new LoginEvent(activity.getClass().getName()));
        await(1);
        assertEquals("{\"yizan\":1,\"total\":\"3\"}", got.get(0));
        // The token goes after the URL's own query: id=7 comes first, then access_token.
        assertTrue(lastRequest().query, lastRequest().query.startsWith("id=7&access_token=tok&"));
    }

    /**
     * Returns the most recent request the server recorded.
     */
    private ApiStandInServer.Request lastRequest() {
        List<ApiStandInServer.Request> requests = server.getRequests();
        return requests.get(requests.size() - 1);
    }

    /**
     * Writes the body served at news/<name>, creating the news folder on first use.
     */
    private void serve(String name, String json) throws Exception {
        File file = new File(folder.getRoot(), "news/" + name + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private void await(int count) throws InterruptedException {
        StandIn.await(() -> got.size() >= count);
        // The failure message prints got, which shows any extra or missing callbacks.
        assertEquals(got.toString(), count, got.size());
    }

    /**
     * loadSuccess records the flag followed by the data, and next records praise results as they
     * arrive.
     */
    private class Recorder implements IDataRequestListener, ICommonRequestListenter {
        @Override
        public void loadSuccess(String data, boolean flag) {
            got.add(flag + " " + data);
        }

        @Override
        public void loadFailure() {
            got.add("failure");
        }

        @Override
        public void next(String result) {
            got.add(result);
        }
    }
}
