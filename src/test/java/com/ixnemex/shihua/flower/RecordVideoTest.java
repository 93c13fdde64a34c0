/*
 * Walks a clip from recording to a stored post through Robolectric. A signed-in user opens the
 * compose screen from the main screen, taps its first image slot and picks the first dialog entry.
 * recordAndConfirm then drives the recorder and preview activities by hand, writes CLIP where the
 * recorder points, and passes each activity's result back to the one that started it. The test
 * checks that the video panel shows and that the media store's file holds CLIP. After posting, it
 * checks that the stored post has attachment "1" and a video URL whose uploaded object equals
 * CLIP.
 */
package com.ixnemex.shihua.flower;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.flower.flowersend.FlowerSendActivity;
import com.ixnemex.shihua.flower.flowersend.RecordVideoActivity;
import com.ixnemex.shihua.flower.flowersend.UpLoadService;
import com.ixnemex.shihua.flower.flowersend.VideoDemoActivity;
import com.ixnemex.shihua.server.CommunityRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static com.ixnemex.shihua.TestSupport.signIn;
import static com.ixnemex.shihua.TestSupport.signOut;
import static com.ixnemex.shihua.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A clip recorded (J19) and confirmed in its preview (J18) from the flower tab's compose screen (J13) is added to
 * the gallery and posted.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordVideoTest {

    /**
     * Eight bytes written as the recorded clip; the gallery copy and the uploaded object are both
     * compared against this array byte for byte.
     */
    public static final byte[] CLIP = {0, 0, 0, 24, 'f', 't', 'y', 'p'};

    /**
     * Records a clip in the RecordVideoActivity the compose screen started, confirms it in the preview and hands
     * the recorder's result back to the compose screen; returns the clip's path.
     */
    public static String recordAndConfirm(Activity compose) throws Exception {
        // The compose screen must already have started the recorder. getNextStartedActivity
        // consumes that intent, so each recording needs its own start.
        Intent started = shadowOf(compose).getNextStartedActivity();
        assertEquals(RecordVideoActivity.class.getName(), started.getComponent().getClassName());
        RecordVideoActivity r = Robolectric.buildActivity(RecordVideoActivity.class, started).setup().get();
        SurfaceView sv = r.findViewById(R.id.sv_record);
        // The fake surface holder never fires its callbacks by itself, so every registered
        // callback is given surfaceCreated before the record button is touched.
        for (SurfaceHolder.Callback c : shadowOf(sv).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(sv.getHolder());
        }
        // The same button is clicked twice, and only after the second click is the preview
        // expected to have been started.
        r.findViewById(R.id.iv_record_start).performClick();
        r.findViewById(R.id.iv_record_start).performClick();
        Intent preview = shadowOf(r).getNextStartedActivity();
        assertEquals(VideoDemoActivity.class.getName(), preview.getComponent().getClassName());
        // The host's recorder writes nothing: the clip and its first frame are put where it records.
        String clip = preview.getStringExtra("data");
        Files.write(Paths.get(clip), CLIP);
        // Registers a 16x9 frame at time 0 for the clip's path, so a MediaMetadataRetriever asked
        // for that path finds a first frame.
        ShadowMediaMetadataRetriever.addFrame(clip, 0, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));

        VideoDemoActivity d = Robolectric.buildActivity(VideoDemoActivity.class, preview).setup().get();
        d.findViewById(R.id.iv_video_demo_ok).performClick();
        // Results travel back in reverse order: the preview's result goes to the recorder, and
        // only once the recorder is finishing is its own result read and handed to the compose
        // screen.
        shadowOf(r).receiveResult(preview, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        waitUntil("the clip handed back", r::isFinishing);
        shadowOf(compose).receiveResult(started, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
        return clip;
    }

    @Test
    public void aClipRecordedFromTheFlowerTabIsInTheGalleryAndPosted() throws Exception {
        signOut();
        signIn("1002");
        // Camera permission is granted up front so the recorder can open without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_flower_send).performClick();
        FlowerSendActivity send = Robolectric.buildActivity(FlowerSendActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((RecyclerView) send.findViewById(R.id.rlv_flower_send)).getChildAt(0).findViewById(R.id.iv_item_flower_send_img).performClick();
        // Picks entry 0 of the dialog the image slot opened; the next step expects this choice to
        // have started RecordVideoActivity.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        String clip = recordAndConfirm(send);
        assertEquals(View.VISIBLE, send.findViewById(R.id.rl_flower_send_video).getVisibility());
        // Looks the clip up in the media store by its file name; the DATA column gives the gallery
        // copy's path, whose bytes must equal CLIP.
        try (Cursor c = send.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media.DATA},
                MediaStore.Video.Media.DISPLAY_NAME + "=?", new String[]{new File(clip).getName()}, null)) {
            assertTrue(c.moveToFirst());
            assertArrayEquals(CLIP, Files.readAllBytes(Paths.get(c.getString(0))));
        }

        ((EditText) send.findViewById(R.id.tet_flower_send_con)).append("昙花开了");
        send.findViewById(R.id.tv_flower_send).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-looper tasks queued by the confirm click, so the compose screen has
        // started UpLoadService before the service is built and started by hand below.
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildService(UpLoadService.class, shadowOf(send).getNextStartedService()).create().startCommand(0, 1);
        // The post appears asynchronously, so the store is polled, each time under its lock as
        // every reader here does.
        waitUntil("the stored post", () -> {
            synchronized (Posts.store()) {
                return Posts.store().flowers.stream().anyMatch(p -> "昙花开了".equals(p.get("message").getAsString()));
            }
        });
        synchronized (Posts.store()) {
            JsonObject p = Posts.store().flowers.stream().filter(q -> "昙花开了".equals(q.get("message").getAsString())).findFirst().get();
            assertEquals("1", p.get("attachment").getAsString());
            String url = p.get("videourl").getAsString();
            // Cuts the URL after "/shihua/" (8 characters) to get the object key, e.g.
            // ".../shihua/a/b.mp4" gives "a/b.mp4", which CommunityRoutes.object maps to the
            // stored bytes.
            assertArrayEquals(CLIP, CommunityRoutes.object(url.substring(url.indexOf("/shihua/") + 8)));
        }
    }
}
