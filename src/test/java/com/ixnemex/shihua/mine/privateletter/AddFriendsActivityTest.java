/*
 * Opens AddFriendsActivity as 1002 and checks three things. The header shows the user's own
 * number, and 1001 appears as the nearby user and can be followed. Tapping the search box starts
 * SearchFriendAddActivity. The follow is confirmed in the store's follow map, and the started
 * activity is read from the shadow's intent queue.
 */
package com.ixnemex.shihua.mine.privateletter;

import android.Manifest;
import android.view.View;

import com.hc.base.util.SPHelper;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.server.SocialRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddFriendsActivityTest {

    @Before
    public void setUp() {
        signOut();
        synchronized (server().store) {
            server().store.follows.clear();
            SocialRoutes.running.locations.clear();
            // Only 1001 is placed, so it is the sole nearby user the list can show.
            SocialRoutes.running.locations.put("1001", new double[]{39.905, 116.404});
        }
    }

    /** 1002 sees the own 花花号 and 1001 nearby, follows 1001, and the search box opens the search by number. */
    @Test
    public void nearbyFollowAndSearch() {
        signIn("1002");
        SPHelper.saveBoolean(RuntimeEnvironment.getApplication(), "is_location", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AddFriendsActivity a = Robolectric.buildActivity(AddFriendsActivity.class).setup().get();
        // The first text under the header view is expected to hold the signed-in user's own
        // number.
        assertTrue(texts(a.findViewById(R.id.tv_hhh)).get(0).contains("1002"));
        View list = a.findViewById(R.id.rlv_near_list);
        waitUntil("the nearby user", () -> texts(list).contains("老园丁"));
        // The first follow button found under the list belongs to the only row, 1001's.
        list.findViewById(R.id.tv_item_near_list_gz).performClick();
        waitUntil("followed", () -> {
            synchronized (server().store) {
                return server().store.follows.containsKey("1002") && server().store.follows.get("1002").contains("1001");
            }
        });
        // Running the main looper's pending work lets the follow's UI updates finish before the
        // search box is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        a.findViewById(R.id.ll).performClick();
        // getNextStartedActivity takes the newest started intent, so any other intent started
        // first would make this check fail.
        assertEquals(SearchFriendAddActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
