/*
 * Follows one redemption through the records screens for user 1001. An order for product 502 is
 * submitted directly through the Jifen/submit route, and the completion screen's look button must
 * pass that order id on. The records list must show "园艺剪刀" in state "配货中", and its row opens an
 * order detail with the delivery address and state. The delivery screen for the same id must show
 * the first tracking line.
 */
package com.ixnemex.shihua.mine.shopping;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixnemex.shihua.TestSupport.*;
import static com.ixnemex.shihua.mine.MineCalls.tap;
import static com.ixnemex.shihua.mine.MineCalls.get;
import static com.ixnemex.shihua.mine.MineCalls.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    @Before
    public void setUp() {
        signOut();
    }

    @Test
    public void aRedemptionIsListedWithItsOrderAndDelivery() {
        StandInServer s = server();
        synchronized (s.store) {
            // 500 points are granted so that the direct submit has enough points behind it.
            s.store.users.get("1001").addProperty("actionjifen", "500");
        }
        // The submit response is parsed with the server's Gson to pull out newOID, the id the
        // later screens are opened with.
        String oid = s.gson.fromJson(get("Jifen/submit", "{\"uid\":\"1001\",\"proid\":\"502\",\"ShouhuaName\":\"老园丁\","
                + "\"ShouhuaPhone\":\"13900000001\",\"shengid\":\"44\",\"shiid\":\"4401\",\"quid\":\"440106\",\"ShouhuaAddress\":\"花城大道1号\"}"),
                JsonObject.class).get("newOID").getAsString();
        signIn("1001");
        // The completion screen is built directly, with the order id in "data" as the redemption
        // flow in ProductDetailActivityTest passes it.
        ConvertFinishActivity done = Robolectric.buildActivity(ConvertFinishActivity.class,
                new Intent().putExtra("data", oid).putExtra("data2", 0)).setup().get();
        tap(done.findViewById(R.id.tv_convert_ok_look));
        assertEquals(oid, shadowOf(done).getNextStartedActivity().getStringExtra("data"));

        RecordActivity records = Robolectric.buildActivity(RecordActivity.class).setup().get();
        RecyclerView list = (RecyclerView) records.findViewById(R.id.rlv_record);
        waitUntil("the redemption", () -> row(list, "园艺剪刀") != null);
        assertTrue(texts(row(list, "园艺剪刀")).contains("配货中"));
        row(list, "园艺剪刀").performClick();
        // The row's intent is reused to build the order detail, so it receives exactly the extras
        // the records screen set.
        Intent open = shadowOf(records).getNextStartedActivity();
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        waitUntil("the order", () -> texts(order.getWindow().getDecorView()).contains("地址：花城大道1号"));
        assertEquals("配货中", ((TextView) order.findViewById(R.id.tv_orders_detail_state)).getText().toString());

        // The delivery screen is opened on its own with the order id in "data", not through the
        // records screen.
        TranInfoActivity delivery = Robolectric.buildActivity(TranInfoActivity.class, new Intent().putExtra("data", oid)).setup().get();
        waitUntil("the delivery", () -> texts(delivery.getWindow().getDecorView()).contains("订单已提交，配货中"));
    }
}
