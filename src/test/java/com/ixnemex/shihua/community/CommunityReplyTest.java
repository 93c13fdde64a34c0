/*
 * Tests replying on a post's detail page as user 1002. First comes a reply with text and a picked
 * image: the image's bytes must reach the server's object store, and the reply is then liked and
 * deleted. Then a mute flag and a closed account each block the reply tap with a toast. Last, 60
 * points fall short of the 80 that post 805's channel asks, so a tip links to
 * IntegralTaskActivity. Server state is changed and read under the store lock throughout.
 */
package com.ixnemex.shihua.community;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.shihua.mine.integral.IntegralTaskActivity;
import com.ixnemex.shihua.server.CommunityRoutes;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J6: a reply with text and a picked image (uploaded to OSS first), liked and deleted; a muted or banned user and
 * too few points can't reply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CommunityReplyTest {

    @Before
    public void setUp() {
        server();
        signOut();
    }

    @Test
    public void replyWithImageThenMuteAndPointsChecks() throws Exception {
        synchronized (server().store) {
            // 60 points are enough to reply on 802 but not on 805.
            server().store.users.get("1002").addProperty("jifen", "60");
        }
        signIn("1002");
        CommunityDetailActivity a = CommunityDetailTest.open("802");
        View screen = a.getWindow().getDecorView();
        waitUntil("post", () -> texts(screen).contains("兰花叶子发黄怎么办"));
        a.findViewById(R.id.ll_community_detail_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The image icon starts a picker activity; its result is fed back below instead of running
        // the picker.
        dialog.findViewById(R.id.iv_comment_dialog_icon).performClick();
        // A three-byte file in the cache dir lets the test compare the stored upload with known
        // bytes.
        File leaf = new File(a.getCacheDir(), "leaf.jpg");
        try (FileOutputStream out = new FileOutputStream(leaf)) {
            out.write(new byte[]{7, 8, 9});
        }
        ImageItem picked = new ImageItem();
        picked.path = leaf.getPath();
        // The picker result is delivered with request code 1004 and the "extra_result_items" list
        // holding one ImageItem, the form the activity reads back.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 1004,
                new Intent().putExtra("extra_result_items", new ArrayList<>(Arrays.asList(picked))));
        ((EditText) dialog.findViewById(R.id.et_comment_dialog_con)).setText("控水，放散射光处");
        dialog.findViewById(R.id.tv_comment_dialog_send).performClick();
        waitUntil("reply shown", () -> texts(screen).contains("控水，放散射光处"));
        JsonObject reply;
        synchronized (server().store) {
            JsonObject post = CommunityRoutes.running.posts.stream().filter(p -> p.get("tid").getAsString().equals("802")).findFirst().get();
            // Index 0 of the post's replies is taken as the new reply.
            reply = post.getAsJsonArray("replies").get(0).getAsJsonObject();
        }
        assertEquals("1002", reply.get("authorid").getAsString());
        // CommunityRoutes.object returns the bytes stored under the reply's first image key, which
        // must equal those written to the file.
        assertArrayEquals(new byte[]{7, 8, 9}, CommunityRoutes.object(reply.getAsJsonArray("img").get(0).getAsString()));
        // The reply is liked, then deleted by its author.
        View row = ((RecyclerView) a.findViewById(R.id.rlv_item_community_detail_head)).findViewHolderForAdapterPosition(1).itemView;
        row.findViewById(R.id.iv_community_detail_praise_icon).performClick();
        waitUntil("reply liked", () -> {
            synchronized (server().store) {
                // reply is the same JsonObject held in the server's replies array, so its likers
                // grow in place; it is read under the lock.
                return reply.getAsJsonArray("likers").size() == 1;
            }
        });
        row.findViewById(R.id.tv_community_detail_del).performClick();
        // Deleting asks for confirmation; the positive button carries it out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("reply deleted", () -> !texts(screen).contains("控水，放散射光处"));

        // Muted by a manager: the page says so and opens no dialog.
        synchronized (server().store) {
            // speaking is set to 1 in the server record before a fresh detail page is opened.
            server().store.users.get("1002").addProperty("speaking", 1);
        }
        CommunityDetailActivity muted = CommunityDetailTest.open("802");
        waitUntil("post", () -> texts(muted.getWindow().getDecorView()).contains("兰花叶子发黄怎么办"));
        muted.findViewById(R.id.ll_community_detail_comment).performClick();
        // The tap only shows the toast; the assertion checks its text.
        assertEquals("你已被管理员禁言", ShadowToast.getTextOfLatestToast());
        synchronized (server().store) {
            // Muting is cleared again, so the next refusal comes from the closed account alone.
            server().store.users.get("1002").addProperty("speaking", 0);
        }
        // A closed (banned) account can't reply either.
        signIn("1002").setIsuserclose("1");
        muted.findViewById(R.id.ll_community_detail_comment).performClick();
        assertEquals("你的账号已被封禁", ShadowToast.getTextOfLatestToast());
        // Signing in again gives a user without the closed mark before the points check.
        signIn("1002");

        // 60 points are fewer than the 80 the trade channel asks to reply: the tip leads to the points tasks.
        CommunityDetailActivity trade = CommunityDetailTest.open("805");
        waitUntil("post", () -> texts(trade.getWindow().getDecorView()).contains("出售自家繁殖的多肉"));
        trade.findViewById(R.id.ll_community_detail_comment).performClick();
        // The tip is a popup, read as the application's latest PopupWindow.
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing() && texts(tip.getContentView()).toString().contains("不足80"));
        tip.getContentView().findViewById(R.id.tv_tip_integral).performClick();
        assertEquals(IntegralTaskActivity.class.getName(), shadowOf(trade).getNextStartedActivity().getComponent().getClassName());
    }
}
