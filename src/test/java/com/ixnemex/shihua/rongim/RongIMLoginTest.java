/*
 * Checks that the main shell, once 1001 is signed in, resolves the display name of a private-chat
 * partner through RongIM. A message from 1002 is received before MainActivity starts. The test
 * then waits until RongIM's user info for 1002 carries the name "兰花姐".
 */
package com.ixnemex.shihua.rongim;

import com.ixnemex.shihua.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import static com.ixnemex.shihua.TestSupport.server;
import static com.ixnemex.shihua.TestSupport.signIn;
import static com.ixnemex.shihua.TestSupport.signOut;
import static com.ixnemex.shihua.TestSupport.waitUntil;

/** After sign-in the app fetches the IM token, connects, and names the people of its conversations. */
@RunWith(RobolectricTestRunner.class)
public class RongIMLoginTest {

    @Before
    public void setUp() {
        server();
        signOut();
        // Logging out and clearing the user info provider keep a previous test's connection or
        // provider from answering the lookup below.
        RongIM.getInstance().logout();
        RongIM.setUserInfoProvider(null, false);
    }

    @Test
    public void theShellConnectsToTheImAndCachesWhoTheChatsAreWith() {
        signIn("1001");
        RongIM.getInstance().receiveMessage(new Message(Conversation.ConversationType.PRIVATE, "1002"));
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil("the chat partner's name", () -> {
            UserInfo u = RongIM.getInstance().getUserInfo("1002");
            return u != null && "兰花姐".equals(u.getName());
        });
        // Logging out at the end leaves RongIM disconnected for later tests.
        RongIM.getInstance().logout();
    }
}
