/*
 * Checks the fans list for user 1001, with 1002 seeded as a follower. The list should show 兰花姐
 * with a 关注 button. One tap should store the follow back and show 已关注; a second tap should undo
 * it. The store's followState for 1001 towards 1002 is checked after each tap: 3 after following
 * back and 2 after unfollowing.
 */
package com.ixnemex.shihua.mine.moment;

import android.view.View;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FansActivityTest {

    @Before
    public void setUp() {
        signOut();
        synchronized (server().store) {
            server().store.follows.clear();
            // Store.of on the follows map records 1002 as following 1001, the only relation after
            // the clear above.
            Store.of(server().store.follows, "1002").add("1001");
        }
    }

    /** 1001 sees follower 1002 on the fans list, follows back, and unfollows again: stored each time. */
    @Test
    public void followBackAndUnfollow() {
        signIn("1001");
        FansActivity a = Robolectric.buildActivity(FansActivity.class, new android.content.Intent(
                RuntimeEnvironment.getApplication(), FansActivity.class).putExtra("data", 2).putExtra("data2", "1001")).setup().get();
        View list = a.findViewById(R.id.rlv_fans);
        waitUntil("the follower", () -> texts(list).contains("兰花姐"));
        assertTrue(texts(list).contains("关注"));

        // The first row's follow button is the one found, which here belongs to 1002.
        list.findViewById(R.id.tv_item_user_follow).performClick();
        waitUntil("followed back", () -> texts(list).contains("已关注"));
        synchronized (server().store) {
            assertTrue(server().store.follows.get("1001").contains("1002"));
            // Following back stores 1002 under 1001 and moves followState from 2 to 3.
            assertEquals(3, server().store.followState("1001", "1002"));
        }
        list.findViewById(R.id.tv_item_user_follow).performClick();
        waitUntil("unfollowed", () -> texts(list).contains("关注"));
        synchronized (server().store) {
            // Unfollowing brings followState back to 2; 1002's follow of 1001 stays.
            assertEquals(2, server().store.followState("1001", "1002"));
        }
    }
}
