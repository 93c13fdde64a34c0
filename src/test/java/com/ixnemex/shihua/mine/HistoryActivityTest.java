package com.ixnemex.shihua.mine;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import com.ixnemex.shihua.utils.DeviceIDUtil;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.ixnemex.shihua.TestSupport.*;
import static com.ixnemex.shihua.mine.MineCalls.api;
import static com.ixnemex.shihua.mine.MineCalls.row;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @Before
    public void setUp() {
        signOut();
    }

    @Test
    public void theDevicesReadingIsGroupedByDayAndALongPressRemovesIt() {
        StandInServer s = server();
        // The key must equal what the app computes for this device, or the screen would ask for
        // another device's history.
        String key = DeviceIDUtil.getUniqueId(RuntimeEnvironment.getApplication());
        api("User/addhistory", "{\"key\":\"" + key + "\",\"aid\":\"101\",\"cont_type\":0}");
        HistoryActivity page = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView days = (RecyclerView) page.findViewById(R.id.rlv_history);
        // The day header is the current date in yyyy-MM-dd form, so the record added just now is
        // expected under it.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        waitUntil("today's reading", () -> row(days, today) != null && texts(row(days, today)).contains("月季怎么浇水"));
        // Each day row holds its own nested list, and the article row is searched inside that
        // list, not in the outer one.
        RecyclerView items = (RecyclerView) row(days, today).findViewById(R.id.rlv_item_history_item);
        // performLongClick returns true only when a long-click listener consumed the event, so
        // this asserts that the article row has one.
        assertTrue(row(items, "月季怎么浇水").performLongClick());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("removed", () -> {
            synchronized (s.store) {
                return s.store.history.stream().noneMatch(h -> h.get("key").getAsString().equals(key));
            }
        });
    }
}
