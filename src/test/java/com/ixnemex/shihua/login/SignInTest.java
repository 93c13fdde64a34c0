/*
 * Tests the sign-in screens against the server's store. sendCode opens PhoneLoginActivity, types a
 * phone number, taps send and waits until the store has a code for it; code reads that code under
 * the store's lock. The tests check three cases: the right code finishes with RESULT_OK and a
 * stored account with that phone, a wrong code shows a toast and keeps the screen open, and a name
 * with a password signs in as user 1002.
 */
package com.ixnemex.shihua.login;

import android.app.Activity;
import android.widget.EditText;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.ixnemex.shihua.TestSupport.server;
import static com.ixnemex.shihua.TestSupport.signOut;
import static com.ixnemex.shihua.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private final Store store = server().store;

    @Before
    public void setUp() {
        signOut();
    }

    private PhoneLoginActivity sendCode(String phone) {
        PhoneLoginActivity a = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_phone_login_phone_num)).setText(phone);
        a.findViewById(R.id.tv_phone_login_send_code).performClick();
        // The test moves on only once the store holds a code for this number.
        waitUntil("the code", () -> code(phone) != null);
        return a;
    }

    private String code(String phone) {
        synchronized (store) {
            return store.codes.get(phone);
        }
    }

    @Test
    public void phoneAndCodeSignInCreatesTheAccountAndEndsTheScreen() {
        PhoneLoginActivity a = sendCode("13900000011");
        ((EditText) a.findViewById(R.id.et_phone_login_code)).setText(code("13900000011"));
        a.findViewById(R.id.btn_phone_login_login).performClick();
        waitUntil("the screen to end", a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(UserUtil.getLoginStatus());
        synchronized (store) {
            // The account is looked up by the id UserUtil reports, so it must be the one created
            // for this phone.
            assertEquals("13900000011", store.users.get(UserUtil.getUserID()).get("phone").getAsString());
        }
    }

    @Test
    public void aWrongCodeSignsNobodyIn() {
        PhoneLoginActivity a = sendCode("13900000012");
        ((EditText) a.findViewById(R.id.et_phone_login_code)).setText("0000".equals(code("13900000012")) ? "0001" : "0000");
        a.findViewById(R.id.btn_phone_login_login).performClick();
        // Waits for the error toast before checking, so the screen has had its reply and still
        // isn't finishing.
        waitUntil("the reply", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertFalse(UserUtil.getLoginStatus());
    }

    @Test
    public void userNameAndPasswordSignIn() {
        OlduserLoginActivity a = Robolectric.buildActivity(OlduserLoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_olduser_login_phone)).setText("兰花姐");
        ((EditText) a.findViewById(R.id.et_olduser_login_password)).setText("orchid88");
        a.findViewById(R.id.btn_olduser_login).performClick();
        waitUntil("the screen to end", a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Signing in with this name and password must give user id "1002".
        assertEquals("1002", UserUtil.getUserID());
    }
}
