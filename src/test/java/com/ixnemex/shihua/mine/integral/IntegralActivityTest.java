/*
 * Checks the points home for user 1002. The test seeds 150 total and 80 usable points and opens
 * the page. It expects the total, the usable points and the 150/200 level progress, plus a product
 * list marking each item as affordable or short. Row taps start a product detail and the level row
 * starts the rank page. Loading more should list all 12 products once each.
 */
package com.ixnemex.shihua.mine.integral;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.mine.shopping.ProductDetailActivity;
import com.ixnemex.shihua.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixnemex.shihua.TestSupport.*;
import static com.ixnemex.shihua.mine.MineCalls.moreProducts;
import static com.ixnemex.shihua.mine.MineCalls.tap;
import static com.ixnemex.shihua.mine.MineCalls.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntegralActivityTest {

    @Before
    public void setUp() {
        signOut();
    }

    @Test
    public void thePointsHomeShowsThePointsTheLevelAndWhatThePointsBuy() {
        StandInServer s = server();
        synchronized (s.store) {
            // jifen drives the total and the 150/200 progress; actionjifen, 80, is what the shop
            // compares prices against.
            s.store.users.get("1002").addProperty("jifen", "150");
            s.store.users.get("1002").addProperty("actionjifen", "80");
        }
        moreProducts();
        signIn("1002");
        IntegralActivity page = Robolectric.buildActivity(IntegralActivity.class).setup().get();
        RecyclerView shop = (RecyclerView) page.findViewById(R.id.rlv_my_integral_shop);
        waitUntil("points and products", () -> "150".equals(((TextView) page.findViewById(R.id.tv_my_integral_total)).getText().toString())
                && row(shop, "园艺剪刀") != null);
        assertEquals("可用积分：80分", ((TextView) page.findViewById(R.id.tv_my_integral_user_integral)).getText().toString());
        assertEquals("150/200", ((TextView) page.findViewById(R.id.tv_my_integral_rank)).getText().toString());
        // With 80 usable points, 多肉小盆栽 shows 立即兑换 while 园艺剪刀 shows 积分不足.
        assertTrue(texts(row(shop, "多肉小盆栽")).contains("立即兑换"));
        assertTrue(texts(row(shop, "园艺剪刀")).contains("积分不足"));
        // A product short of points still opens its detail, with the product id 502 in "data".
        row(shop, "园艺剪刀").performClick();
        assertEquals("502", shadowOf(page).getNextStartedActivity().getStringExtra("data"));
        tap(page.findViewById(R.id.ll_my_integral_rank));
        // The rank page receives the level as an int extra, here 2.
        assertEquals(2, shadowOf(page).getNextStartedActivity().getIntExtra("level", -1));
        // Loading more shows the 12 products once each, and a tap on the last opens it.
        page.onLoadMore(null);
        // Exactly 12 items after loading more means the second page added no product twice; 花盆9 is
        // one that only appears after it.
        waitUntil("every product once", () -> shop.getAdapter().getItemCount() == 12 && row(shop, "花盆9") != null);
        row(shop, "花盆9").performClick();
        assertEquals("609", shadowOf(page).getNextStartedActivity().getStringExtra("data"));
    }
}
