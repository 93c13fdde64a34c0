/*
 * Lists 1002's friends in StartChatActivity and opens a chat by tapping the first row. The started
 * intent's URI carries the friend's id as targetId, which the test reads to confirm the chat
 * target.
 */
package com.ixnemex.shihua.mine.privateletter;

import android.support.v7.widget.RecyclerView;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartChatActivityTest {

    @Before
    public void setUp() {
        signOut();
        synchronized (server().store) {
            server().store.follows.clear();
            server().store.blacks.clear();
            // With follows and black lists cleared and 1002 following 1001, 1001 is expected to be
            // the only friend listed.
            Store.of(server().store.follows, "1002").add("1001");
        }
    }

    /** 1002's friends are listed; tapping one opens the chat with that friend. */
    @Test
    public void friendsByLetter() {
        signIn("1002");
        StartChatActivity a = Robolectric.buildActivity(StartChatActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rlv_start_chat_list);
        waitUntil("the friend", () -> texts(list).contains("老园丁"));
        // The first child is the first row on screen, which the wait has shown to be 1001's.
        list.getChildAt(0).performClick();
        waitUntil("the chat", () -> shadowOf(a).peekNextStartedActivity() != null);
        // The chat target is read from the started intent's URI query, not from an extra.
        assertEquals("1001", shadowOf(a).getNextStartedActivity().getData().getQueryParameter("targetId"));
    }
}
