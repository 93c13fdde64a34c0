package com.ixnemex.shihua.mine.moment;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnemex.shihua.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PopMomentTest {

    @Before
    public void setUp() {
        signOut();
        MomentsActivity.speakingStatus = null;
        synchronized (server().store) {
            server().store.blacks.clear();
            server().store.follows.clear();
            server().store.users.get("1001").remove("isuserclose");
        }
    }

    @After
    public void tearDown() {
        synchronized (server().store) {
            server().store.users.get("1001").remove("isuserclose");
        }
    }

    /** From 1001's page, 1002 blacklists 1001 and bans 1001; the ban doesn't stop 1002's own follow. */
    @Test
    public void blacklistAndBan() {
        signIn("1002");
        MomentsActivity a = Robolectric.buildActivity(MomentsActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), MomentsActivity.class).putExtra("data", "1001")).setup().get();
        waitUntil("the speaking status", () -> MomentsActivity.speakingStatus != null);
        a.findViewById(R.id.tv_moment_admin).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View menu = pop.getContentView();

        menu.findViewById(R.id.iv_pop_moment_black).performClick();
        waitUntil("blacklisted", () -> MomentsActivity.speakingStatus.getState() == 1);
        synchronized (server().store) {
            assertTrue(server().store.blacks.get("1002").contains("1001"));
        }
        menu.findViewById(R.id.ll_pop_moment_fh).performClick();
        waitUntil("banned", () -> ((TextView) menu.findViewById(R.id.tv_pop_moment_fh)).getText().toString().contains("已封禁"));
        synchronized (server().store) {
            assertTrue("1".equals(server().store.users.get("1001").get("isuserclose").getAsString()));
        }
        a.findViewById(R.id.tv_moment_follow).performClick();
        waitUntil("followed", () -> "已关注".equals(((TextView) a.findViewById(R.id.tv_moment_follow)).getText().toString()));
    }
}
