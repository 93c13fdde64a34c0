/*
 * Writes two small files to a temporary folder and adds a post whose img and imgthumb lists both
 * point at them. It opens that post's detail page and taps the second thumbnail to open
 * PreviewPicturesDialog. The "n/total" counter follows the pager. Saving copies the shown
 * picture's bytes into hhsh/hhsh_1 on external storage, and a toast reports the result. Deleting
 * the second file then makes a save fail, leaving the folder with one file.
 */
package com.ixnemex.shihua.utils.viewpictures;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.flower.FlowerDetailActivity;
import com.ixnemex.shihua.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** A post's pictures: tap the second, page back to the first, save it to hhsh/hhsh_1; a missing one fails. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PreviewPicturesDialogTest {

    @Before
    public void setUp() {
        signOut();
    }

    @Test
    public void pagesAndSavesThePictureShown() throws Exception {
        File dir = Files.createTempDirectory("pics").toFile();
        // The two files differ in content and length (four bytes against two), so the saved copy
        // can be matched to the picture that was shown.
        byte[] first = {1, 2, 3, 4};
        File one = new File(dir, "1.jpg");
        File two = new File(dir, "2.jpg");
        Files.write(one.toPath(), first);
        Files.write(two.toPath(), new byte[]{5, 6});
        StandInServer s = server();
        String tid;
        synchronized (s.store) {
            JsonObject p = s.store.flowers.get(0).deepCopy();
            tid = s.store.newId();
            p.addProperty("tid", tid);
            JsonArray imgs = new JsonArray();
            imgs.add(one.getPath());
            imgs.add(two.getPath());
            p.add("img", imgs);
            // The same array serves as thumbnails and full pictures, so both resolve to the local
            // files, and attachment is set to match the two entries.
            p.add("imgthumb", imgs);
            p.addProperty("attachment", "2");
            s.store.flowers.add(p);
        }
        FlowerDetailActivity page = Robolectric.buildActivity(FlowerDetailActivity.class, new Intent().putExtra("data", tid)).setup().visible().get();
        // Clicking before the second thumbnail exists and is shown would find no view or open
        // nothing.
        waitUntil("the pictures", () -> page.findViewById(R.id.iv_flower_two_img2) != null && page.findViewById(R.id.iv_flower_two_img2).isShown());
        page.findViewById(R.id.iv_flower_two_img2).performClick();
        PreviewPicturesDialog preview = (PreviewPicturesDialog) ShadowDialog.getLatestDialog();
        TextView num = preview.findViewById(R.id.tv_preview_num);
        // The counter is one-based: tapping the second thumbnail opens the pager at index 1, shown
        // as 2 of 2.
        assertEquals("2/2", num.getText().toString());
        ((PhotoViewPager) preview.findViewById(R.id.pvp_preview)).setCurrentItem(0);
        // No wait is needed here; the counter is already updated when setCurrentItem returns.
        assertEquals("1/2", num.getText().toString());

        preview.findViewById(R.id.tv_preview_save).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "hhsh/hhsh_1");
        waitUntil("the saved picture", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        File[] files = saved.listFiles();
        // The listed file names serve as the failure message if the count is wrong; exactly one
        // file means one save and no stray copy.
        assertEquals(Arrays.toString(files), 1, files.length);
        // Equal bytes prove the picture saved is the one at index 0, not the one tapped first.
        assertArrayEquals(first, Files.readAllBytes(files[0].toPath()));

        // A picture that can't be had is not saved, and the dialog says so.
        two.delete();
        ((PhotoViewPager) preview.findViewById(R.id.pvp_preview)).setCurrentItem(1);
        preview.findViewById(R.id.tv_preview_save).performClick();
        waitUntil("the failure", () -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        // Still one file: a failed save leaves nothing behind in the folder.
        assertEquals(1, saved.listFiles().length);
    }
}
