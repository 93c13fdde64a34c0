/*
 * Drives the region picker through three screens under Robolectric. The profile's city row starts
 * the province list, a province starts the city list, and picking a city is expected to show and
 * save the region. Robolectric does not pass activity results along by itself, so the test
 * forwards each result code and intent by hand, one level at a time, from the city screen back up
 * to the profile.
 */
package com.ixnemex.shihua.mine.editprofile;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixnemex.shihua.TestSupport.*;
import static com.ixnemex.shihua.mine.MineCalls.row;
import static com.ixnemex.shihua.mine.MineCalls.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProvinceActivityTest {

    @Before
    public void setUp() {
        // Each test starts signed out, so no earlier session carries over into this one.
        signOut();
    }

    @Test
    public void aProvinceThenACityBecomeTheProfilesRegion() {
        StandInServer s = server();
        signIn("1001");
        EditProfileActivity profile = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        tap(profile.findViewById(R.id.ll_edit_profile_city));
        Intent pick = shadowOf(profile).getNextStartedActivity();
        ProvinceActivity provinces = Robolectric.buildActivity(ProvinceActivity.class, pick).setup().get();
        RecyclerView list = (RecyclerView) provinces.findViewById(R.id.rlv_area);
        // The province rows load asynchronously, so the test polls for the row before it clicks.
        waitUntil("provinces", () -> row(list, "广东省") != null);
        row(list, "广东省").performClick();
        Intent cityPick = shadowOf(provinces).getNextStartedActivity();
        CityActivity cities = Robolectric.buildActivity(CityActivity.class, cityPick).setup().get();
        RecyclerView list2 = (RecyclerView) cities.findViewById(R.id.rlv_area);
        waitUntil("cities", () -> row(list2, "广州市") != null);
        row(list2, "广州市").performClick();
        // The city's result goes to the province screen first; only after that is the province
        // screen's own result read and passed to the profile on the next line.
        shadowOf(provinces).receiveResult(cityPick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        shadowOf(profile).receiveResult(pick, shadowOf(provinces).getResultCode(), shadowOf(provinces).getResultIntent());
        TextView shown = (TextView) profile.findViewById(R.id.tv_edit_profile_city);
        waitUntil("the region", () -> shown.getText().toString().startsWith("广东省 广州市"));
        // The saved user is read under the store's lock, as every test here does when it touches
        // the store.
        synchronized (s.store) {
            assertEquals("广州市", s.store.users.get("1001").get("residecity").getAsString());
        }
    }
}
