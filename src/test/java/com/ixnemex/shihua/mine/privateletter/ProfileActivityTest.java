/*
 * Works through ProfileActivity's chat settings for 1001 as 1002: the profile text, pinning,
 * blocking, remark, and complaint. Pin and block are checked by asking the IM client directly
 * through callbacks that fill a shared array. Remark and complaint are checked only by the
 * activities they start. Main-looper idles between clicks let posted work from one action finish
 * before the next.
 */
package com.ixnemex.shihua.mine.privateletter;

import android.content.Intent;
import android.os.Looper;

import com.ixnemex.shihua.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Before
    public void setUp() {
        signOut();
    }

    /** 1002's chat settings for 1001: the profile shows; pin and block reach the IM; remark and complain open their screens. */
    @Test
    public void pinBlockRemarkComplain() {
        signIn("1002");
        // Starting a private chat first gives the IM a conversation with 1001, whose pin state
        // getConversation reads below.
        RongIM.getInstance().startPrivateChat(Robolectric.setupActivity(android.app.Activity.class), "1001", "老园丁");
        ProfileActivity a = Robolectric.buildActivity(ProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ProfileActivity.class).putExtra("data", "1001")).setup().get();
        waitUntil("the profile", () -> texts(a.getWindow().getDecorView()).contains("昵称：老园丁") && texts(a.getWindow().getDecorView()).contains("花花号：1001"));

        a.findViewById(R.id.iv_profile_top).performClick();
        // Idling here lets the pin's posted work run before the shield is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.iv_profile_shield).performClick();
        android.widget.ImageView shield = a.findViewById(R.id.iv_profile_shield);
        // The shield counts as on when its drawable was created from the switch_on resource.
        waitUntil("blocked", () -> shadowOf(shield.getDrawable()).getCreatedFromResId() == R.mipmap.switch_on);
        // Slot 0 holds the conversation's pinned flag and slot 1 the blacklist status.
        final Object[] seen = new Object[2];
        RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, "1001", new RongIMClient.ResultCallback<Conversation>() {
            public void onSuccess(Conversation c) {
                seen[0] = c.isTop();
            }

            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        RongIM.getInstance().getBlacklistStatus("1001", new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
            public void onSuccess(RongIMClient.BlacklistStatus s) {
                seen[1] = s;
            }

            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        // Only slot 1 is waited on, so the pin assertion relies on the conversation callback
        // having run no later than the blacklist one.
        waitUntil("the IM state", () -> seen[1] != null);
        assertEquals(true, seen[0]);
        assertEquals(RongIMClient.BlacklistStatus.IN_BLACK_LIST, seen[1]);

        a.findViewById(R.id.ll_profile_remark).performClick();
        assertEquals(RemarkActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Idling before the complaint click clears pending work from the remark click.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.ll_profile_complain).performClick();
        Intent complain = shadowOf(a).getNextStartedActivity();
        assertEquals(ComplainActivity.class.getName(), complain.getComponent().getClassName());
        assertEquals("1001", complain.getStringExtra("data"));
    }
}
