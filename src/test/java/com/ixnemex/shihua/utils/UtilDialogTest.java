package com.ixnemex.shihua.utils;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.flower.FlowerDetailActivity;
import com.ixnemex.shihua.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Signed out, liking a post asks to sign in first: cancel stays, 登录 opens the sign-in page. */
@RunWith(RobolectricTestRunner.class)
public class UtilDialogTest {

    @Before
    public void setUp() {
        signOut();
        server();
    }

    @Test
    public void theLoginPromptOpensSignInOnlyWhenConfirmed() {
        // The "data" extra carries the post id, and setup() runs create, start and resume, so the
        // page is interactive on the next line.
        FlowerDetailActivity page = Robolectric.buildActivity(FlowerDetailActivity.class, new Intent().putExtra("data", "501")).setup().get();
        page.findViewById(R.id.iv_flower_detail_praise).performClick();
        // This is read right after the click because getLatestDialog holds only the most recent
        // dialog, so a later one would replace it.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("登录后执行相关操作", ((TextView) prompt.findViewById(R.id.tv_alert_message)).getText().toString());
        prompt.findViewById(R.id.tv_alert_negative).performClick();
        assertFalse(prompt.isShowing());
        // Null here shows that cancel started nothing; if it had started LoginActivity, the final
        // assertion could pass for the wrong reason.
        assertNull(shadowOf(page).getNextStartedActivity());

        page.findViewById(R.id.iv_flower_detail_praise).performClick();
        // A fresh dialog is fetched because the first prompt was dismissed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_positive).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
