/*
 * Checks the garden list screen. plant() seeds a plant into user 1001's garden in
 * SocialRoutes.running, and the other garden tests reuse it. The test expects the plant to be
 * listed with its age in days, a tap on the row to start the timeline with the plant's JSON, and
 * the add button to start the plant form.
 */
package com.ixnemex.shihua.mine.garden;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.server.SocialRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GardenActivityTest {

    /** A plant of 1001's garden, planted on the day given, with no moments yet. */
    static JsonObject plant(String id, String name, String time) {
        // Every field the garden screens read is filled in, with empty strings for kind and images
        // and an empty moments array.
        JsonObject g = new JsonObject();
        g.addProperty("gardenid", id);
        g.addProperty("name", name);
        g.addProperty("kind", "");
        g.addProperty("time", time);
        g.addProperty("imageurl", "");
        g.addProperty("imgori", "");
        g.add("moments", new JsonArray());
        synchronized (server().store) {
            // computeIfAbsent creates 1001's list on first use after setUp has cleared the map;
            // the object g itself is added, and that same object is returned.
            SocialRoutes.running.gardens.computeIfAbsent("1001", k -> new ArrayList<>()).add(g);
        }
        return g;
    }

    @Before
    public void setUp() {
        signOut();
        synchronized (server().store) {
            SocialRoutes.running.gardens.clear();
        }
    }

    /** 1001's garden lists the stored plants with their days; a plant opens its timeline, the add button the form. */
    @Test
    public void listAndOpen() {
        signIn("1001");
        // The planting date is set two days before now (2 × 86400000 ms), and the row is expected
        // to read 已养育3天.
        plant("g1", "绿萝", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 2 * 86400000L)));
        GardenActivity a = Robolectric.buildActivity(GardenActivity.class).setup().get();
        View list = a.findViewById(R.id.rlv_garden_list);
        waitUntil("the plant", () -> texts(list).contains("绿萝"));
        assertTrue(texts(list).contains("已养育3天"));

        ((android.support.v7.widget.RecyclerView) list).getChildAt(0).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(GardenMomentActivity.class.getName(), open.getComponent().getClassName());
        // The timeline receives the plant as JSON in "data", so it contains the id g1.
        assertTrue(open.getStringExtra("data").contains("g1"));
        // The main looper is idled between the two clicks so the second one is accepted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        a.findViewById(R.id.tv_garden_add).performClick();
        assertEquals(AddPlantActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
