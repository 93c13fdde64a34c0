/*
 * Drives MomentsActivity for user 1001's page while signed in as 1003, and checks each menu action
 * against both the UI and the store behind server(). The popup is read through Robolectric's
 * latest-popup shadow. Each action is then verified by waiting on a UI or static status change
 * before reading the store under its lock. setUp and tearDown reset the static flags and the store
 * entries the actions write, so the outcome does not depend on test order.
 */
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
        // The status is reset to null so the blacklist wait can only pass on a status set during
        // this run.
        MomentsActivity.speakingStatus = null;
        // A flag left by an earlier test's flower detail would load the page again at its first resume.
        MomentsActivity.GENGXIN = false;
        synchronized (server().store) {
            server().store.blacks.clear();
            server().store.follows.clear();
            // 1001 starts unbanned; the ban below sets this property to "1", so tearDown removes
            // it again for later tests.
            server().store.users.get("1001").remove("isuserclose");
        }
    }

    @After
    public void tearDown() {
        synchronized (server().store) {
            server().store.users.get("1001").remove("isuserclose");
        }
    }

    /** From 1001's page, the manager 1003 opens the menu (mute and ban shown), blacklists and bans 1001, then follows. */
    @Test
    public void blacklistAndBan() {
        signIn("1003");
        MomentsActivity a = Robolectric.buildActivity(MomentsActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), MomentsActivity.class).putExtra("data", "1001")).setup().get();
        // The manager entry is shown only after the page finishes its asynchronous load, so a
        // click before this wait would hit a hidden view.
        waitUntil("the manager's entry", () -> a.findViewById(R.id.tv_moment_admin).isShown());
        a.findViewById(R.id.tv_moment_admin).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View menu = pop.getContentView();
        // Both rows being visible is what marks 1003 as a manager here; the same menu view is
        // reused for the ban below without reopening the popup.
        assertTrue(menu.findViewById(R.id.ll_pop_moment_speak).isShown() && menu.findViewById(R.id.ll_pop_moment_fh).isShown());

        menu.findViewById(R.id.iv_pop_moment_black).performClick();
        // The shared static status reaching state 1 is the UI-side signal; the store's black list
        // for 1003 is checked next, under the store's lock.
        waitUntil("blacklisted", () -> MomentsActivity.speakingStatus.getState() == 1);
        synchronized (server().store) {
            assertTrue(server().store.blacks.get("1003").contains("1001"));
        }
        menu.findViewById(R.id.ll_pop_moment_fh).performClick();
        waitUntil("banned", () -> ((TextView) menu.findViewById(R.id.tv_pop_moment_fh)).getText().toString().contains("已封禁"));
        synchronized (server().store) {
            assertTrue("1".equals(server().store.users.get("1001").get("isuserclose").getAsString()));
        }
        // Following happens on the page itself, not in the popup, and is confirmed only by the
        // button's label.
        a.findViewById(R.id.tv_moment_follow).performClick();
        waitUntil("followed", () -> "已关注".equals(((TextView) a.findViewById(R.id.tv_moment_follow)).getText().toString()));
    }
}
