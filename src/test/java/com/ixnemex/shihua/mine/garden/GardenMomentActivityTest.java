/*
 * Walks the owner's plant timeline under Robolectric. One moment is seeded on plant g2 and shown.
 * The top-right menu's edit entry starts AddPlantActivity, and its result renames the screen. A
 * second edit must open the form with the new name. The menu's delete entry, once confirmed,
 * finishes the screen and empties 1001's garden on the server.
 */
package com.ixnemex.shihua.mine.garden;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.view.View;

import com.google.gson.JsonObject;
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
public class GardenMomentActivityTest {

    @Before
    public void setUp() {
        signOut();
        synchronized (server().store) {
            SocialRoutes.running.gardens.clear();
        }
    }

    /** The owner sees the plant's timeline, edits the plant (the garden list and the next edit are told), and deletes it after confirming. */
    @Test
    public void timelineAndDelete() {
        signIn("1001");
        // Seeds plant g2 in 1001's garden; the moment below is appended to its moments array, so
        // the timeline has exactly one entry.
        JsonObject g = GardenActivityTest.plant("g2", "君子兰", "2026-01-01");
        JsonObject m = new JsonObject();
        m.addProperty("tid", "t1");
        m.addProperty("ffgid", "g2");
        m.addProperty("time", "2026年03月01日");
        m.addProperty("message", "长出新叶");
        m.add("tip", new com.google.gson.JsonArray());
        // The custom label is expected in the row as "· 新叶".
        m.addProperty("customtip", "新叶");
        m.add("imagelist", new com.google.gson.JsonArray());
        synchronized (server().store) {
            g.getAsJsonArray("moments").add(m);
        }
        // "data" holds only the plant's id and name, and "data2" holds the owner's id, which
        // matches the signed-in user.
        GardenMomentActivity a = Robolectric.buildActivity(GardenMomentActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GardenMomentActivity.class).putExtra("data", "{\"gardenid\":\"g2\",\"name\":\"君子兰\"}").putExtra("data2", "1001")).setup().get();
        View list = a.findViewById(R.id.rlv_garden_moment_list);
        waitUntil("the moment", () -> texts(list).contains("长出新叶") && texts(list).contains("· 新叶"));

        // The top-right image opens a dialog with edit and delete entries, which the lookups on
        // the latest dialog then click.
        a.findViewById(R.id.right_image_include).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_pop_edit_garden_edit).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(AddPlantActivity.class.getName(), edit.getComponent().getClassName());
        // An OK result with a new name must retitle the screen and set this screen's own result to
        // OK, which is what the assertion after the title checks.
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("data", "大君子兰"));
        assertEquals("大君子兰", ((TextView) a.findViewById(R.id.name_text_include)).getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Edited again, the form shows the new name.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.right_image_include).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_pop_edit_garden_edit).performClick();
        // The form is built from the intent this second edit actually started, so the check covers
        // the name passed along after the rename.
        AddPlantActivity again = Robolectric.buildActivity(AddPlantActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("大君子兰", ((TextView) again.findViewById(R.id.et_add_plant_name)).getText().toString());

        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.right_image_include).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_pop_edit_garden_del).performClick();
        // The positive button of the follow-up alert confirms the delete; the screen finishing
        // marks the server call done.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_positive).performClick();
        waitUntil("deleted", a::isFinishing);
        synchronized (server().store) {
            // 1001's list still exists, because plant() created it, and after the delete it is
            // empty.
            assertTrue(SocialRoutes.running.gardens.get("1001").isEmpty());
        }
    }
}
