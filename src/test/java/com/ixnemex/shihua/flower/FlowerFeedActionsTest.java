/*
 * Runs the feed's per-post actions from MainActivity as user 1002, checking list rows and stored
 * JSON after each step. row finds the seeded post's row by its text, and comment searches only
 * that row's nested reply list; both return null when the text isn't laid out. stored reads one
 * field of the post named by tid as JSON text under the store's lock. The steps depend on order:
 * the undo needs the like, and the reply and the delete act on comments seeded at the start.
 */
package com.ixnemex.shihua.flower;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.ixnemex.shihua.TestSupport.signIn;
import static com.ixnemex.shihua.TestSupport.signOut;
import static com.ixnemex.shihua.TestSupport.texts;
import static com.ixnemex.shihua.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The feed's actions on a post (J11): like and undo, comment, reply to a comment, delete one's own comment,
 * follow the author, share, delete one's own post; the unread strip for comments on one's own posts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class FlowerFeedActionsTest {

    private RecyclerView list;
    /**
     * Must be set by the test before row or stored is used; both read the post with this id.
     */
    private String tid;

    @Before
    public void setUp() {
        signOut();
        signIn("1002");
    }

    private View row() {
        return Posts.row(list, "新开的茉莉");
    }

    private String stored(String what) {
        synchronized (Posts.store()) {
            return Posts.get(tid).get(what).toString();
        }
    }

    /**
     * Only direct children of the row's reply list are searched. A null result means the comment
     * is not currently shown.
     */
    private View comment(String text) {
        ViewGroup comments = row().findViewById(R.id.rv_flower_reply_list);
        for (int i = 0; i < comments.getChildCount(); i++) {
            if (texts(comments.getChildAt(i)).contains(text)) {
                return comments.getChildAt(i);
            }
        }
        return null;
    }

    private void send(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_comment_dialog_con)).setText(text);
        d.findViewById(R.id.tv_comment_dialog_send).performClick();
    }

    @Test
    public void likeCommentReplyAndDeleteOwnComment() {
        tid = Posts.add("1001", "新开的茉莉", 0);
        String theirs = Posts.comment(tid, "1001", "先赞为敬");
        Posts.comment(tid, "1002", "我的旧评论");
        // A post of the signed-in user with a comment from someone else is what the unread strip
        // at the top of the feed is expected to count.
        String own = Posts.add("1002", "我要删掉的帖子", 2);
        Posts.comment(own, "1001", "删了可惜");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        list = main.findViewById(R.id.rlv_flower);
        // The strip is child 0 of the list and is recognised by text ending in the new-message
        // phrase.
        waitUntil("the post and the unread strip", () -> row() != null && texts(list.getChildAt(0)).stream().anyMatch(t -> t.endsWith("条新消息")));
        list.getChildAt(0).findViewById(R.id.ll_all).performClick();
        // The tap must start an activity with data2 equal to 2. The default of 0 makes a missing
        // extra fail the check.
        assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("data2", 0));

        row().findViewById(R.id.iv_flower_praise).performClick();
        waitUntil("the like", () -> texts(row()).contains("1个人觉得赞"));
        // After one tap the viewer's id is the only liker, and a second tap must empty the array
        // again.
        assertEquals("[\"1002\"]", stored("likers"));
        row().findViewById(R.id.iv_flower_praise).performClick();
        waitUntil("the undo", () -> "[]".equals(stored("likers")));

        row().findViewById(R.id.iv_flower_reply).performClick();
        send("真香");
        waitUntil("the comment", () -> texts(row()).contains("兰花姐：真香"));
        comment("老园丁：先赞为敬").performClick();
        send("谢谢");
        waitUntil("the reply", () -> stored("comment").contains("\"repid\":\"" + theirs + "\"")
                && texts(row()).stream().anyMatch(t -> t.contains("谢谢")));

        // Deleting one's own comment is a long press followed by the custom dialog's
        // tv_alert_positive view, not an AlertDialog button.
        comment("兰花姐：我的旧评论").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_positive).performClick();
        waitUntil("the delete", () -> !stored("comment").contains("我的旧评论") && comment("兰花姐：我的旧评论") == null);

        row().findViewById(R.id.tv_flower_follow).performClick();
        waitUntil("the follow", () -> texts(row()).contains("已关注"));
        synchronized (Posts.store()) {
            // Following is checked in the store's follows map, keyed by the follower's id.
            assertTrue(Posts.store().follows.get("1002").contains("1001"));
        }
        row().findViewById(R.id.iv_flower_share).performClick();
        waitUntil("the share sheet", () -> Posts.popup() instanceof com.ixnemex.shihua.utils.PopShare);

        Posts.row(list, "我要删掉的帖子").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_positive).performClick();
        waitUntil("the post gone", () -> Posts.row(list, "我要删掉的帖子") == null);
        synchronized (Posts.store()) {
            // Posts.get returns null once the post is no longer in the store's list.
            assertEquals(null, Posts.get(own));
        }
    }
}
