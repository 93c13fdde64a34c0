/*
 * Checks the settings screen for signed-in user 1001, with the "login_suc" preference set true.
 * The blacklist and about rows must start their screens. Sign-out must finish the screen with
 * RESULT_OK, clear the login status in UserUtil and set "login_suc" to false.
 */
package com.ixnemex.shihua.mine.systemconfig;

import android.app.Activity;
import android.os.Looper;

import com.hc.base.util.SPHelper;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.login.user.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SystemConfigActivityTest {

    @Before
    public void setUp() {
        signOut();
    }

    /** Signed in, the settings rows open the blacklist and about screens; sign out ends the session and returns OK. */
    @Test
    public void rowsAndSignOut() {
        signIn("1001");
        // The flag is set by hand so that sign-out has something to reset.
        SPHelper.saveBoolean(RuntimeEnvironment.getApplication(), "login_suc", true);
        SystemConfigActivity a = Robolectric.buildActivity(SystemConfigActivity.class).setup().get();
        a.findViewById(R.id.ll_system_config_balcklist).performClick();
        assertEquals(BlackListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Idling the main looper between taps runs any work the previous tap posted before the
        // next row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.ll_system_config_about).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();

        a.findViewById(R.id.tv_system_config_log_off).performClick();
        // Sign-out finishes the screen within the click itself, since no waiting precedes this
        // check.
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertFalse(UserUtil.getLoginStatus());
        // With true as the fallback, this passes only if false is actually stored under
        // "login_suc", not when the key is missing.
        assertFalse(SPHelper.getBoolean(a, "login_suc", true));
    }
}
