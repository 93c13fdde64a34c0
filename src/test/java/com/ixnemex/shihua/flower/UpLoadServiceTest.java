/*
 * Runs UpLoadService's flower posts and checks what the server stores and what MainActivity's
 * progress panel shows. upload() builds the start intent, reuses one ServiceController across
 * calls, and waits until the panel hides at "100%" and the post can be found by its message.
 * Uploaded objects are read back through CommunityRoutes.object by cutting the key out of each
 * stored URL. The second test sends two commands back to back without waiting and only checks that
 * both posts end up stored.
 */
package com.ixnemex.shihua.flower;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.flower.flowersend.FlowerSendActivity;
import com.ixnemex.shihua.flower.flowersend.UpLoadService;
import com.ixnemex.shihua.server.CommunityRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static com.ixnemex.shihua.TestSupport.signIn;
import static com.ixnemex.shihua.TestSupport.signOut;
import static com.ixnemex.shihua.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/**
 * UpLoadService's flower branch (J20, J21): a video post and then an image post go to the OSS stand-in and
 * FlowerFriendsGroups/sendflower, while the feed's panel shows the progress.
 */
@RunWith(RobolectricTestRunner.class)
public class UpLoadServiceTest {

    /**
     * upload() waits on this activity's progress views, so it must be built before upload() is
     * called; the second test never calls upload() and leaves it null.
     */
    private MainActivity main;
    /** One service for both posts, as a started service keeps running between them. */
    private ServiceController<UpLoadService> service;

    @Before
    public void setUp() {
        signOut();
        signIn("1001");
    }

    /**
     * The name is the temp file's suffix, so ".mp4" or ".jpg" stays as the extension; the content
     * is the string's bytes, so uploaded() hands the same text back.
     */
    private static String file(String name, String bytes) throws Exception {
        File f = File.createTempFile("upload", name);
        Files.write(f.toPath(), bytes.getBytes());
        return f.getPath();
    }

    /** Starts the service as FlowerSendActivity.passOn does, waits for the post and the feed's panel. */
    private JsonObject upload(Intent extras, String message) {
        // The shared static counter on FlowerSendActivity is set to 0 before every upload.
        FlowerSendActivity.num = 0;
        Intent intent = extras.putExtra("modeType", 1).putExtra("topic", 1).putExtra("message", message);
        // The first call builds and creates the service; later calls only swap in the new intent,
        // so onCreate runs once and the second post starts a running service.
        service = service == null ? Robolectric.buildService(UpLoadService.class, intent).create() : service.withIntent(intent);
        service.startCommand(0, 1);
        // All three conditions must hold together: the panel hidden, its text at "100%" and the
        // post in the store.
        waitUntil("the post and the panel", () -> main.findViewById(R.id.ll_flower_progress).getVisibility() == View.GONE
                && "100%".equals(((TextView) main.findViewById(R.id.tv_flower_progress)).getText().toString()) && stored(message) != null);
        return stored(message);
    }

    /**
     * Returns the first post whose message matches, or null while none is stored yet; the store is
     * read under its lock.
     */
    private static JsonObject stored(String message) {
        synchronized (Posts.store()) {
            return Posts.store().flowers.stream().filter(p -> p.get("message").getAsString().equals(message)).findFirst().orElse(null);
        }
    }

    /**
     * Strips up to and including "/shihua/" (8 characters) to get the object key, then turns the
     * stored bytes back into text.
     */
    private static String uploaded(String url) {
        return new String(CommunityRoutes.object(url.substring(url.indexOf("/shihua/") + 8)));
    }

    @Test
    public void aVideoAndThenAnImagePostAreUploadedAndStored() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Type "1" sends a video with a cover image and topic "1"; the stored post is expected
        // with attachment "1", the video under videourl, the cover under imgthumb and topics
        // ["1"].
        JsonObject video = upload(new Intent().putExtra("type", "1").putExtra("video_path", file(".mp4", "clip"))
                .putStringArrayListExtra("imgs", new ArrayList<>(Arrays.asList(file(".jpg", "cover"))))
                .putStringArrayListExtra("topic_object", new ArrayList<>(Arrays.asList("1"))), "晨光里的绣球");
        assertEquals("1", video.get("attachment").getAsString());
        assertEquals("clip", uploaded(video.get("videourl").getAsString()));
        assertEquals("cover", uploaded(video.getAsJsonArray("imgthumb").get(0).getAsString()));
        assertEquals("[\"1\"]", video.get("topics").toString());

        // Type "2" with one image and no topic_object is expected with attachment "2", the image
        // under img, and an empty topics array.
        JsonObject image = upload(new Intent().putExtra("type", "2")
                .putStringArrayListExtra("imgs", new ArrayList<>(Arrays.asList(file(".jpg", "geranium")))), "窗台的天竺葵");
        assertEquals("2", image.get("attachment").getAsString());
        assertEquals("geranium", uploaded(image.getAsJsonArray("img").get(0).getAsString()));
        assertEquals("[]", image.get("topics").toString());
    }

    @Test
    public void aPostStartedWhileAnotherUploadsWaitsForIt() throws Exception {
        service = Robolectric.buildService(UpLoadService.class).create();
        service.withIntent(new Intent().putExtra("modeType", 1).putExtra("topic", 1).putExtra("type", "2").putExtra("message", "牡丹开了")
                .putStringArrayListExtra("imgs", new ArrayList<>(Arrays.asList(file(".jpg", "peony"))))).startCommand(0, 1);
        // A text-only type "3" post with no images is sent with start id 2 while the first is
        // still uploading; it must still be stored, with an empty img array.
        service.withIntent(new Intent().putExtra("modeType", 1).putExtra("topic", 1).putExtra("type", "3").putExtra("message", "今天浇了水")).startCommand(0, 2);
        waitUntil("both posts", () -> stored("牡丹开了") != null && stored("今天浇了水") != null);
        assertEquals("peony", uploaded(stored("牡丹开了").getAsJsonArray("img").get(0).getAsString()));
        assertEquals(0, stored("今天浇了水").getAsJsonArray("img").size());
    }
}
