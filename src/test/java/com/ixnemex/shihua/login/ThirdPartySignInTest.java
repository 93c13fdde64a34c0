/*
 * Drives LoginActivity's WeChat and Weibo buttons, with the third-party id supplied through the
 * system properties sharesdk.Wechat.unionid and sharesdk.SinaWeibo.userId. Each id gets a
 * System.nanoTime suffix, so every run uses a new one. For an unbound WeChat id, the login screen
 * starts BindPhoneActivity for a result. Binding a phone by code then signs in, stores the id on
 * the account as bind_wx, and lets the next WeChat login finish at once. A Weibo id already stored
 * as bind_wb signs straight into that account.
 */
package com.ixnemex.shihua.login;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowActivity;

import static com.ixnemex.shihua.TestSupport.server;
import static com.ixnemex.shihua.TestSupport.signOut;
import static com.ixnemex.shihua.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartySignInTest {

    private final Store store = server().store;

    @Before
    public void setUp() {
        signOut();
    }

    @Test
    public void anUnboundWeChatAccountBindsAPhoneAndIsThenSignedInAtOnce() {
        String unionid = "union-" + System.nanoTime();
        System.setProperty("sharesdk.Wechat.unionid", unionid);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ll_login_login).performClick();
        // peek leaves the intent in place; the following get takes it.
        waitUntil("the bind screen", () -> shadowOf(login).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(BindPhoneActivity.class.getName(), next.intent.getComponent().getClassName());
        // The WeChat id reaches the bind screen as its "key" extra.
        assertEquals(unionid, next.intent.getStringExtra("key"));

        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, next.intent).setup().get();
        ((EditText) bind.findViewById(R.id.et_bind_phone)).setText("13900000031");
        bind.findViewById(R.id.tv_bind_send).performClick();
        waitUntil("the code", () -> code("13900000031") != null);
        ((EditText) bind.findViewById(R.id.et_bind_code)).setText(code("13900000031"));
        bind.findViewById(R.id.btn_bind_login).performClick();
        waitUntil("the bind screen to end", bind::isFinishing);
        // Passes the bind screen's result code back to the login screen, as Android would when the
        // bind screen closes; only then does login finish.
        shadowOf(login).receiveResult(next.intent, shadowOf(bind).getResultCode(), null);
        assertTrue(login.isFinishing());
        String uid = UserUtil.getUserID();
        synchronized (store) {
            assertEquals(unionid, store.users.get(uid).get("bind_wx").getAsString());
        }

        // Bound now: the same WeChat account signs in without the bind screen.
        signOut();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.ll_login_login).performClick();
        waitUntil("signed in", again::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertEquals(uid, UserUtil.getUserID());
        // Clears the property so later tests don't sign in with this id.
        System.clearProperty("sharesdk.Wechat.unionid");
    }

    @Test
    public void weiboMatchesTheBoundAccountByItsUserId() {
        String weiboId = "wb-" + System.nanoTime();
        String uid;
        synchronized (store) {
            JsonObject u = store.newUser("13900000032", "微博花友");
            // The account is bound to the Weibo id before the login screen is built.
            u.addProperty("bind_wb", weiboId);
            uid = u.get("uid").getAsString();
        }
        System.setProperty("sharesdk.SinaWeibo.userId", weiboId);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ll_login_weibo).performClick();
        waitUntil("signed in", login::isFinishing);
        assertEquals(uid, UserUtil.getUserID());
        System.clearProperty("sharesdk.SinaWeibo.userId");
    }

    /**
     * Reads the code the server stored for the phone, under the store's lock.
     */
    private String code(String phone) {
        synchronized (store) {
            return store.codes.get(phone);
        }
    }
}
