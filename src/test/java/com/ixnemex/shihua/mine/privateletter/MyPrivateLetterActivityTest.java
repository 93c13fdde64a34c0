/*
 * Checks MyPrivateLetterActivity's conversation list and its menu. IM state is reset first, and
 * one incoming message from 1002 creates the conversation. The row must show 1002's name, so the
 * name has to come from the app's lookup. Each menu entry and the search bar must start the
 * expected activity.
 */
package com.ixnemex.shihua.mine.privateletter;

import com.ixnemex.shihua.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyPrivateLetterActivityTest {

    @Before
    public void setUp() {
        signOut();
    }

    /** 1001's conversations list the chat with 1002 by name once known; the menu opens add friends, start chat, and the search bar search. */
    @Test
    public void conversationsAndMenu() {
        signIn("1001");
        // Logging out and clearing the user info provider drops IM state and cached names from
        // earlier tests.
        RongIM.getInstance().logout();
        RongIM.setUserInfoProvider(null, false);
        // A single incoming private message from 1002 creates the conversation the list shows.
        RongIM.getInstance().receiveMessage(new Message(Conversation.ConversationType.PRIVATE, "1002"));
        MyPrivateLetterActivity a = Robolectric.buildActivity(MyPrivateLetterActivity.class).setup().get();
        // The row text joins the looked-up name with (1), which matches the one message received.
        waitUntil("the conversation", () -> texts(a.findViewById(R.id.conversationlist)).contains("兰花姐  (1)"));

        a.findViewById(R.id.iv_private_letter_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_pop_private_letter_add).performClick();
        assertEquals(AddFriendsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The menu is opened again before the second choice, and the newest dialog is used each
        // time.
        a.findViewById(R.id.iv_private_letter_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_pop_private_letter_start).performClick();
        assertEquals(StartChatActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.rl_private_letter_search).performClick();
        assertEquals(SearchChatActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
