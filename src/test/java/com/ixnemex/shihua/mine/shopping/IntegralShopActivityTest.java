/*
 * Checks the points shop for user 1001, who is given 120 points, after products are added with
 * moreProducts(). On the first page, "缓释花肥" must be marked "售罄" yet still open its detail. A
 * load-more must then bring the list to 12 rows, and the last product must open too.
 */
package com.ixnemex.shihua.mine.shopping;

import android.support.v7.widget.RecyclerView;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixnemex.shihua.TestSupport.*;
import static com.ixnemex.shihua.mine.MineCalls.moreProducts;
import static com.ixnemex.shihua.mine.MineCalls.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntegralShopActivityTest {

    @Before
    public void setUp() {
        signOut();
    }

    @Test
    public void theShopListsTheStockLeftAndOpensAProduct() {
        StandInServer s = server();
        // The store is shared with the server's handling of the app's requests, so edits to it
        // happen under its lock.
        synchronized (s.store) {
            s.store.users.get("1001").addProperty("actionjifen", "120");
        }
        moreProducts();
        signIn("1001");
        IntegralShopActivity page = Robolectric.buildActivity(IntegralShopActivity.class).setup().get();
        RecyclerView shop = (RecyclerView) page.findViewById(R.id.rlv_shop_list);
        waitUntil("the products", () -> row(shop, "缓释花肥") != null);
        assertTrue(texts(row(shop, "缓释花肥")).contains("售罄"));
        row(shop, "缓释花肥").performClick();
        // The detail screen is started with the product id in the "data" extra; "缓释花肥" carries id
        // 503.
        assertEquals("503", shadowOf(page).getNextStartedActivity().getStringExtra("data"));
        // Loading more shows the 12 products once each, and a tap on the last opens it.
        page.onLoadMore(null);
        // A count of exactly 12 together with the last product's row shows that the second page
        // was appended once, since a repeated page would raise the count.
        waitUntil("every product once", () -> shop.getAdapter().getItemCount() == 12 && row(shop, "花盆9") != null);
        row(shop, "花盆9").performClick();
        assertEquals("609", shadowOf(page).getNextStartedActivity().getStringExtra("data"));
    }
}
