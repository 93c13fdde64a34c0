/*
 * Checks swipe-to-delete on the address list. An address for user 1001 is first seeded by calling
 * the server route directly. Synthetic touch events then swipe its row left to reveal a menu, and
 * a tap at the right edge opens a confirmation dialog. After confirming, the test polls the
 * server's list until the address is gone.
 */
package com.ixnemex.shihua.mine.shopping;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.ixnemex.shihua.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.ixnemex.shihua.TestSupport.*;
import static com.ixnemex.shihua.mine.MineCalls.get;
import static com.ixnemex.shihua.mine.MineCalls.row;

@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

    @Before
    public void setUp() {
        signOut();
    }

    /**
     * Builds and dispatches one MotionEvent whose down time and event time are both now, with no
     * modifier state, at list coordinates x, y.
     */
    private static void touch(RecyclerView list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void swipingARowOpensDeleteWhichRemovesTheAddress() {
        server();
        get("Userreg/addUsual", "{\"HuserID\":\"yhdq_1001\",\"hname\":\"旧地址\",\"htel\":\"13900000001\",\"shengid\":11,"
                + "\"shiid\":1101,\"quid\":110101,\"haddr\":\"东四1号\",\"moren\":0}");
        signIn("1001");
        AddressActivity page = Robolectric.buildActivity(AddressActivity.class).setup().get();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rlv_address);
        waitUntil("the address", () -> row(list, "旧地址") != null);
        View item = row(list, "旧地址");
        // Touches go at the row's vertical middle, starting 5 px inside the list's right edge.
        float y = item.getTop() + item.getHeight() / 2f;
        float right = list.getWidth() - 5;
        touch(list, MotionEvent.ACTION_DOWN, right, y);
        // Five moves of 80 px each carry the finger to 400 px left of the start, which is where
        // the up event lands.
        for (int i = 1; i <= 5; i++) {
            touch(list, MotionEvent.ACTION_MOVE, right - i * 80, y);
        }
        touch(list, MotionEvent.ACTION_UP, right - 400, y);
        waitUntil("the menu open", () -> item.getTranslationX() < 0);
        // A plain down and up at the right edge, now over the revealed menu, acts as the tap that
        // opens the delete dialog.
        touch(list, MotionEvent.ACTION_DOWN, right, y);
        touch(list, MotionEvent.ACTION_UP, right, y);
        // The latest AlertDialog's positive button confirms the deletion.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the first page of ten is queried (p 0, pcount 10), which is enough with one seeded
        // address.
        waitUntil("deleted", () -> !get("Userreg/getUsualList", "{\"HuserID\":\"yhdq_1001\",\"p\":0,\"pcount\":10}").contains("旧地址"));
    }
}
