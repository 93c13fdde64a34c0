/*
 * Checks the points task page for user 1002. The test signs today in directly through
 * Jifen/newsign, then expects the daily section to show 签到（1/1） and the header to start with
 * 今日已获得. The first novice task's go button starts EditProfileActivity, and the first daily task's
 * go button starts DailyBonusActivity.
 */
package com.ixnemex.shihua.mine.integral;

import android.view.View;
import android.view.ViewGroup;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.mine.editprofile.EditProfileActivity;
import com.ixnemex.shihua.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixnemex.shihua.TestSupport.*;
import static com.ixnemex.shihua.mine.MineCalls.tap;
import static com.ixnemex.shihua.mine.MineCalls.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntegralTaskActivityTest {

    @Before
    public void setUp() {
        signOut();
    }

    @Test
    public void theTasksShowTodaysProgressAndLeadToWhereTheyAreDone() {
        StandInServer s = server();
        synchronized (s.store) {
            // Removing lastsign lets the newsign call below record today's sign.
            s.store.users.get("1002").remove("lastsign");
        }
        get("Jifen/newsign", "{\"uid\":\"1002\"}");
        signIn("1002");
        IntegralTaskActivity page = Robolectric.buildActivity(IntegralTaskActivity.class).setup().get();
        ViewGroup daily = (ViewGroup) page.findViewById(R.id.ll_container_day);
        ViewGroup novice = (ViewGroup) page.findViewById(R.id.ll_container_new);
        // The tasks load asynchronously; 1/1 shows the one sign of the day as done.
        waitUntil("the tasks", () -> texts(daily).contains("签到（1/1）"));
        assertTrue(texts(page.findViewById(R.id.tv_my_integral)).get(0).startsWith("今日已获得"));
        // The first novice task leads to the profile editor.
        novice.getChildAt(0).findViewById(R.id.tv_item_integral_task_go).performClick();
        assertEquals(EditProfileActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        View sign = daily.getChildAt(0).findViewById(R.id.tv_item_integral_task_go);
        // The sign task is tapped through MineCalls.tap, and it leads to the daily bonus page.
        tap(sign);
        assertEquals(DailyBonusActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
