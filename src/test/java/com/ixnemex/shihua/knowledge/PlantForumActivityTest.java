/*
 * Adds a post to the server's community data, opens findflower.CommunityActivity for a plant name,
 * and taps the row showing that post's subject. It then checks that CommunityDetailActivity is
 * started with the post's tid. The added post is removed again in tearDown, so later tests see the
 * list as it was. Every change to the post list is made while holding the server store's lock.
 */
package com.ixnemex.shihua.knowledge;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.shihua.knowledge.findflower.CommunityActivity;
import com.ixnemex.shihua.server.CommunityRoutes;
import com.ixnemex.shihua.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** findflower.CommunityActivity (论坛): the community posts about a plant, opening one. */
@RunWith(RobolectricTestRunner.class)
public class PlantForumActivityTest {

    /**
     * The server reference is kept so that both the test and tearDown lock the same store.
     */
    private final StandInServer s = server();

    @After
    public void tearDown() {
        synchronized (s.store) {
            // Removes every post with the added tid, so tearDown also cleans up after a test that
            // failed part way.
            CommunityRoutes.running.posts.removeIf(p -> p.get("tid").getAsString().equals("t-forum"));
        }
    }

    @Test
    public void listsThePlantsPostsAndOpensOne() {
        signOut();
        synchronized (s.store) {
            // deepCopy copies the first post, so setting tid, subject and time below leaves the
            // original post unchanged.
            JsonObject p = CommunityRoutes.running.posts.get(0).deepCopy();
            p.addProperty("tid", "t-forum");
            p.addProperty("subject", "茉莉的花苞掉了");
            p.addProperty("time", System.currentTimeMillis());
            CommunityRoutes.running.posts.add(p);
        }
        CommunityActivity forum = Robolectric.buildActivity(CommunityActivity.class, new Intent().putExtra("data", "茉莉")).setup().get();
        RecyclerView list = (RecyclerView) forum.findViewById(R.id.rlv_ac_community);
        waitUntil("posts", () -> texts(list).contains("茉莉的花苞掉了"));
        // getChildAt only covers rows that are attached, so the row found must be one the wait
        // above saw on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("茉莉的花苞掉了")) {
                list.getChildAt(i).performClick();
            }
        }
        // Reads the intent from the forum activity, since the row click starts the detail screen
        // from there.
        Intent post = shadowOf(forum).getNextStartedActivity();
        assertEquals(CommunityDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("t-forum", post.getStringExtra("data"));
    }
}
