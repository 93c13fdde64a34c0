/*
 * Checks the plant form in both of its modes. With no extra it creates a plant; with a "data"
 * extra holding a plant's JSON it edits that plant. Each test fills the fields and calls
 * pickCoverAndSave, which answers the image picker with a temp file and taps save. The test then
 * reads the gardens map in SocialRoutes.running under the server store's lock. setUp empties that
 * map first, so the first plant in 1001's list is the one the test made.
 */
package com.ixnemex.shihua.mine.garden;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.server.SocialRoutes;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddPlantActivityTest {

    @Before
    public void setUp() {
        signOut();
        synchronized (server().store) {
            // Gardens persist across tests in the running routes, so clearing them makes index 0
            // of 1001's list the plant this test adds.
            SocialRoutes.running.gardens.clear();
        }
    }

    /** 1001 adds a plant with a name, kind and cover: the plant is stored with today's date and the cover's key. */
    @Test
    public void addPlant() throws Exception {
        signIn("1001");
        AddPlantActivity a = Robolectric.buildActivity(AddPlantActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_add_plant_name)).setText("绿萝");
        ((EditText) a.findViewById(R.id.et_add_plant_pzname)).setText("天南星科");
        pickCoverAndSave(a);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        synchronized (server().store) {
            JsonObject plant = SocialRoutes.running.gardens.get("1001").get(0);
            assertEquals("绿萝", plant.get("name").getAsString());
            assertEquals("天南星科", plant.get("kind").getAsString());
            // The expected value is today's date in the same yyyy-MM-dd pattern as the stored
            // "time".
            assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), plant.get("time").getAsString());
            // Only checks that some cover key was stored, not which one.
            assertEquals(false, plant.get("imageurl").getAsString().isEmpty());
        }
    }

    /** 1001 edits a plant's name (with a new cover): the planting date shown and saved stays the plant's own. */
    @Test
    public void editPlant() throws Exception {
        signIn("1001");
        // plant() both builds the JSON and adds that same object to 1001's garden, so the checks
        // below on g see the server's edits.
        JsonObject g = GardenActivityTest.plant("g1", "绿萝", "2020-05-01");
        // A "data" string extra holding the plant puts the form in edit mode.
        AddPlantActivity a = Robolectric.buildActivity(AddPlantActivity.class, new Intent().putExtra("data", g.toString())).setup().get();
        // The plant's own date, 2020-05-01, must show here instead of today's date.
        assertEquals("2020-05-01", ((TextView) a.findViewById(R.id.tv_add_plant_time)).getText().toString());
        ((EditText) a.findViewById(R.id.et_add_plant_name)).setText("大绿萝");
        pickCoverAndSave(a);
        // The edit result carries only the new name, as its "data" extra.
        assertEquals("大绿萝", shadowOf(a).getResultIntent().getStringExtra("data"));
        synchronized (server().store) {
            assertEquals("大绿萝", g.get("name").getAsString());
            assertEquals("2020-05-01", g.get("time").getAsString());
        }
    }

    /** Picks a cover in the image picker, then saves the form. */
    private static void pickCoverAndSave(AddPlantActivity a) throws Exception {
        // This click starts the picker; the getNextStartedActivity call below retrieves that
        // intent so the reply can be addressed to it.
        a.findViewById(R.id.rl_add_plant_pic).performClick();
        // A small temp file is written so the picked item's path names a file that exists.
        File cover = File.createTempFile("cover", ".jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        ImageItem item = new ImageItem();
        item.path = cover.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Replies with ImagePicker's own result code and items extra, in the shape the library's
        // picker returns them.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));

        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        a.findViewById(R.id.tv_add_plant_next).performClick();
        // Saving completes asynchronously, and the form finishing marks it done, so the callers'
        // checks of result and store run only after this.
        waitUntil("the plant saved", a::isFinishing);
    }
}
