/*
 * Opens article "104" as user "1001" and checks several effects on the server's store. Opening it
 * must add 2 to the user's jifen, record a history row and show a toast. Tapping collect twice
 * must add and then remove one collect row. A first comment must appear in the list and set the
 * visible comment count to "1", and praising it must show "1". The share button must open a popup
 * window.
 */
package com.ixnemex.shihua.knowledge;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.knowledge.knowledgedetail.KnowledgeDetailActivity;
import com.ixnemex.shihua.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An article: related reading, reading points and history, collect and undo, a first comment and its praise, share. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeDetailActivityTest {

    /**
     * Getting the server at construction makes it run before setUp, and gives access to the store
     * the checks read under its lock.
     */
    private final StandInServer s = server();

    @Before
    public void setUp() {
        signOut();
        signIn("1001");
        MainActivity.speaking_not = false;
    }

    /**
     * Counts collect rows for user "1001" and article "104" under the store's lock; the test
     * expects 1 after collecting and 0 after undoing.
     */
    private int collects() {
        synchronized (s.store) {
            int n = 0;
            for (JsonObject c : s.store.collects) {
                n += c.get("uid").getAsString().equals("1001") && c.get("artiid").getAsString().equals("104") ? 1 : 0;
            }
            return n;
        }
    }

    @Test
    public void readsCollectsCommentsPraisesAndShares() {
        // Points are read before the article opens so the gain can be checked, e.g. 30 before
        // means 32 after.
        int jifen;
        synchronized (s.store) {
            jifen = Integer.parseInt(s.store.users.get("1001").get("jifen").getAsString());
        }
        KnowledgeDetailActivity detail = Robolectric.buildActivity(KnowledgeDetailActivity.class,
                new Intent().putExtra("data", "104").putExtra("data2", false)).setup().get();
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.rlv_knowledge_detail);
        waitUntil("related reading", () -> texts(list).contains("延展阅读") && texts(list).contains("月季怎么浇水"));
        synchronized (s.store) {
            assertEquals(jifen + 2, Integer.parseInt(s.store.users.get("1001").get("jifen").getAsString()));
            assertTrue(s.store.history.stream().anyMatch(h -> h.get("aid").getAsString().equals("104")));
        }
        // The reading reward is confirmed by any toast with this text, not just the latest one.
        waitUntil("the reading points toast", () -> ShadowToast.showedToast("阅读奖励 +2积分"));

        // The same icon toggles: the first tap collects and the second removes the collection,
        // each confirmed by the latest toast text.
        detail.findViewById(R.id.iv_knowledge_detail_collection).performClick();
        waitUntil("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, collects());
        detail.findViewById(R.id.iv_knowledge_detail_collection).performClick();
        waitUntil("collection taken back", () -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, collects());

        // Runs pending main-looper tasks so the dialog read next is the one this tap opens.
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.ll_knowledge_detail).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_comment_dialog_con)).setText("黑斑病叶子要烧掉吗");
        d.findViewById(R.id.tv_comment_dialog_send).performClick();
        TextView num = (TextView) detail.findViewById(R.id.tv_knowledge_detail_comment_num);
        // Scrolls to the last row so the new comment is laid out before the texts are read.
        waitUntil("comment shown", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(list).contains("黑斑病叶子要烧掉吗");
        });
        assertTrue(num.isShown());
        assertEquals("1", num.getText().toString());

        detail.findViewById(R.id.ll_knowledge_comment_praise).performClick();
        // Looks the praise count up inside the list, since the comment row holds it.
        waitUntil("comment praised", () -> "1".equals(((TextView) list.findViewById(R.id.tv_knowledge_comment_praise)).getText().toString()));

        detail.findViewById(R.id.right_image_include).performClick();
        // The share tap must leave a popup window showing, read from the application's latest
        // popup.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
