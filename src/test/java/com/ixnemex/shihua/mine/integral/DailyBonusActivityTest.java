/*
 * Signs in on the daily bonus page and checks the points. The test seeds user 1001 with yesterday
 * as the last sign date, a two-day streak and 120 points. The page should offer today's +10 and
 * the 立即签到 button. After a tap, the button should read 已签到 and be disabled, and the total should
 * be 130.
 */
package com.ixnemex.shihua.mine.integral;

import android.widget.TextView;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixnemex.shihua.TestSupport.*;
import static com.ixnemex.shihua.mine.MineCalls.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class DailyBonusActivityTest {

    @Before
    public void setUp() {
        signOut();
    }

    @Test
    public void signingInOnThePageAddsTheDaysPointsAndDisablesTheButton() {
        StandInServer s = server();
        synchronized (s.store) {
            // Setting the last sign to yesterday makes today's sign continue a two-day streak
            // rather than start a new one.
            s.store.users.get("1001").addProperty("lastsign", java.time.LocalDate.now().minusDays(1).toString());
            s.store.users.get("1001").addProperty("signdays", 2);
            s.store.users.get("1001").addProperty("jifen", "120");
        }
        signIn("1001");
        DailyBonusActivity page = Robolectric.buildActivity(DailyBonusActivity.class).setup().get();
        TextView sign = (TextView) page.findViewById(R.id.tv_daily_bonus_sign);
        TextView total = (TextView) page.findViewById(R.id.tv_daily_bonus_integral);
        TextView bonus = (TextView) page.findViewById(R.id.tv_daily_bonus_triangle);
        // Today's bonus loads asynchronously; the sign button is checked only once it has shown.
        waitUntil("today's bonus", () -> "+10积分".equals(bonus.getText().toString()));
        assertEquals("立即签到", sign.getText().toString());
        tap(sign);
        waitUntil("signed", () -> "已签到".equals(sign.getText().toString()));
        // 120 seeded points plus today's 10 give 130.
        assertEquals("累计积分：130", total.getText().toString());
        assertFalse(sign.isEnabled());
    }
}
