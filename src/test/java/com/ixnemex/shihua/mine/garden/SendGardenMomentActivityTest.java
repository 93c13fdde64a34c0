/*
 * Posts a growth moment for plant g3 through the send screen. The test picks the 施肥 label, answers
 * the image picker with a real PNG file, types text and taps send. Once the screen finishes, it
 * checks two records under the store lock: the moment on the plant's timeline and the newest entry
 * in the flower feed, each with the text and one image.
 */
package com.ixnemex.shihua.mine.garden;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.server.SocialRoutes;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SendGardenMomentActivityTest {

    @Before
    public void setUp() {
        signOut();
        synchronized (server().store) {
            SocialRoutes.running.gardens.clear();
        }
    }

    /** 1001 posts a moment to a plant with an image, text and a label: it is stored on the plant's timeline and, synced, in the flower feed. */
    @Test
    public void postMoment() throws Exception {
        signIn("1001");
        JsonObject g = GardenActivityTest.plant("g3", "茉莉", "2026-01-01");
        SendGardenMomentActivity a = Robolectric.buildActivity(SendGardenMomentActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SendGardenMomentActivity.class).putExtra("data", "g3").putExtra("data2", "")).setup().get();
        View labels = a.findViewById(R.id.tfl_send_moment_lable);
        // The labels load asynchronously, so the test waits for 施肥 before it looks for it.
        waitUntil("the labels", () -> texts(labels).contains("施肥"));
        // Clicks every touchable TextView whose text is exactly 施肥.
        for (View v : labels.getTouchables()) {
            if (v instanceof android.widget.TextView && "施肥".contentEquals(((android.widget.TextView) v).getText())) {
                v.performClick();
            }
        }
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes an actual 20×20 PNG for the picked path.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Selecting slot 0 starts the picker, whose intent the reply below is addressed to with
        // result code 1004 and the key "extra_result_items".
        a.onSelectImgListener(0);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 1004, new Intent().putExtra("extra_result_items", items));
        GridView pics = a.findViewById(R.id.gv_send_moment_pic);
        // After one image is picked, the grid reports 2 cells, one more than the number of images.
        waitUntil("the picked image", () -> pics.getAdapter().getCount() == 2);
        ((EditText) a.findViewById(R.id.et_send_moment_des)).setText("今天开了三朵");
        // Idling before the send tap keeps it from being dropped after the earlier clicks.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.tv_send_moment_more).performClick();
        waitUntil("the moment posted", a::isFinishing);
        synchronized (server().store) {
            // g is the stored plant object, so its first moment is the one just posted.
            JsonObject m = g.getAsJsonArray("moments").get(0).getAsJsonObject();
            assertEquals("今天开了三朵", m.get("message").getAsString());
            assertEquals("施肥", m.getAsJsonArray("tip").get(0).getAsString());
            assertEquals(1, m.getAsJsonArray("imagelist").size());
            // The feed entry is read from the end of store.flowers, where the newest post is
            // expected.
            JsonObject flower = server().store.flowers.get(server().store.flowers.size() - 1);
            assertEquals("1001", flower.get("authorid").getAsString());
            assertEquals("今天开了三朵", flower.get("message").getAsString());
            assertEquals(1, flower.getAsJsonArray("img").size());
        }
    }
}
