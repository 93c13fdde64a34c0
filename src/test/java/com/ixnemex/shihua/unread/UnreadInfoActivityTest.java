package com.ixnemex.shihua.unread;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.flower.FlowerDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixnemex.shihua.TestSupport.*;
import static com.ixnemex.shihua.mine.MineCalls.api;
import static com.ixnemex.shihua.mine.MineCalls.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnreadInfoActivityTest {

    @Before
    public void setUp() {
        signOut();
    }

    @Test
    public void theNewRepliesAreListedOpenTheirPostAndAreThenRead() {
        server();
        api("FlowerFriendsGroups/addcomment", "{\"tid\":\"501\",\"authorid\":\"1002\",\"message\":\"等花开了再来看\"}");
        signIn("1001");
        UnreadInfoActivity page = Robolectric.buildActivity(UnreadInfoActivity.class,
                new Intent().putExtra("data", 1).putExtra("data2", 2)).setup().get();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rlv_unread);
        waitUntil("the reply", () -> row(list, "等花开了再来看") != null);
        row(list, "等花开了再来看").performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(FlowerDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("501", open.getStringExtra("data"));
        // Read are the flower replies only: 1002's community reply still counts.
        String counts = api("User/getWaringCount", "{\"uid\":\"1001\"}");
        assertTrue(counts.contains("\"ffg_self\":0") && counts.contains("\"bbs_self\":1"));
    }
}
