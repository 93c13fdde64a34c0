/*
 * Files a complaint by 1002 against 1001 through ComplainActivity. The test picks a type from the
 * grid, types a description, and attaches two images through the picker's result path, then
 * submits. It checks that the store holds one complaint whose fields match the input and whose
 * image keys each resolve to an uploaded object. The complaint list is cleared first, so the first
 * entry is this test's.
 */
package com.ixnemex.shihua.mine.privateletter;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.server.CommunityRoutes;
import com.ixnemex.shihua.server.SocialRoutes;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ComplainActivityTest {

    @Before
    public void setUp() {
        signOut();
        synchronized (server().store) {
            // Clearing the list lets the check read entry 0 as this test's complaint.
            SocialRoutes.running.complaints.clear();
        }
    }

    /** 1002 reports 1001 with a type, a text and two images: the complaint is stored with the uploaded images. */
    @Test
    public void report() throws Exception {
        signIn("1002");
        ComplainActivity a = Robolectric.buildActivity(ComplainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ComplainActivity.class).putExtra("data", "1001")).setup().get();
        GridView types = a.findViewById(R.id.gv_complain);
        // The types arrive asynchronously, so the wait requires both an adapter and all six
        // entries before a position is clicked.
        waitUntil("the types", () -> types.getAdapter() != null && types.getAdapter().getCount() == 6);
        assertTrue(texts(types).contains("广告骚扰"));
        // The item at position 1 is expected to be stored as type "2", as asserted below.
        types.performItemClick(null, 1, 1);
        ((EditText) a.findViewById(R.id.et_complain)).setText("一直发广告");
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ImageItem item = new ImageItem();
            // Real temp files give the upload existing paths to read.
            item.path = File.createTempFile("shot", ".jpg").getPath();
            items.add(item);
        }
        // Index 0 starts the image picker, whose result is then handed back directly with the two
        // items.
        a.onSelectImgListener(0);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        // Idling applies the picker result before submitting, so the images are part of the
        // complaint.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.tv_complain).performClick();
        waitUntil("the complaint", () -> {
            synchronized (server().store) {
                return !SocialRoutes.running.complaints.isEmpty();
            }
        });
        synchronized (server().store) {
            JsonObject c = SocialRoutes.running.complaints.get(0);
            assertEquals("1002", c.get("uid").getAsString());
            assertEquals("1001", c.get("fid").getAsString());
            assertEquals("2", c.get("type").getAsString());
            assertEquals("一直发广告", c.get("qdes").getAsString());
            // The images are stored as one comma-joined string of keys, one per image, so two
            // images give two parts.
            assertEquals(2, c.get("imgs").getAsString().split(",").length);
            for (String key : c.get("imgs").getAsString().split(",")) {
                // Each key must name an object the upload stored.
                assertTrue(CommunityRoutes.object(key) != null);
            }
        }
    }
}
