/*
 * Binds a phone number for user 1001, whose phone is emptied and phonebind set to 0 before the
 * test. The bindings screen must show "未绑定手机号", and its phone row opens the change screen. There
 * the SMS code the server stored for the number is typed back. Submitting finishes the screen and
 * writes the phone to the store. The result returned to the bindings screen then makes it show the
 * masked "139****0001".
 */
package com.ixnemex.shihua.mine.systemconfig;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnemex.shihua.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangeBindTelActivityTest {

    @Before
    public void setUp() {
        signOut();
        synchronized (server().store) {
            server().store.users.get("1001").addProperty("phone", "");
            server().store.users.get("1001").addProperty("phonebind", 0);
        }
    }

    /** 1001 has no phone: from the bindings screen binds one with an SMS code; the bindings screen then shows it. */
    @Test
    public void bindPhone() {
        signIn("1001");
        BindAccountActivity bind = Robolectric.buildActivity(BindAccountActivity.class).setup().get();
        TextView tel = bind.findViewById(R.id.tv_bind_account_tel);
        waitUntil("the bindings", () -> "未绑定手机号".equals(tel.getText().toString()));
        bind.findViewById(R.id.ll_bind_account_tel).performClick();
        // This intent is kept both to build the change screen and to return the result to the
        // bindings screen for the same request.
        Intent open = shadowOf(bind).getNextStartedActivity();

        ChangeBindTelActivity a = Robolectric.buildActivity(ChangeBindTelActivity.class, open).setup().get();
        ((EditText) a.findViewById(R.id.et_change_bind_phone_num)).setText("13900000001");
        a.findViewById(R.id.tv_change_bind_send_code).performClick();
        // The code is generated on the server side, so the test waits until the store holds one
        // for the number and then reads it.
        waitUntil("the SMS code", () -> {
            synchronized (server().store) {
                return server().store.codes.containsKey("13900000001");
            }
        });
        synchronized (server().store) {
            ((EditText) a.findViewById(R.id.et_change_bind_code)).setText(server().store.codes.get("13900000001"));
        }
        // Idling the main looper lets work posted after the text change run before the submit tap.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.btn_change_bind_submit).performClick();
        waitUntil("bound", a::isFinishing);
        synchronized (server().store) {
            assertEquals("13900000001", server().store.users.get("1001").get("phone").getAsString());
        }
        // The OK result is sent by hand because Robolectric does not deliver it; the bindings
        // screen is then expected to reload and show the masked number.
        shadowOf(bind).receiveResult(open, Activity.RESULT_OK, null);
        waitUntil("the new phone shown", () -> "139****0001".equals(tel.getText().toString()));
    }
}
