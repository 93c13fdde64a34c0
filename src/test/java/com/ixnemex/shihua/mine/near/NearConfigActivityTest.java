/*
 * Checks NearConfigActivity's two actions for 1001: turning stranger chats off and clearing the
 * kept location. Setup gives 1001 a chattype of "1" and a stored position, so each action has
 * something to change. The chat setting is confirmed in the local user info first, then in the
 * store. The clear is confirmed by the activity finishing, the consent flag dropping to false, and
 * 1001 leaving the location map.
 */
package com.ixnemex.shihua.mine.near;

import com.hc.base.util.SPHelper;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.server.SocialRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class NearConfigActivityTest {

    @Before
    public void setUp() {
        signOut();
        synchronized (server().store) {
            // Starting from "1" means the private option has a real change to send and store as
            // "0".
            server().store.users.get("1001").addProperty("chattype", "1");
            // A stored position for 1001 lets the clear action be observed removing it.
            SocialRoutes.running.locations.put("1001", new double[]{39.915, 116.404});
        }
    }

    @After
    public void tearDown() {
        synchronized (server().store) {
            // The property is removed so later tests see 1001 without a chattype.
            server().store.users.get("1001").remove("chattype");
        }
    }

    /** 1001 turns stranger chats off, then clears the kept location: both stored, and consent is asked again. */
    @Test
    public void strangerChatOffAndClearLocation() {
        signIn("1001");
        SPHelper.saveBoolean(RuntimeEnvironment.getApplication(), "is_location", true);
        NearConfigActivity a = Robolectric.buildActivity(NearConfigActivity.class).setup().get();
        a.findViewById(R.id.rb_near_config_privately).performClick();
        // The local user info is updated only after the server answers, so waiting on it also
        // orders the store check after the request.
        waitUntil("chat off", () -> "0".equals(UserUtil.getUserInfo().getChattype()));
        synchronized (server().store) {
            assertEquals("0", server().store.users.get("1001").get("chattype").getAsString());
        }
        a.findViewById(R.id.tv_near_list_backclear).performClick();
        // The clear action finishes the activity, which is the only completion signal waited on.
        waitUntil("cleared", a::isFinishing);
        assertFalse(SPHelper.getBoolean(a, "is_location", true));
        synchronized (server().store) {
            assertFalse(SocialRoutes.running.locations.containsKey("1001"));
        }
    }
}
