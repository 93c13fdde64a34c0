package com.ixnemex.shihua.mine.moment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixnemex.shihua.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MomentsActivityTest {

    @Before
    public void setUp() {
        signOut();
        synchronized (server().store) {
            server().store.follows.clear();
        }
    }

    /** 1002 opens 1001's page: 1001's posts show, follow is stored, and chat opens the IM conversation. */
    @Test
    public void postsFollowAndChat() {
        signIn("1002");
        MomentsActivity a = Robolectric.buildActivity(MomentsActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), MomentsActivity.class).putExtra("data", "1001")).setup().get();
        waitUntil("1001's posts", () -> texts(a.findViewById(R.id.rlv_moment_list)).contains("阳台的月季开了第一朵 #阳台花园#"));
        waitUntil("1001's name", () -> "老园丁".equals(((TextView) a.findViewById(R.id.tv_moment_name)).getText().toString()));

        a.findViewById(R.id.tv_moment_follow).performClick();
        waitUntil("followed", () -> "已关注".equals(((TextView) a.findViewById(R.id.tv_moment_follow)).getText().toString()));
        synchronized (server().store) {
            assertTrue(server().store.follows.get("1002").contains("1001"));
        }

        a.findViewById(R.id.rl_moment_privately).performClick();
        waitUntil("the chat", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("1001", shadowOf(a).getNextStartedActivity().getData().getQueryParameter("targetId"));
    }
}
