package com.ixnemex.shihua.mine.editprofile;

import android.content.Intent;
import android.widget.EditText;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixnemex.shihua.TestSupport.*;
import static com.ixnemex.shihua.mine.MineCalls.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NicknameActivityTest {

    @Before
    public void setUp() {
        signOut();
    }

    @Test
    public void aNewNicknameFromTheProfileIsStoredOnTheUser() {
        StandInServer s = server();
        String uid;
        synchronized (s.store) {
            // newUser adds a record to the store, and its generated uid is used to sign in.
            uid = s.store.newUser("", "").get("uid").getAsString();
        }
        signIn(uid);
        EditProfileActivity profile = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        tap(profile.findViewById(R.id.ll_edit_profile_nickname));
        Intent started = shadowOf(profile).getNextStartedActivity();
        // The nickname row must start NicknameActivity; the recorded intent is checked before the
        // screen is built from it.
        assertEquals(NicknameActivity.class.getName(), started.getComponent().getClassName());
        NicknameActivity page = Robolectric.buildActivity(NicknameActivity.class, started).setup().get();
        ((EditText) page.findViewById(R.id.et_nickname)).setText("月季园丁");
        tap(page.findViewById(R.id.tv_ok_include));
        // Finishing the screen marks that the save was answered.
        waitUntil("saved", page::isFinishing);
        synchronized (s.store) {
            assertEquals("月季园丁", s.store.users.get(uid).get("username").getAsString());
        }
        // The locally held user info returned by UserUtil carries the new name as well, not only
        // the server record.
        assertEquals("月季园丁", UserUtil.getUserInfo().getUsername());
    }
}
