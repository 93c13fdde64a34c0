/*
 * Checks the huahuano editor for user 1001. A number already held by 1002 is refused with a toast
 * and the screen stays open. A free number closes the screen and is stored on 1001's record.
 */
package com.ixnemex.shihua.mine.editprofile;

import android.widget.EditText;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.ixnemex.shihua.TestSupport.*;
import static com.ixnemex.shihua.mine.MineCalls.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class HuaHuaNoActivityTest {

    @Before
    public void setUp() {
        signOut();
    }

    @Test
    public void aNumberSomeoneHasIsRefusedAFreeOneIsKept() {
        StandInServer s = server();
        String taken;
        synchronized (s.store) {
            // The taken number is read from the store, so it matches whatever 1002 holds.
            taken = s.store.users.get("1002").get("huahuano").getAsString();
        }
        signIn("1001");
        HuaHuaNoActivity page = Robolectric.buildActivity(HuaHuaNoActivity.class).setup().get();
        EditText number = (EditText) page.findViewById(R.id.et_huahuano);
        number.setText(taken);
        tap(page.findViewById(R.id.tv_ok_include));
        // The refusal is seen only as the latest toast's text.
        waitUntil("refused", () -> "该花花号已被使用".equals(ShadowToast.getTextOfLatestToast()));
        // The screen staying open shows that the refused number was not accepted.
        assertFalse(page.isFinishing());
        number.setText("rose1001");
        tap(page.findViewById(R.id.tv_ok_include));
        waitUntil("kept", page::isFinishing);
        synchronized (s.store) {
            // The check runs under the store's lock, after the screen has finished.
            assertEquals("rose1001", s.store.users.get("1001").get("huahuano").getAsString());
        }
    }
}
