/*
 * Opens user 1001's moments page as user 1002. setUp clears follows and seeds a single plant, 文竹,
 * in 1001's garden. The page should show 1001's posts, name and post counts. The follow button
 * should be stored on tap, the chat row should start a conversation intent with targetId 1001, and
 * the garden tab should list the plant and open its timeline with 1001 as the owner.
 */
package com.ixnemex.shihua.mine.moment;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.mine.garden.GardenMomentActivity;
import com.ixnemex.shihua.server.SocialRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MomentsActivityTest {

    @Before
    public void setUp() {
        signOut();
        // A flag left by an earlier test's flower detail would load the page again at its first resume.
        MomentsActivity.GENGXIN = false;
        synchronized (server().store) {
            server().store.follows.clear();
            SocialRoutes.running.gardens.clear();
            JsonObject g = new JsonObject();
            // Each of the four keys is filled: name 文竹, time 2026-01-01, and the rest g9.
            for (String k : new String[]{"gardenid", "name", "time", "imageurl"}) {
                g.addProperty(k, k.equals("name") ? "文竹" : k.equals("time") ? "2026-01-01" : "g9");
            }
            // A mutable ArrayList is stored so the garden list can still be changed later.
            SocialRoutes.running.gardens.put("1001", new ArrayList<>(Collections.singletonList(g)));
        }
    }

    /** 1002 opens 1001's page: posts and their counts show, follow is stored, chat opens the IM conversation, the garden tab a plant. */
    @Test
    public void postsFollowAndChat() {
        signIn("1002");
        MomentsActivity a = Robolectric.buildActivity(MomentsActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), MomentsActivity.class).putExtra("data", "1001")).setup().get();
        // Posts and profile load separately, so each is waited for on its own.
        waitUntil("1001's posts", () -> texts(a.findViewById(R.id.rlv_moment_list)).contains("阳台的月季开了第一朵 #阳台花园#"));
        waitUntil("1001's name", () -> "老园丁".equals(((TextView) a.findViewById(R.id.tv_moment_name)).getText().toString()));
        // The header counts posts per section: 2 flower posts and 3 community posts.
        assertEquals("花现 2", ((TextView) a.findViewById(R.id.tv_moment_flower)).getText().toString());
        assertEquals("社区 3", ((TextView) a.findViewById(R.id.tv_moment_community)).getText().toString());

        a.findViewById(R.id.tv_moment_follow).performClick();
        waitUntil("followed", () -> "已关注".equals(((TextView) a.findViewById(R.id.tv_moment_follow)).getText().toString()));
        synchronized (server().store) {
            assertTrue(server().store.follows.get("1002").contains("1001"));
        }

        a.findViewById(R.id.rl_moment_privately).performClick();
        // The chat intent can arrive later, so it is only peeked while waiting and is taken once
        // it is present.
        waitUntil("the chat", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("1001", shadowOf(a).getNextStartedActivity().getData().getQueryParameter("targetId"));

        // Idling lets the tab click below register after the earlier clicks.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.ll_moment_comment).performClick();
        RecyclerView garden = a.findViewById(R.id.rlv_moment_comment_list);
        waitUntil("1001's garden", () -> texts(garden).contains("文竹"));
        garden.getChildAt(0).performClick();
        Intent plant = shadowOf(a).getNextStartedActivity();
        assertEquals(GardenMomentActivity.class.getName(), plant.getComponent().getClassName());
        // The timeline is told whose plant it is through "data2", here 1001 rather than the
        // signed-in 1002.
        assertEquals("1001", plant.getStringExtra("data2"));
    }
}
