/*
 * Opens ChatActivity the way the IM's private-conversation URI would. The test checks that the
 * blocking overlay and the server's reason appear while 1001 has 1002 on its black list. Clearing
 * that list and tapping the overlay re-runs the check and hides it. A remark returned from the
 * settings screen replaces the chat title.
 */
package com.ixnemex.shihua.mine.privateletter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Before
    public void setUp() {
        signOut();
        synchronized (server().store) {
            server().store.blacks.clear();
            // Store.of yields 1001's black list in the store, and 1002 is added to it, so 1002's
            // chat with 1001 starts blocked.
            Store.of(server().store.blacks, "1001").add("1002");
        }
    }

    /** Blacklisted by 1001, 1002's chat is blocked with the server's reason until lifted; settings' remark becomes the title. */
    @Test
    public void checkAndProfile() {
        signIn("1002");
        // The target id and title travel as query parameters of the conversation URI, not as
        // intent extras.
        ChatActivity a = Robolectric.buildActivity(ChatActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.ixnemex.shihua/conversation/private?targetId=1001&title=老园丁"))).setup().get();
        View blocker = a.findViewById(R.id.view_top);
        // Both the overlay and the toast text from the server must be present, so the wait covers
        // the UI and the reason together.
        waitUntil("blocked", () -> blocker.getVisibility() == View.VISIBLE && "对方已将你加入黑名单".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server().store) {
            // Only the store changes here; the overlay stays until it is tapped and the check runs
            // again.
            server().store.blacks.clear();
        }
        blocker.performClick();
        waitUntil("unblocked", () -> blocker.getVisibility() == View.GONE);

        a.findViewById(R.id.tv_chat_config).performClick();
        // The settings screen receives the chat target's id in its "data" extra.
        Intent profile = shadowOf(a).getNextStartedActivity();
        assertEquals("1001", profile.getStringExtra("data"));
        // The returned "data" extra is used as the new chat title, so a remark set in settings
        // shows without reopening the chat.
        shadowOf(a).receiveResult(profile, Activity.RESULT_OK, new Intent().putExtra("data", "老王"));
        assertEquals("老王", ((TextView) a.findViewById(R.id.tv_chat_title)).getText().toString());
    }
}
