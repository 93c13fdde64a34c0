/*
 * Opens another user's details as user 1002. 1001's UserInfo is passed in the "data" extra. The
 * screen should show 1001's bio and region, a follow tap should turn the button into 取消关注, and the
 * blacklist switch should ask for confirmation. After confirming, the store should list 1001 on
 * 1002's blacklist and still report the follow.
 */
package com.ixnemex.shihua.mine.moment;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.login.user.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DataActivityTest {

    @Before
    public void setUp() {
        signOut();
        synchronized (server().store) {
            // Blacklists and follows are cleared, so no relation from another test is present.
            server().store.blacks.clear();
            server().store.follows.clear();
        }
    }

    /** 1002 reads 1001's details, follows 1001 and confirms putting 1001 on the blacklist. */
    @Test
    public void followAndBlacklist() {
        // The first signIn only yields 1001's UserInfo for the extra; the second leaves 1002 as
        // the signed-in user.
        UserInfo other = signIn("1001");
        signIn("1002");
        DataActivity a = Robolectric.buildActivity(DataActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), DataActivity.class).putExtra("data", other)).setup().get();
        assertTrue(texts(a.getWindow().getDecorView()).contains("养花二十年"));
        assertEquals("江苏省 苏州市", ((TextView) a.findViewById(R.id.tv_data_area)).getText().toString());
        TextView follow = a.findViewById(R.id.tv_data_unfollow);
        follow.performClick();
        waitUntil("followed", () -> "取消关注".equals(follow.getText().toString()));

        ImageView black = a.findViewById(R.id.iv_data_black);
        // The switch's image is set only after its state loads, and clicking before then would act
        // on no state.
        waitUntil("the blacklist switch", () -> black.getDrawable() != null);
        black.performClick();
        waitUntil("the confirm", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The blacklist is checked by polling the store under its lock, because the confirm's
        // server call finishes asynchronously.
        waitUntil("blacklisted", () -> {
            synchronized (server().store) {
                return server().store.blacks.containsKey("1002") && server().store.blacks.get("1002").contains("1001");
            }
        });
        synchronized (server().store) {
            // The follow made earlier is still reported as state 1 after blacklisting.
            assertEquals(1, server().store.followState("1002", "1001"));
        }
    }
}
