/*
 * Exercises the mine tab of MainActivity in both sign-in states. Signed out, the header name reads
 * 点击登录 and a tap on it starts LoginActivity. Signed in as 1001, the header shows the profile, and
 * the daily sign-in popup appears by itself, grants points and records them on the server.
 * openMineTab builds the main screen and taps the mine radio button, which both tests need before
 * looking up tab views.
 */
package com.ixnemex.shihua.mine;

import android.app.Dialog;
import android.widget.TextView;

import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.login.LoginActivity;
import com.ixnemex.shihua.mine.integral.IntegralActivity;
import com.ixnemex.shihua.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.ixnemex.shihua.TestSupport.*;
import static com.ixnemex.shihua.mine.MineCalls.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Before
    public void setUp() {
        server();
        signOut();
    }

    /**
     * Builds MainActivity through its full lifecycle, then taps rb_mine so the mine tab's views
     * exist in the activity.
     */
    private MainActivity openMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_mine));
        return main;
    }

    @Test
    public void signedOutTheHeaderAsksToSignInAndLeadsThere() {
        MainActivity main = openMineTab();
        TextView name = (TextView) main.findViewById(R.id.tv_mine_username);
        waitUntil("sign-in prompt", () -> "点击登录".equals(name.getText().toString()));
        tap(name);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInTheHeaderShowsTheUserAndTheDailySignInGivesPoints() {
        StandInServer s = server();
        // Clearing lastsign and actionjifen and setting jifen to 60 makes today's sign-in the
        // first of a streak, from a known balance.
        synchronized (s.store) {
            s.store.users.get("1001").remove("lastsign");
            s.store.users.get("1001").addProperty("jifen", "60");
            s.store.users.get("1001").remove("actionjifen");
        }
        signIn("1001");
        MainActivity main = openMineTab();
        // Both conditions must hold: the profile name loaded and the sign-in popup showing, with
        // no tap from the test.
        waitUntil("profile and sign-in popup", () -> "老园丁".equals(((TextView) main.findViewById(R.id.tv_mine_username)).getText().toString())
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // 获赞: the likes others gave 1001's posts.
        waitUntil("获赞", () -> "3".equals(((TextView) main.findViewById(R.id.tv_mine_praise_num)).getText().toString()));
        Dialog popup = ShadowDialog.getLatestDialog();
        // The streak reads one day because lastsign was cleared above.
        assertTrue(texts(popup.getWindow().getDecorView()).contains("已连续签到1天"));
        // A one-day streak grants 5 points, shown in the popup and added on the server: 60 + 5 =
        // 65.
        assertEquals("5", ((TextView) popup.findViewById(R.id.tv_sign_inte)).getText().toString());
        synchronized (s.store) {
            assertEquals("65", s.store.users.get("1001").get("jifen").getAsString());
        }
        tap(popup.findViewById(R.id.tv_sign_go));
        // tv_sign_go leads from the popup to the points screen.
        assertEquals(IntegralActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
