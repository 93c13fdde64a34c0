/*
 * Opens the comment list for article "105" with no comments and signs in as "1002". It sends a
 * first comment through the dialog, praises it and checks the count reads "1". Tapping the comment
 * must start CommentDetailActivity with a KnowledgeDetailEntity for that comment.
 */
package com.ixnemex.shihua.knowledge;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.knowledge.knowledgedetail.CommentDetailActivity;
import com.ixnemex.shihua.knowledge.knowledgedetail.CommentListActivity;
import com.ixnemex.shihua.knowledge.knowledgedetail.KnowledgeDetailEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An article's comment list: the first comment on an empty list, its praise, and a tap to its detail. */
@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {

    @Before
    public void setUp() {
        // Starts the server before signing in and before any activity asks it for data.
        server();
        signOut();
        signIn("1002");
        MainActivity.speaking_not = false;
    }

    @Test
    public void commentsPraisesAndOpensTheComment() {
        CommentListActivity comments = Robolectric.buildActivity(CommentListActivity.class,
                new Intent().putExtra("data", "105").putExtra("data2", false)).setup().get();
        // The empty-state view is waited for, so the comment is sent only after the empty list has
        // loaded.
        waitUntil("empty list", () -> comments.findViewById(R.id.ll_no_content) != null);
        comments.findViewById(R.id.tv_comment_list).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_comment_dialog_con)).setText("先用清水冲一冲");
        d.findViewById(R.id.tv_comment_dialog_send).performClick();
        waitUntil("comment", () -> texts(comments.findViewById(R.id.rlv_comment_list)).contains("先用清水冲一冲"));

        comments.findViewById(R.id.ll_knowledge_comment_praise).performClick();
        TextView praise = (TextView) comments.findViewById(R.id.tv_knowledge_comment_praise);
        // The praise count updates asynchronously, so it is polled until it reads "1".
        waitUntil("praised", () -> "1".equals(praise.getText().toString()));

        // Runs pending main-looper tasks first, so the started activity read below is the one this
        // tap starts.
        shadowOf(Looper.getMainLooper()).idle();
        comments.findViewById(R.id.ll_knowledge_comment).performClick();
        Intent detail = shadowOf(comments).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The entity is passed as a Serializable "data" extra; it must carry the author's name and
        // the article id "105" the comment was posted under.
        KnowledgeDetailEntity item = (KnowledgeDetailEntity) detail.getSerializableExtra("data");
        assertEquals("兰花姐", item.getAuthor());
        assertEquals("105", item.getArticleid());
    }
}
