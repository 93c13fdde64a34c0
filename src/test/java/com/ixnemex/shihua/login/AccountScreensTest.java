/*
 * Checks two account screens. The agreement link on LoginActivity starts an intent that, given to
 * AgreementActivity, loads a page ending in /User/rule with JavaScript on. A signed-in session
 * still counts as logged in after UserUtil.saveUserInfo(null), and it shows the profile on the
 * mine tab. After loginOff it reports no login and an empty user id.
 */
package com.ixnemex.shihua.login;

import android.content.Intent;
import android.webkit.WebView;

import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.login.user.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @Before
    public void setUp() {
        server();
        signOut();
    }

    @Test
    public void theAgreementOpensFromTheSignInScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_agreement).performClick();
        Intent open = shadowOf(login).getNextStartedActivity();
        // The started intent is passed to the build as it is, so the agreement screen gets the
        // same extras the login screen set.
        AgreementActivity a = Robolectric.buildActivity(AgreementActivity.class, open).setup().get();
        WebView web = a.findViewById(R.id.wb_agreement);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/User/rule"));
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void theSessionOutlivesARestartUntilSignOut() {
        signIn("1002");
        UserUtil.saveUserInfo(null); // a new process: only what was stored remains
        assertTrue(UserUtil.getLoginStatus());
        // visible() attaches the window, so the profile text can be found from the decor view.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.rb_mine).performClick();
        waitUntil("the profile", () -> texts(main.getWindow().getDecorView()).contains("兰花姐"));

        UserUtil.loginOff();
        // Clears the user info again so the checks below read only the stored state left by
        // loginOff.
        UserUtil.saveUserInfo(null);
        assertFalse(UserUtil.getLoginStatus());
        // A signed-out user id reads as an empty string, not null.
        assertEquals("", UserUtil.getUserID());
    }
}
