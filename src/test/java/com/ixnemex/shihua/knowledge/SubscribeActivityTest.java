/*
 * Signs user 1002 in and opens SubscribeActivity, which shows two grids: the user's categories and
 * the recommended ones. tap finds a grid child by its tv_item_subscribe text, clicks it and idles
 * the looper. The test adds one category and removes one, then presses the confirm button. It
 * checks that the activity finishes with RESULT_OK and that the server now stores the new list for
 * 1002.
 */
package com.ixnemex.shihua.knowledge;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.server.KnowledgeRoutes;
import com.ixnemex.shihua.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Managing subscriptions: a tap moves a category between mine and the recommended ones; 保存 keeps them. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeActivityTest {

    @Before
    public void setUp() {
        server();
        signOut();
        signIn("1002");
    }

    /**
     * Only attached children are searched. If the name is missing, the AssertionError lists the
     * grid's texts so the failure shows what was there.
     */
    private static void tap(View grid, String name) {
        for (int i = 0; i < ((ViewGroup) grid).getChildCount(); i++) {
            TextView tv = (TextView) ((ViewGroup) grid).getChildAt(i).findViewById(R.id.tv_item_subscribe);
            if (name.equals(tv.getText().toString())) {
                tv.performClick();
                // Idles so the move is applied before the next tap or assertion reads the grids.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(name + " not in " + texts(grid));
    }

    @Test
    public void movesCategoriesAndSavesThem() {
        SubscribeActivity subscribe = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        View mine = subscribe.findViewById(R.id.rlv_subscribe_my);
        View rec = subscribe.findViewById(R.id.rlv_subscribe_add);
        waitUntil("subscriptions", () -> texts(mine).equals(Arrays.asList("浇水", "施肥")));
        assertTrue(texts(rec).containsAll(Arrays.asList("虫害", "病害", "室内花")));

        tap(rec, "虫害");
        tap(mine, "浇水");
        // Worked order: [浇水, 施肥] plus 虫害 gives [浇水, 施肥, 虫害], and removing 浇水 leaves [施肥, 虫害]. So
        // an added category goes to the end.
        assertEquals(Arrays.asList("施肥", "虫害"), texts(mine));
        subscribe.findViewById(R.id.tv_ok_include).performClick();
        // The save runs asynchronously, so the result code is read only after the activity
        // finishes.
        waitUntil("saved", subscribe::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(subscribe).getResultCode());
        // server() is called again only to reach the store, which is read under its lock.
        StandInServer s = server();
        synchronized (s.store) {
            // The server keeps the saved list as ids, in the order "3", "5".
            assertEquals(Arrays.asList("3", "5"), KnowledgeRoutes.running.subscribed.get("1002"));
        }
    }
}
