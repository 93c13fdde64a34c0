/*
 * Opens FlowerIdentificationActivity from the flower tab's button while signed out, then feeds it
 * photos as the album's result. pick() taps the album button and checks that the ImagePicker grid
 * was started. It then writes a three-byte file under the given name and returns it as the
 * picker's result. The screen's text is polled for the plant name for "yueji.jpg", which opens
 * PlantListActivity with that name, and for the not-recognised message for "stone.jpg".
 */
package com.ixnemex.shihua.knowledge;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.knowledge.floweridentifiy.FlowerIdentificationActivity;
import com.ixnemex.shihua.knowledge.floweridentifiy.PlantListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 识花 from the flower tab: a photo picked from the album is identified by the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FlowerIdentificationTest {

    @Test
    public void aPickedPhotoShowsItsPlantOrNothing() throws Exception {
        signOut();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_flower_shihua).performClick();
        FlowerIdentificationActivity a = Robolectric.buildActivity(FlowerIdentificationActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The decor view is searched so text anywhere in the window counts, not just inside one
        // list.
        View screen = a.getWindow().getDecorView();
        pick(a, "yueji.jpg");
        waitUntil("the candidate", () -> texts(screen).contains("月季"));
        a.findViewById(R.id.ll_flower_identification_detail).performClick();
        Intent plant = shadowOf(a).getNextStartedActivity();
        assertEquals(PlantListActivity.class.getName(), plant.getComponent().getClassName());
        assertEquals("月季", plant.getStringExtra("data"));
        // A second pick on the same activity must replace the earlier result with the
        // not-recognised message.
        pick(a, "stone.jpg");
        waitUntil("nothing found", () -> texts(screen).contains("未能识别出这种植物"));
    }

    // The album (the ImagePicker's grid) hands back the photo the user tapped.
    private static void pick(FlowerIdentificationActivity a, String name) throws Exception {
        // Pending main-looper tasks run first so the album tap starts a fresh activity that is
        // read next.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.tv_flower_identification_album).performClick();
        Intent album = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), album.getComponent().getClassName());
        ImageItem photo = new ImageItem();
        // The file's name is what differs between picks, and it is written before its path is
        // handed back.
        photo.path = Files.write(new File(a.getCacheDir(), name).toPath(), new byte[]{1, 2, 3}).toString();
        // The result uses the picker's own result code and extra key, carrying a list with the one
        // photo.
        shadowOf(a).receiveResult(album, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Collections.singletonList(photo))));
    }
}
