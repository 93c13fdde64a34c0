package com.ixnemex.shihua.mine.editprofile;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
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

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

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
        // Both the record and the label must change: the record stores gender 1 while the screen
        // shows 男.
        waitUntil("gender", () -> "1".equals(field("gender"))
                && "男".equals(((TextView) page.findViewById(R.id.tv_edit_profile_sex)).getText().toString()));

        tap(page.findViewById(R.id.ll_edit_profile_avatar));
        PopupWindow avatar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        avatar.getContentView().findViewById(R.id.tv_choice_pop_photo_album).performClick();
        // The album pick started an activity whose intent is needed to deliver its result.
        Intent album = shadowOf(page).getNextStartedActivity();
        // A real 4 by 4 PNG is written, so the picked path points to an image file that exists.
        File img = File.createTempFile("avatar", ".png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", img);
        ImageItem picked = new ImageItem();
        picked.path = img.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(picked);
        // The result is shaped like the image picker's: a list of ImageItem under
        // extra_result_items.
        shadowOf(page).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("extra_result_items", items));
        ImageView shown = page.findViewById(R.id.civ_edit_profile_avatar);
        // The screen reloads the user's one avatar address: the picture replaces the default head.
        waitUntil("the new avatar shown", () -> shown.getDrawable() != null
                && shadowOf(shown.getDrawable()).getCreatedFromResId() != R.mipmap.head_pic);

        tap(page.findViewById(R.id.ll_edit_profile_des));
        Intent bio = shadowOf(page).getNextStartedActivity();
        DesActivity des = Robolectric.buildActivity(DesActivity.class, bio).setup().get();
        ((EditText) des.findViewById(R.id.et_des)).setText("兰花和月季");
        tap(des.findViewById(R.id.tv_ok_include));
        // DesActivity finishing alone is not enough, so the wait also needs the server's sightml
        // field to hold the new bio.
        waitUntil("bio", () -> des.isFinishing() && "兰花和月季".equals(field("sightml")));
        // Robolectric does not pass DesActivity's result back by itself, so the test delivers
        // RESULT_OK to the profile screen.
        shadowOf(page).receiveResult(bio, Activity.RESULT_OK, null);
        waitUntil("the bio shown", () -> texts(page.findViewById(R.id.tv_edit_profile_des)).contains("兰花和月季"));
    }
}
