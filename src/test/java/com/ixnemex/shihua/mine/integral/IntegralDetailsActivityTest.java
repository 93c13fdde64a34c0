/*
 * Checks the points log for user 1001. Before the page opens, a sign-in and a product exchange are
 * made by calling the Jifen routes directly. The page must then list a 签到 row and a 兑换多肉小盆栽 row,
 * and the exchange row must show -50积分.
 */
package com.ixnemex.shihua.mine.integral;

import android.support.v7.widget.RecyclerView;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixnemex.shihua.TestSupport.*;
import static com.ixnemex.shihua.mine.MineCalls.get;
import static com.ixnemex.shihua.mine.MineCalls.row;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IntegralDetailsActivityTest {

    @Before
    public void setUp() {
        signOut();
    }

    @Test
    public void theLogListsPointsEarnedAndSpent() {
        StandInServer s = server();
        synchronized (s.store) {
            // Removing lastsign lets the newsign call count today, and 500 usable points cover the
            // exchange of product 501.
            s.store.users.get("1001").remove("lastsign");
            s.store.users.get("1001").addProperty("actionjifen", "500");
        }
        get("Jifen/newsign", "{\"uid\":\"1001\"}");
        get("Jifen/submit", "{\"uid\":\"1001\",\"proid\":\"501\",\"ShouhuaName\":\"老园丁\",\"ShouhuaPhone\":\"13900000001\","
                + "\"shengid\":\"11\",\"shiid\":\"1101\",\"quid\":\"110101\",\"ShouhuaAddress\":\"东四1号\"}");
        // Both log entries already exist on the server when this user signs in, so the page only
        // has to read them back.
        signIn("1001");
        IntegralDetailsActivity page = Robolectric.buildActivity(IntegralDetailsActivity.class).setup().get();
        RecyclerView log = (RecyclerView) page.findViewById(R.id.rlv_integral_detail);
        waitUntil("the log", () -> row(log, "兑换多肉小盆栽") != null && row(log, "签到") != null);
        // The exchange is logged as spending 50 points.
        assertTrue(texts(row(log, "兑换多肉小盆栽")).contains("-50积分"));
    }
}
