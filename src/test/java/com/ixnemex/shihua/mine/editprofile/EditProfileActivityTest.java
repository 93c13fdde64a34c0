package com.ixnemex.shihua.mine.editprofile;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.server.StandInServer;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import static com.ixnemex.shihua.TestSupport.*;
import static com.ixnemex.shihua.mine.MineCalls.tap;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    @Before
    public void setUp() {
        signOut();
    }

    private String field(String name) {
        StandInServer s = server();
        synchronized (s.store) {
            return s.store.users.get("1002").get(name).getAsString();
        }
    }

    @Test
    public void genderAvatarAndBioChangeTheUserRecord() throws IOException {
        signIn("1002");
        EditProfileActivity page = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        tap(page.findViewById(R.id.ll_edit_profile_sex));
        PopupWindow sex = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sex.getContentView().findViewById(R.id.tv_pop_sex_man).performClick();
        waitUntil("gender", () -> "1".equals(field("gender"))
                && "男".equals(((TextView) page.findViewById(R.id.tv_edit_profile_sex)).getText().toString()));

        tap(page.findViewById(R.id.ll_edit_profile_avatar));
        PopupWindow avatar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        avatar.getContentView().findViewById(R.id.tv_choice_pop_photo_album).performClick();
        Intent album = shadowOf(page).getNextStartedActivity();
        File img = File.createTempFile("avatar", ".jpg");
        try (FileOutputStream out = new FileOutputStream(img)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        ImageItem picked = new ImageItem();
        picked.path = img.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(picked);
        shadowOf(page).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("extra_result_items", items));
        waitUntil("the new avatar", () -> field("avatar").endsWith("/avatar/1002"));

        tap(page.findViewById(R.id.ll_edit_profile_des));
        Intent bio = shadowOf(page).getNextStartedActivity();
        DesActivity des = Robolectric.buildActivity(DesActivity.class, bio).setup().get();
        ((EditText) des.findViewById(R.id.et_des)).setText("兰花和月季");
        tap(des.findViewById(R.id.tv_ok_include));
        waitUntil("bio", () -> des.isFinishing() && "兰花和月季".equals(field("sightml")));
        shadowOf(page).receiveResult(bio, Activity.RESULT_OK, null);
        waitUntil("the bio shown", () -> texts(page.findViewById(R.id.tv_edit_profile_des)).contains("兰花和月季"));
    }
}
