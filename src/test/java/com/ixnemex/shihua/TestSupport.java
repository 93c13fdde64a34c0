package com.ixnemex.shihua;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserInfo;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.server.CommunityRoutes;
import com.ixnemex.shihua.server.StandInServer;
import com.ixnemex.shihua.server.Store;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Helpers the tests share: waiting for replies from the stand-in server, and reading what a screen shows. */
public class TestSupport {

    private static Application served;

    /**
     * The stand-in backend; the app's settings point at it. Each test (each has its own Application) gets
     * one fresh from data.json, so no test sees what another stored.
     */
    public static StandInServer server() {
        try {
            if (served != RuntimeEnvironment.getApplication()) {
                served = RuntimeEnvironment.getApplication();
                StandInServer.restart();
            }
            return StandInServer.start();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Adds a post, titled 新来的花友报到, to the stand-in's community list, where no list has shown it yet. */
    public static JsonObject newCommunityPost() {
        Store store = server().store;
        synchronized (store) {
            JsonObject post = CommunityRoutes.running.posts.get(0).deepCopy();
            post.addProperty("tid", store.newId());
            post.addProperty("subject", "新来的花友报到");
            post.addProperty("time", System.currentTimeMillis());
            CommunityRoutes.running.posts.add(post);
            return post;
        }
    }

    /** Signs the user of the stand-in in, as a finished sign-in leaves the session (UserUtil). */
    public static UserInfo signIn(String uid) {
        StandInServer s = server();
        UserInfo info;
        synchronized (s.store) {
            info = s.gson.fromJson(s.store.users.get(uid), UserInfo.class);
        }
        UserUtil.saveUserInfo(info);
        return info;
    }

    /** Forgets the session that an earlier test in this JVM left in UserUtil's memory. */
    public static void signOut() {
        server();
        UserUtil.saveUserInfo(null);
        UserUtil.loginOff();
        clicksOn();
    }

    /**
     * A ButterKnife click turns all clicks off until the main looper runs its re-enable post; a test that
     * ended before that would leave them off for the next one, so they are switched on again.
     */
    public static void clicksOn() {
        try {
            java.lang.reflect.Field on = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            on.setAccessible(true);
            on.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until the condition holds, for 10 s at the most (replies arrive on io threads). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A request that the stand-in holds until {@link #answer()}, so that the app can be left while it is out. */
    public static class Held {
        private final CountDownLatch asked = new CountDownLatch(1), go = new CountDownLatch(1);

        public Held(String path, Object reply) {
            server().on(path, r -> {
                asked.countDown();
                try {
                    go.await();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return reply;
            });
        }

        /** Waits until the app's request has come. */
        public void arrived() throws InterruptedException {
            asked.await();
        }

        /** Lets the stand-in answer, and runs what the app does with the answer on its main thread. */
        public void answer() throws InterruptedException {
            go.countDown();
            waitUntil("the answer", () -> ServiceFactory.getClient().dispatcher().runningCallsCount() == 0);
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
