/*
 * Seeds one comment on article "106" by "1001", with one reply by "1002", straight into
 * KnowledgeRoutes' running comments. It then opens CommentDetailActivity on that comment as user
 * "1002" and sends two replies through the comment dialog. The first reply answers the comment
 * itself and the second answers a reply. Afterwards the comment's reference array must list the
 * replies in order, each with the author it answered as repauthorid.
 */
package com.ixnemex.shihua.knowledge;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.knowledge.knowledgedetail.CommentDetailActivity;
import com.ixnemex.shihua.knowledge.knowledgedetail.KnowledgeDetailEntity;
import com.ixnemex.shihua.server.KnowledgeRoutes;
import com.ixnemex.shihua.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;

/** A comment's replies: a reply to the comment, and a reply to a reply names that reply's author. */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailActivityTest {

    /**
     * Getting the server at construction makes it run before setUp signs in, and gives the test
     * its store to lock.
     */
    private final StandInServer s = server();

    @Before
    public void setUp() {
        signOut();
        signIn("1002");
        // A static flag, so it is set to false before every test rather than left at whatever an
        // earlier test set.
        MainActivity.speaking_not = false;
    }

    /**
     * Builds a record in the shape the server stores: article "106", no repauthorid, no likers and
     * an empty reference array for replies.
     */
    private static JsonObject comment(String rid, String uid, String message) {
        JsonObject c = new JsonObject();
        c.addProperty("rid", rid);
        c.addProperty("articleid", "106");
        c.addProperty("cont_type", 0);
        c.addProperty("authorid", uid);
        c.addProperty("repauthorid", "");
        c.addProperty("message", message);
        c.addProperty("time", System.currentTimeMillis());
        c.add("likers", new JsonArray());
        c.add("reference", new JsonArray());
        return c;
    }

    /**
     * Expects the comment dialog to be the latest dialog shown, so it must be called right after
     * the tap that opens it.
     */
    private void reply(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_comment_dialog_con)).setText(text);
        d.findViewById(R.id.tv_comment_dialog_send).performClick();
    }

    @Test
    public void repliesToTheCommentAndToAReply() {
        JsonObject c = comment("c1", "1001", "客厅光线够吗");
        // Seeded under the store's lock because the server reads the same lists from its own
        // threads.
        synchronized (s.store) {
            c.getAsJsonArray("reference").add(comment("c2", "1002", "朝南的客厅可以"));
            KnowledgeRoutes.running.comments.add(c);
        }
        KnowledgeDetailEntity item = new Gson().fromJson("{rid:'c1',articleid:'106',cont_type:0,author:'老园丁',authorid:'1001',message:'客厅光线够吗'}", KnowledgeDetailEntity.class);
        CommentDetailActivity detail = Robolectric.buildActivity(CommentDetailActivity.class, new Intent().putExtra("data", item)).setup().get();
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.rlv_comment_list);
        waitUntil("reply", () -> texts(list).contains("朝南的客厅可以"));

        // This button answers the comment itself, so the stored reply should name the comment's
        // author "1001".
        detail.findViewById(R.id.tv_comment_list).performClick();
        reply("那就放窗边");
        waitUntil("second reply", () -> texts(list).contains("那就放窗边"));

        // Both replies in the list are by "1002", so answering the row at adapter position 2 must
        // record repauthorid "1002".
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        reply("好的谢谢");
        waitUntil("reply to a reply", () -> {
            // Scrolls to the last row each time so the newest reply is laid out before the texts
            // are read.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(list).contains("好的谢谢");
        });
        synchronized (s.store) {
            JsonArray replies = c.getAsJsonArray("reference");
            // Three replies: the seeded one plus the two just sent, in the order they were sent.
            assertEquals(3, replies.size());
            assertEquals("1001", replies.get(1).getAsJsonObject().get("repauthorid").getAsString());
            assertEquals("1002", replies.get(2).getAsJsonObject().get("repauthorid").getAsString());
        }
    }
}
