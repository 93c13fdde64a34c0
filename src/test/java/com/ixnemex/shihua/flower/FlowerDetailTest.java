/*
 * Exercises the post detail screen against posts seeded through Posts, checking both what the list
 * shows and what the store holds. Each test opens FlowerDetailActivity with a post id under data,
 * acts through views and dialogs, and then waits with waitUntil because the screen's requests
 * finish asynchronously. stored renders the post as text under the store's lock so checks can
 * match JSON fragments; once the post is removed it reads "null". The h1600dp qualifier gives a
 * tall screen, so more rows are laid out as list children for Posts.row and texts to search.
 */
package com.ixnemex.shihua.flower;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.server.FeedRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static com.ixnemex.shihua.TestSupport.signIn;
import static com.ixnemex.shihua.TestSupport.signOut;
import static com.ixnemex.shihua.TestSupport.texts;
import static com.ixnemex.shihua.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The post's page (J12): comment, reply, delete a comment, like and the praise tab, delete the post, paging. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class FlowerDetailTest {

    private FlowerDetailActivity a;
    private RecyclerView list;

    @Before
    public void setUp() {
        signOut();
        // Every test here acts as user 1002. signOut first clears any session left by a previous
        // test.
        signIn("1002");
    }

    private void open(String tid) {
        a = Robolectric.buildActivity(FlowerDetailActivity.class, new Intent().putExtra("data", tid)).setup().visible().get();
        list = a.findViewById(R.id.rlv_flower_detail);
    }

    private void send(String text) {
        // The comment box is taken as the latest dialog shown, so send must follow the click that
        // opens the box.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_comment_dialog_con)).setText(text);
        d.findViewById(R.id.tv_comment_dialog_send).performClick();
    }

    private static String stored(String tid) {
        // Posts.get walks the shared list, so the read takes the same lock as the seeding code.
        // String.valueOf turns a removed post into the string "null", which the delete checks
        // compare against.
        synchronized (Posts.store()) {
            return String.valueOf(Posts.get(tid));
        }
    }

    @Test
    public void commentReplyDeleteLikeAndDeleteThePost() {
        String tid = Posts.add("1002", "君子兰抽箭了", 5);
        String theirs = Posts.comment(tid, "1001", "恭喜恭喜");
        open(tid);
        waitUntil("the post and its comment", () -> texts(list).contains("君子兰抽箭了") && texts(list).contains("恭喜恭喜"));

        a.findViewById(R.id.ll_flower_detail_comment).performClick();
        send("谢谢关注");
        waitUntil("the new comment", () -> texts(list).contains("谢谢关注"));
        Posts.row(list, "恭喜恭喜").findViewById(R.id.iv_item_flower_detail_comment).performClick();
        send("同喜");
        // In storage, a reply is recognised by a repid equal to the id that Posts.comment returned
        // for the comment being answered.
        waitUntil("the reply", () -> stored(tid).contains("\"repid\":\"" + theirs + "\"") && texts(list).contains("同喜"));
        Posts.row(list, "谢谢关注").findViewById(R.id.tv_item_flower_detail_comment_del).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the comment gone", () -> !stored(tid).contains("谢谢关注") && !texts(list).contains("谢谢关注"));

        a.findViewById(R.id.iv_flower_detail_praise).performClick();
        // The post starts with an empty likers array, so one like must leave exactly the viewer's
        // id in it.
        waitUntil("the like", () -> stored(tid).contains("\"likers\":[\"1002\"]"));
        list.findViewById(R.id.ll_head_flower_detail_praise).performClick();
        waitUntil("the praise tab", () -> texts(list).contains("兰花姐"));

        list.findViewById(R.id.tv_head_flower_detail_del).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting the post ends the screen with RESULT_OK, and the stored post must be gone.
        waitUntil("the screen to end", a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("null", stored(tid));
    }

    @Test
    public void aManagerDeletesSomeonesPostWithAReason() {
        String tid = Posts.add("1001", "出售多肉加微信", 5);
        synchronized (Posts.store()) {
            // The flag is set on the stored user record so the screen offers delete on another
            // author's post. The finally block removes it whether or not the test passes.
            Posts.store().users.get("1002").addProperty("isadmin", "1");
        }
        try {
            open(tid);
            waitUntil("the delete button", () -> list.findViewById(R.id.tv_head_flower_detail_del).isShown());
            list.findViewById(R.id.tv_head_flower_detail_del).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitUntil("the reasons", () -> Posts.popup() != null);
            // The reason popup is submitted as shown. The assertion below expects
            // FeedRoutes.running.delReasons to record 1 for this post.
            Posts.popup().getContentView().findViewById(R.id.tv_del_submit).performClick();
            waitUntil("the screen to end", a::isFinishing);
            assertEquals("null", stored(tid));
            synchronized (Posts.store()) {
                assertEquals(Integer.valueOf(1), FeedRoutes.running.delReasons.get(tid));
            }
        } finally {
            synchronized (Posts.store()) {
                Posts.store().users.get("1002").remove("isadmin");
            }
        }
    }

    @Test
    public void commentsComeTenToAPage() {
        String tid = Posts.add("1001", "评论很多的帖子", 5);
        for (int i = 1; i <= 12; i++) {
            Posts.comment(tid, "1002", "第" + i + "条");
        }
        open(tid);
        // Twelve comments with pages of ten: the adapter first holds one head row plus 10
        // comments. After onLoadMore fetches the remaining two, it holds 1 + 12.
        waitUntil("the first page", () -> list.getAdapter().getItemCount() == 1 + 10);
        // Paging is triggered by calling onLoadMore directly with the refresh layout, not by
        // scrolling.
        a.onLoadMore(a.findViewById(R.id.srl_flower_detail));
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == 1 + 12);
    }
}
