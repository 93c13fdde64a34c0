/*
 * Runs NearActivity's first-use path: consent dialog, location fix, nearby list, and map centring.
 * The store holds only 1002's position, so the list can show one user. After the dialog is
 * accepted, the result is checked in three places: the kept consent flag, the server's record of
 * 1001's fix, and the map's location data.
 */
package com.ixnemex.shihua.mine.near;

import android.Manifest;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.hc.base.util.SPHelper;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.server.SocialRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NearActivityTest {

    @Before
    public void setUp() {
        signOut();
        synchronized (server().store) {
            // Clearing first leaves 1002 as the only located user, so the list has exactly one
            // candidate.
            SocialRoutes.running.locations.clear();
            SocialRoutes.running.locations.put("1002", new double[]{39.925, 116.404});
        }
    }

    /** 1001 consents, is located (the location stand-in) and sees 1002 about 1.1 km away, and the map centred on the fix. */
    @Test
    public void consentLocateAndList() {
        signIn("1001");
        // With the flag false the activity shows the consent dialog, whose positive button is
        // clicked right after building.
        SPHelper.saveBoolean(RuntimeEnvironment.getApplication(), "is_location", false);
        // Granting the permission up front keeps a system permission prompt out of the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        NearActivity a = Robolectric.buildActivity(NearActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_positive).performClick();

        View list = a.findViewById(R.id.rlv_near_user);
        waitUntil("the nearby user", () -> texts(list).contains("兰花姐"));
        // 1002 is 0.01 degrees of latitude north of 1001's fix (39.925 − 39.915) at the same
        // longitude. That is about 1.11 km, shown as 1.1km.
        assertTrue(texts(list).contains("距您1.1km"));
        assertTrue(SPHelper.getBoolean(a, "is_location", false));
        synchronized (server().store) {
            // The fix 1001 was located at is written to the server's location map once consent is
            // given.
            assertEquals(39.915, SocialRoutes.running.locations.get("1001")[0], 1e-6);
        }
        assertEquals(116.404, ((MapView) a.findViewById(R.id.bmapView)).getMap().getLocationData().longitude, 1e-6);
    }
}
