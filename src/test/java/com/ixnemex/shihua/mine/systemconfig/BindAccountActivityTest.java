/*
 * Toggles the QQ binding of user 1002 on the account bindings screen and checks the server store
 * after each tap. setUp removes any bind_qq entry, so the test starts unbound.
 */
package com.ixnemex.shihua.mine.systemconfig;

import com.ixnemex.shihua.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindAccountActivityTest {

    @Before
    public void setUp() {
        signOut();
        // The user record is edited under the store's lock, as in the other tests here.
        synchronized (server().store) {
            server().store.users.get("1002").remove("bind_qq");
        }
    }

    /** 1002 binds the QQ account (the ShareSDK stand-in's) and unbinds it again: stored each time. */
    @Test
    public void bindAndUnbindQq() {
        signIn("1002");
        BindAccountActivity a = Robolectric.buildActivity(BindAccountActivity.class).setup().get();
        // The masked phone "138****0002" appearing shows that the bindings have loaded, so the
        // taps act on known state.
        waitUntil("the bindings", () -> texts(a.getWindow().getDecorView()).contains("138****0002"));
        a.findViewById(R.id.iv_bind_account_qq).performClick();
        waitUntil("bound", () -> {
            synchronized (server().store) {
                return server().store.users.get("1002").has("bind_qq");
            }
        });
        android.widget.ImageView qq = a.findViewById(R.id.iv_bind_account_qq);
        // A change in the store is not enough: the switch image must also have been set from
        // R.mipmap.switch_on, which is checked through the drawable's source resource id.
        waitUntil("the switch on", () -> shadowOf(qq.getDrawable()).getCreatedFromResId() == R.mipmap.switch_on);
        a.findViewById(R.id.iv_bind_account_qq).performClick();
        waitUntil("unbound", () -> {
            synchronized (server().store) {
                return !server().store.users.get("1002").has("bind_qq");
            }
        });
    }
}
