/*
 * Checks the step that proves the current phone of user 1002 before rebinding. The screen is
 * opened with the phone in the "data" extra, shows it masked and sends an SMS code. A wrong code
 * must be refused with the "验证码错误" toast. With the code stored on the server, the screen starts
 * ChangeBindTelActivity carrying the same phone.
 */
package com.ixnemex.shihua.mine.systemconfig;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ixnemex.shihua.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckChangeTelActivityTest {

    @Before
    public void setUp() {
        signOut();
    }

    /** 1002 proves the current phone with its SMS code and goes on to bind a new one; a wrong code stops there. */
    @Test
    public void checkCurrentPhone() {
        signIn("1002");
        CheckChangeTelActivity a = Robolectric.buildActivity(CheckChangeTelActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CheckChangeTelActivity.class).putExtra("data", "13800000002")).setup().get();
        assertTrue(texts(a.getWindow().getDecorView()).contains("当前绑定的手机号：138****0002"));
        a.findViewById(R.id.btn_change_tel_get_code).performClick();
        waitUntil("the SMS code", () -> {
            synchronized (server().store) {
                return server().store.codes.containsKey("13800000002");
            }
        });
        EditText code = a.findViewById(R.id.et_change_tel_code);
        code.setText("0000");
        // Idling before each tap lets work posted after the text change run first.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.btn_change_tel_next).performClick();
        // The refusal is read from the latest toast through ShadowToast.
        waitUntil("refused", () -> "验证码错误".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        synchronized (server().store) {
            code.setText(server().store.codes.get("13800000002"));
        }
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.btn_change_tel_next).performClick();
        // peekNextStartedActivity waits without consuming the intent, so getNextStartedActivity
        // below still returns it.
        waitUntil("the next step", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChangeBindTelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000002", next.getStringExtra("data"));
    }
}
