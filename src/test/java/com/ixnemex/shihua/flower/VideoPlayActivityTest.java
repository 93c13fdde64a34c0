/*
 * Puts twelve bytes on the server with an HTTP PUT, then opens VideoPlayActivity on that URL and
 * taps download. Completion is detected from the toast, whose text is a fixed prefix followed by
 * the saved path. The saved file must hold the same bytes and sit in "hhsh" directly under
 * external storage.
 */
package com.ixnemex.shihua.flower;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;

import com.ixnemex.shihua.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import static com.ixnemex.shihua.TestSupport.server;
import static com.ixnemex.shihua.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    @Test
    public void theDownloadSavesTheVideoToHhsh() throws Exception {
        byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
        String url = server().baseUrl() + "shihua/data/attachment/ffgvideo/clip.mp4";
        HttpURLConnection put = (HttpURLConnection) new URL(url).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write(video);
        }
        // Reading the response code makes the PUT complete before the activity tries to download
        // the file.
        put.getResponseCode();

        // Write permission is granted first so the download can save without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoPlayActivity page = Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent().putExtra("data", url).putExtra("data2", "")).setup().get();
        page.findViewById(R.id.tv_load).performClick();
        waitUntil("the video saved", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("视频已保存到"));

        // The path is whatever follows the "视频已保存到" prefix in the latest toast.
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("视频已保存到".length()));
        assertArrayEquals(video, Files.readAllBytes(saved.toPath()));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "hhsh"), saved.getParentFile());
    }
}
