/*
 * Checks the blacklist screen for user 1001. Before each test, that user's set is rebuilt as user
 * 1002 plus ten freshly created users, eleven in all. The list shows ten rows, then eleven after a
 * load-more. Tapping the follow view of the first row must remove 1002 from both the list and the
 * store.
 */
package com.ixnemex.shihua.mine.systemconfig;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {

    @Before
    public void setUp() {
        signOut();
        synchronized (server().store) {
            Store st = server().store;
            // Clearing first keeps the set at exactly 11, whatever earlier tests left.
            st.blacks.clear();
            Store.of(st.blacks, "1001").add("1002");
            for (int i = 0; i < 10; i++) {
                // Each newUser call creates a user whose uid goes into 1001's set.
                Store.of(st.blacks, "1001").add(st.newUser("", "").get("uid").getAsString());
            }
        }
    }

    /** 1001's blacklist of 11 pages in after load-more; "解除" on the first row removes that row's user. */
    @Test
    public void listAndRemove() {
        signIn("1001");
        BlackListActivity a = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rlv_black_list);
        // 10 rows on the first page and 11 after load-more means pages of ten: 10 + 1.
        waitUntil("the first page", () -> list.getAdapter().getItemCount() == 10);
        a.onLoadMore(null);
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == 11);

        waitUntil("the rows", () -> list.getChildCount() > 0);
        // The first row is expected to be 1002, named "兰花姐", so the removal below targets that
        // user.
        assertEquals("兰花姐", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_user_name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.tv_item_user_follow).performClick();
        waitUntil("removed", () -> list.getAdapter().getItemCount() == 10);
        synchronized (server().store) {
            Set<String> blacks = server().store.blacks.get("1001");
            assertFalse(blacks.contains("1002"));
            // 11 − 1 = 10 users remain, none of them 1002.
            assertEquals(10, blacks.size());
        }
    }
}
