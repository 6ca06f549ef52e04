/*
 * Base for the Robolectric tests: it starts one local BackendServer per test class, points the app
 * at it through the taxi.server system property, and logs out before each test. Tests drive the
 * app and then call idleUntil, which pumps the main looper until a condition holds and the app's
 * HTTP client has no request in flight. The login, next, text and texts helpers build on that
 * wait. They also read the screens the subclasses check.
 */
package com.lorsavel.taxi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.lorsavel.taxi.api.user.UserCache;
import com.lorsavel.taxi.service.http.CoolHttpClient;
import com.lorsavel.taxi.service.http.ServiceCallback;
import com.lorsavel.taxi.service.login.LoginService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stub.backend.BackendServer;

/**
 * Runs the app under Robolectric against the backend stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Shared by every test of the class; subclasses read login codes and stored orders from it.
     */
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
        // Requests of the app go to the address in this property; HttpRulesTest and
        // MyOrdersJobsTest change it for a while and then put this URL back.
        System.setProperty("taxi.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void loggedOut() {
        // Each test starts with no user stored, whatever an earlier test logged in.
        UserCache.clearUser();
    }

    /**
     * Runs the main looper until the condition holds (answers of the server arrive there) and no
     * request of the app is under way, so the next request's cancelAllRequest cancels none in flight.
     */
    public static void idleUntil(Callable<Boolean> condition) {
        // Ten seconds of wall time; past that, the wait fails with an AssertionError.
        long deadline = System.currentTimeMillis() + 10000;
        try {
            // The loop goes on while the condition is false, and also while any request is
            // unfinished even after the condition holds.
            while (!condition.call() || requestsUnderWay()) {
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("timed out waiting");
                }
                // Runs the tasks posted to the main looper, where the answers are delivered; the
                // short sleep gives the network threads time between passes.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            // Rethrown as is, so the timeout, or an assertion failing inside the condition,
            // reaches JUnit unwrapped; any other exception is wrapped in a RuntimeException.
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // One more pass runs whatever the last answer posted after the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    static boolean requestsUnderWay() throws Exception {
        // CoolHttpClient's httpClient field is static, hence get(null) below; from it,
        // AsyncHttpClient's private per-context request lists are read by reflection.
        Field client = CoolHttpClient.class.getDeclaredField("httpClient");
        client.setAccessible(true);
        Field requests = AsyncHttpClient.class.getDeclaredField("requestMap");
        requests.setAccessible(true);
        Map<Context, List<RequestHandle>> map = (Map<Context, List<RequestHandle>>) requests.get(client.get(null));
        // Locks the map, and then each list, while iterating, because client threads can add
        // handles at the same time.
        synchronized (map) {
            for (List<RequestHandle> handles : map.values()) {
                synchronized (handles) {
                    for (RequestHandle h : handles) {
                        // One unfinished handle under any context is enough; finished handles
                        // still left in the lists do not count.
                        if (!h.isFinished()) return true;
                    }
                }
            }
        }
        return false;
    }

    /** Logs in through the app's LoginService with the code the server sent. */
    public static void login(final String phone) {
        // Remembers the code the server already holds for this phone, so the wait below needs a
        // new code rather than one left by an earlier login.
        final String before = server.codeFor(phone);
        // The callback is null: the wait that follows judges the send only by the server's stored
        // code changing.
        LoginService.sendLoginCode(phone, null);
        idleUntil(() -> server.codeFor(phone) != null && !server.codeFor(phone).equals(before));
        // Both callbacks are empty; the login is judged by UserCache.isLogin below.
        LoginService.validateLoginCode(phone, server.codeFor(phone), new ServiceCallback() {
            public void success(ServiceResult result) {
            }

            public void fail(ServiceResult result) {
            }
        });
        idleUntil(UserCache::isLogin);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens the screen that the activity started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails unless an activity was started and its component class is exactly type;
        // getNextStartedActivity takes the intent off the queue, so each started screen is checked
        // once.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
        }
        // Builds the activity from that same intent, so its extras arrive, and setup runs it
        // through create, start, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Every text shown under the view, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Only the view's own visibility is checked: a visible TextView under a hidden parent
        // still counts, and buttons and edit texts count as TextViews.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('\n');
        }
        // Depth first in child order, so a view's own text comes before that of its children.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
