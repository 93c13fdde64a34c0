/*
 * Tests password reset and phone binding for accounts created directly in the server store. user
 * makes an account with a known password; code types a phone number, presses send, waits for the
 * store to hold a code for that phone and types it in; signInByName signs in on
 * OlduserLoginActivity. The reset test chains OlduserLoginActivity, CheckPhoneNumActivity and
 * NewPasswordActivity by building each screen from the intent the previous one started, then shows
 * that the new password works. The bind test signs into an account without a phone, which leads to
 * OldUserBindPhoneActivity, and checks that the account keeps the bound phone.
 */
package com.ixnemex.shihua.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixnemex.shihua.TestSupport.server;
import static com.ixnemex.shihua.TestSupport.signOut;
import static com.ixnemex.shihua.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account recovery and the old accounts: a new password by phone and code; binding a phone to an old account. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryTest {

    /**
     * Taken once per test instance; every read and write below holds this store's lock.
     */
    private final Store store = server().store;

    @Before
    public void setUp() {
        signOut();
    }

    /**
     * Sets the password to "old-pass" so a sign-in by name has a known password.
     */
    private JsonObject user(String phone, String name) {
        synchronized (store) {
            JsonObject u = store.newUser(phone, name);
            u.addProperty("password", "old-pass");
            return u;
        }
    }

    /**
     * The field and button ids are parameters, so one helper serves both the check-phone screen
     * and the bind screen.
     */
    private void code(Activity a, String phone, int phoneField, int send, int codeField) {
        ((EditText) a.findViewById(phoneField)).setText(phone);
        a.findViewById(send).performClick();
        // The lock is taken inside the condition because the code is written on the server side.
        waitUntil("the code", () -> {
            synchronized (store) {
                return store.codes.containsKey(phone);
            }
        });
        synchronized (store) {
            ((EditText) a.findViewById(codeField)).setText(store.codes.get(phone));
        }
    }

    /**
     * Returns the finished screen so the caller can read which activity it started.
     */
    private Activity signInByName(String name, String password) {
        OlduserLoginActivity a = Robolectric.buildActivity(OlduserLoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_olduser_login_phone)).setText(name);
        ((EditText) a.findViewById(R.id.et_olduser_login_password)).setText(password);
        a.findViewById(R.id.btn_olduser_login).performClick();
        waitUntil("the screen to end", a::isFinishing);
        return a;
    }

    @Test
    public void aForgottenPasswordIsSetAnewByPhoneAndCodeAndThenSignsIn() {
        JsonObject u = user("13900000041", "忘记密码的花友");
        OlduserLoginActivity old = Robolectric.buildActivity(OlduserLoginActivity.class).setup().get();
        old.findViewById(R.id.et_olduser_login_forget).performClick();
        Intent check = shadowOf(old).getNextStartedActivity();
        CheckPhoneNumActivity c = Robolectric.buildActivity(CheckPhoneNumActivity.class, check).setup().get();
        code(c, "13900000041", R.id.et_check_phone, R.id.tv_check_phone_send, R.id.et_check_phone_code);
        c.findViewById(R.id.btn_check_phone_next).performClick();
        waitUntil("the next step", c::isFinishing);
        Intent next = shadowOf(c).getNextStartedActivity();
        // The next step carries the uid of the account found by the phone number.
        assertEquals(u.get("uid").getAsString(), next.getStringExtra("uid"));

        NewPasswordActivity p = Robolectric.buildActivity(NewPasswordActivity.class, next).setup().get();
        ((EditText) p.findViewById(R.id.et_new_password)).setText("new-pass");
        ((EditText) p.findViewById(R.id.et_new_password_sure)).setText("new-pass");
        p.findViewById(R.id.btn_new_password).performClick();
        // Saving the new password also signs in: the user id becomes the account's uid.
        waitUntil("signed in", p::isFinishing);
        assertEquals(u.get("uid").getAsString(), UserUtil.getUserID());
        // The old sign-in screen must also be finishing once the reset completes.
        assertTrue(old.isFinishing());

        // Signs out and signs in by name with "new-pass", which only works if the password really
        // changed.
        signOut();
        signInByName("忘记密码的花友", "new-pass");
        assertEquals(u.get("uid").getAsString(), UserUtil.getUserID());
    }

    @Test
    public void anOldAccountWithoutAPhoneBindsOneBeforeSigningIn() {
        // An empty phone string marks the account as having no phone.
        JsonObject u = user("", "老账号花友");
        Activity old = signInByName("老账号花友", "old-pass");
        // The finished sign-in screen started the bind screen, passing the account's uid.
        Intent bindIntent = shadowOf(old).getNextStartedActivity();
        assertEquals(u.get("uid").getAsString(), bindIntent.getStringExtra("uid"));
        OldUserBindPhoneActivity bind = Robolectric.buildActivity(OldUserBindPhoneActivity.class, bindIntent).setup().get();
        code(bind, "13900000042", R.id.et_old_bind_phone, R.id.tv_old_bind_send, R.id.et_old_bind_code);
        bind.findViewById(R.id.btn_old_bind_next).performClick();
        waitUntil("signed in", bind::isFinishing);
        assertEquals(u.get("uid").getAsString(), UserUtil.getUserID());
        synchronized (store) {
            // The bound phone must now be the account's "phone" value in the store.
            assertEquals("13900000042", u.get("phone").getAsString());
        }
    }
}
