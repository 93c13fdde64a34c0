package com.ixnemex.shihua.square;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;

import com.ixnemex.shihua.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 分享美图: saving the photo's poster into the gallery folder; with no poster nothing is reported saved. */
@RunWith(RobolectricTestRunner.class)
public class BeautyPicActivityTest {

    private static String save(String id) {
        BeautyPicActivity pic = Robolectric.buildActivity(BeautyPicActivity.class, new Intent().putExtra("data", id)).setup().get();
        waitUntil("poster", () -> !ShadowDialog.getLatestDialog().isShowing());
        ShadowToast.reset();
        pic.findViewById(R.id.tv_beauty_pic_save).performClick();
        waitUntil("save result", () -> ShadowToast.getTextOfLatestToast() != null && !ShadowDialog.getLatestDialog().isShowing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void savesThePosterOrSaysItCouldNot() {
        server();
        signOut();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals("保存成功", save("303"));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "hhsh/hhsh_1").listFiles();
        assertEquals(1, saved.length);
        assertEquals("保存失败", save("999"));
    }
}
