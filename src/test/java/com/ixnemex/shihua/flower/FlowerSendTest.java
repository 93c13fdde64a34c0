/*
 * Checks that a post begun from a topic page keeps its text as a draft when the user backs out,
 * and is later restored and sent with its topic. The first FlowerSendActivity gets a topic id, the
 * topic's tag text and an int. The second is launched with no extras and must show the saved
 * draft. UpLoadService is built from the started intent and run once, and the test polls the store
 * under its lock for the post by 1002 with topics ["2"].
 */
package com.ixnemex.shihua.flower;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.flower.flowersend.FlowerSendActivity;
import com.ixnemex.shihua.flower.flowersend.UpLoadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.ixnemex.shihua.TestSupport.signIn;
import static com.ixnemex.shihua.TestSupport.signOut;
import static com.ixnemex.shihua.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A new post from a topic's page (J13): the topic comes in, the draft is kept on back, the post is stored. */
@RunWith(RobolectricTestRunner.class)
public class FlowerSendTest {

    @Before
    public void setUp() {
        signOut();
        signIn("1002");
    }

    @Test
    public void theDraftIsKeptOnBackAndThePostGoesOutWithItsTopic() {
        // The field opens with the tag already in it, so append adds the typed text after it.
        Intent fromTopic = new Intent().putExtra("data", "2").putExtra("data2", "#多肉日记#").putExtra("data3", 2);
        FlowerSendActivity a = Robolectric.buildActivity(FlowerSendActivity.class, fromTopic).setup().get();
        ((EditText) a.findViewById(R.id.tet_flower_send_con)).append("换了新盆");
        a.findViewById(R.id.iv_flower_send_back).performClick();
        // Confirming the dialog keeps the draft and closes the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the draft saved", a::isFinishing);

        FlowerSendActivity b = Robolectric.buildActivity(FlowerSendActivity.class).setup().get();
        // The restored text is the tag, one space, then the typed text.
        assertEquals("#多肉日记# 换了新盆", ((EditText) b.findViewById(R.id.tet_flower_send_con)).getText().toString());
        b.findViewById(R.id.tv_flower_send).performClick();
        // Sending only starts UpLoadService; nothing reaches the store until the test runs the
        // service's command.
        Intent upload = shadowOf(b).getNextStartedService();
        assertEquals(UpLoadService.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildService(UpLoadService.class, upload).create().startCommand(0, 1);
        waitUntil("the stored post", () -> {
            synchronized (Posts.store()) {
                return Posts.store().flowers.stream().anyMatch(p -> "#多肉日记# 换了新盆".equals(p.get("message").getAsString())
                        && "1002".equals(p.get("authorid").getAsString()) && "[\"2\"]".equals(p.get("topics").toString()));
            }
        });
    }
}
