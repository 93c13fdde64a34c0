/*
 * Drives a new community post from picking a picture to upload, as signed-in user 1001. The test
 * picks a 40×20 PNG and opens the rotate screen from the image row's options. It turns the picture
 * once, confirms, and sends the post through UpLoadService. The check is that the object stored
 * under the post's first image key has exactly the bytes of the file the rotate screen returned.
 * setUp runs server() and then signOut, so the signIn in the test is the only session in effect.
 */
package com.ixnemex.shihua.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.communitysend.CommunitySendActivity;
import com.ixnemex.shihua.community.communitysend.RotateActivity;
import com.ixnemex.shihua.flower.flowersend.UpLoadService;
import com.ixnemex.shihua.server.CommunityRoutes;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** J9: an image of a new post turned a quarter in the rotate screen is uploaded turned. */
@RunWith(RobolectricTestRunner.class)
public class RotateImageTest {

    @Before
    public void setUp() {
        server();
        signOut();
    }

    @Test
    public void theRotatedImageIsTheOneUploaded() throws Exception {
        signIn("1001");
        Intent compose = new Intent().putExtra("data", "53").putExtra("data2", "多肉").putExtra("data3", 0);
        CommunitySendActivity send = Robolectric.buildActivity(CommunitySendActivity.class, compose).setup().get();
        File wide = new File(send.getCacheDir(), "wide.png");
        // Width and height differ (40×20), so a quarter turn changes the picture's shape instead
        // of yielding an identical square.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 20, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", wide);
        send.findViewById(R.id.iv_send_card_imgs).performClick();
        ImageItem picked = new ImageItem();
        picked.path = wide.getPath();
        // The picker itself never runs. Its result is injected against the intent the click
        // started, under request code 1004, with one ImageItem holding the file's path in
        // extra_result_items.
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivity(), 1004,
                new Intent().putExtra("extra_result_items", new ArrayList<>(Arrays.asList(picked))));
        // The image row appears only after the result is handled, so the test polls for the option
        // view before clicking it.
        waitUntil("image row", () -> send.findViewById(R.id.iv_item_send_option) != null);
        send.findViewById(R.id.iv_item_send_option).performClick();
        send.findViewById(R.id.iv_item_send_rotate).performClick();
        Intent rotateIntent = shadowOf(send).getNextStartedActivity();
        // The picked file's path must reach the rotate screen under data. The same intent is
        // reused below to route the rotate result back to the compose screen.
        assertEquals(wide.getPath(), rotateIntent.getStringExtra("data"));

        RotateActivity rotate = Robolectric.buildActivity(RotateActivity.class, rotateIntent).setup().get();
        rotate.findViewById(R.id.iv_rotate).performClick();
        // Idling the main looper lets work posted by the rotate click finish before OK is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        rotate.findViewById(R.id.tv_rotate_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(rotate).getResultCode());
        String turned = shadowOf(rotate).getResultIntent().getStringExtra("data");
        // The rotate screen must return a new path rather than the picked one; the final byte
        // comparison reads this file.
        assertNotEquals(wide.getPath(), turned);
        shadowOf(send).receiveResult(rotateIntent, Activity.RESULT_OK, shadowOf(rotate).getResultIntent());

        ((android.widget.EditText) send.findViewById(R.id.et_head_send_title)).setText("多肉转盆记录一下");
        shadowOf(Looper.getMainLooper()).idle();
        send.findViewById(R.id.tv_send_card_send).performClick();
        // The send click only starts the service. The test builds UpLoadService from that intent
        // and runs one command itself, which performs the upload.
        Robolectric.buildService(UpLoadService.class, shadowOf(send).getNextStartedService()).create().startCommand(0, 1);
        waitUntil("post sent", () -> CommunitySendTest.post("多肉转盆记录一下") != null);
        String key = CommunitySendTest.post("多肉转盆记录一下").getAsJsonArray("img").get(0).getAsJsonObject().get("key").getAsString();
        // The first img entry's key names the uploaded object, and its bytes must equal the
        // rotated file, not the picked one.
        assertArrayEquals(Files.readAllBytes(new File(turned).toPath()), CommunityRoutes.object(key));
    }
}
