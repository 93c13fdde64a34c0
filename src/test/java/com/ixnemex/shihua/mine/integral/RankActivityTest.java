/*
 * Checks the level page. It is fed only through intent extras: points, level, next_level and
 * next_min. For 150 points with next_min 200 it expects 升级LV4还差50积分, and it expects the level
 * table to load. A second test expects 升级LV18还差200积分 for 300 points with next_min 500 and
 * next_level 17.
 */
package com.ixnemex.shihua.mine.integral;

import android.content.Intent;
import android.widget.TextView;

import com.ixnemex.shihua.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {

    @Before
    public void setUp() {
        signOut();
    }

    @Test
    public void theLevelPageShowsTheWayToTheNextLevelAndTheLevelTable() {
        server();
        signIn("1001");
        // The gap is next_min minus points, 200 − 150 = 50; with next_level 3 the label expected
        // below names LV4.
        Intent fromPoints = new Intent().putExtra("jifen", "150").putExtra("level", 2).putExtra("next_level", 3).putExtra("next_min", 200);
        RankActivity page = Robolectric.buildActivity(RankActivity.class, fromPoints).setup().get();
        assertEquals("升级LV4还差50积分", ((TextView) page.findViewById(R.id.tv_rank_integral_des)).getText().toString());
        // The level table loads asynchronously, and its first row is expected to read LV1：0积分.
        waitUntil("the levels", () -> texts(page.findViewById(R.id.rlv_rank)).contains("LV1：0积分"));
        assertTrue(((TextView) page.findViewById(R.id.tv_rank_work)).getText().toString().startsWith("积分越多"));
    }

    @Test
    public void fromLevelSeventeenTheGapToTheTopLevelIsTheRealOne() {
        server();
        signIn("1001");
        // 500 − 300 gives the expected gap of 200, shown against LV18 for next_level 17.
        Intent fromPoints = new Intent().putExtra("jifen", "300").putExtra("level", 16).putExtra("next_level", 17).putExtra("next_min", 500);
        RankActivity page = Robolectric.buildActivity(RankActivity.class, fromPoints).setup().get();
        assertEquals("升级LV18还差200积分", ((TextView) page.findViewById(R.id.tv_rank_integral_des)).getText().toString());
    }
}
