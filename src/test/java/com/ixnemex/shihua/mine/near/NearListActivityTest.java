/*
 * Loads NearListActivity for 1001 with location already allowed and follows the single nearby user
 * from its row. The follow is confirmed first in the store's follow map under its lock, then in
 * the row's label.
 */
package com.ixnemex.shihua.mine.near;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NearListActivityTest {

    @Before
    public void setUp() {
        signOut();
        synchronized (server().store) {
            // Follows are cleared so the follow check cannot pass on an entry left by another
            // test.
            server().store.follows.clear();
            SocialRoutes.running.locations.clear();
            SocialRoutes.running.locations.put("1002", new double[]{39.925, 116.404});
        }
    }

    /** With location allowed, 1001 sees 1002 in the nearby list and follows 1002 from the row. */
    @Test
    public void listAndFollow() {
        signIn("1001");
        SPHelper.saveBoolean(RuntimeEnvironment.getApplication(), "is_location", true);
        // The consent flag set to true and the granted permission let the list load without a
        // dialog or permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        NearListActivity a = Robolectric.buildActivity(NearListActivity.class).setup().get();
        View list = a.findViewById(R.id.rlv_near_list);
        waitUntil("the nearby user", () -> texts(list).contains("兰花姐") && texts(list).contains("1.1km"));

        // findViewById on the list returns the first matching view, which is the only row's follow
        // button.
        list.findViewById(R.id.tv_item_near_list_gz).performClick();
        waitUntil("followed", () -> {
            synchronized (server().store) {
                return server().store.follows.containsKey("1001") && server().store.follows.get("1001").contains("1002");
            }
        });
        // Accepts either row outcome: the plain follow label is gone, or the followed label is
        // present.
        waitUntil("the row's state", () -> !texts(list).contains("关注") || texts(list).contains("已关注"));
    }
}
