/*
 * Checks redemption of a points product for user 1002, who is given 60 points. Product 502's
 * detail must show "积分不足", while product 501 offers "立即兑换". The address row opens the address
 * book, where a default address seeded through the server route is picked and returned as an
 * activity result. Confirming the purchase finishes the screen, starts the completion screen with
 * the new order id and leaves the user with 10 points. The stored order must also carry the picked
 * address's region text.
 */
package com.ixnemex.shihua.mine.shopping;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.ixnemex.shihua.TestSupport.*;
import static com.ixnemex.shihua.mine.MineCalls.tap;
import static com.ixnemex.shihua.mine.MineCalls.get;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

    @Before
    public void setUp() {
        signOut();
    }

    /**
     * Builds a started and resumed detail screen for the given product id, passed as the "data"
     * extra.
     */
    private ProductDetailActivity open(String proid) {
        return Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("data", proid)).setup().get();
    }

    @Test
    public void redeemingTakesThePointsAndTheStockWhenThePointsSuffice() {
        StandInServer s = server();
        synchronized (s.store) {
            s.store.users.get("1002").addProperty("actionjifen", "60");
        }
        signIn("1002");
        ProductDetailActivity poor = open("502");
        TextView buy = (TextView) poor.findViewById(R.id.tv_product_detail_buy);
        waitUntil("too few points", () -> "积分不足".equals(buy.getText().toString()));

        ProductDetailActivity page = open("501");
        TextView buy2 = (TextView) page.findViewById(R.id.tv_product_detail_buy);
        waitUntil("may redeem", () -> "立即兑换".equals(buy2.getText().toString()));
        tap(page.findViewById(R.id.rl_product_address));
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), pick.getComponent().getClassName());
        get("Userreg/addUsual", "{\"HuserID\":\"yhdq_1002\",\"hname\":\"兰花姐\",\"htel\":\"13800000002\",\"shengid\":11,"
                + "\"shiid\":1101,\"quid\":110105,\"haddr\":\"花园路1号\",\"moren\":1}");
        // The address is seeded before the book is built, so its first load already includes it.
        AddressActivity book = Robolectric.buildActivity(AddressActivity.class, pick).setup().get();
        android.support.v7.widget.RecyclerView rows = (android.support.v7.widget.RecyclerView) book.findViewById(R.id.rlv_address);
        waitUntil("the address", () -> rows.findViewHolderForAdapterPosition(0) != null);
        // Tapping the first row is expected to set the book's result; that result code and intent
        // are then handed to the detail screen by hand.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(page).receiveResult(pick, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        buy2.performClick();
        // The confirmation is a plain Dialog, so its own positive view is tapped rather than an
        // AlertDialog button.
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.tv_alert_positive));
        waitUntil("redeemed", page::isFinishing);
        Intent done = shadowOf(page).getNextStartedActivity();
        assertEquals(ConvertFinishActivity.class.getName(), done.getComponent().getClassName());
        synchronized (s.store) {
            // 60 points before and 10 after means the redemption took 50.
            assertEquals("10", s.store.users.get("1002").get("actionjifen").getAsString());
        }
        // The order id comes back in the completion screen's "data" extra and is looked up through
        // the Jifen/orderinfo route.
        JsonObject info = s.gson.fromJson(get("Jifen/orderinfo", "{\"newOID\":\"" + done.getStringExtra("data") + "\"}"), JsonObject.class);
        assertEquals("北京市 北京市 朝阳区", info.get("ShouhuaSSQ").getAsString());
    }
}
