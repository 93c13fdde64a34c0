/*
 * Tests the topic screens against the server's post store, with user "1001" signed in afresh
 * before each test. Search narrows the list to one topic, and picking it returns the topic id as
 * "data" and its title as "data2". A topic's page lists seeded posts newest first and most liked
 * first on request. Posting into it goes through FlowerSendActivity and a hand-started
 * UpLoadService, and the page's progress panel must reach 100% and hide. The list of all topics
 * opens a topic by its string id and joins one with an int "data3". The 1600dp-high screen lets
 * RecyclerView lay out all rows, so child counts match the data.
 */
package com.ixnemex.shihua.flower;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.flower.flowersend.FlowerSendActivity;
import com.ixnemex.shihua.flower.flowersend.UpLoadService;
import com.ixnemex.shihua.flower.topic.FlowerTopicListActivity;
import com.ixnemex.shihua.flower.topic.TopicActivity;
import com.ixnemex.shihua.flower.topic.TopicSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.ixnemex.shihua.TestSupport.signIn;
import static com.ixnemex.shihua.TestSupport.signOut;
import static com.ixnemex.shihua.TestSupport.texts;
import static com.ixnemex.shihua.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The topics: search and pick (J14), a topic's page and posting into it (J15, J21), all topics (J16). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class TopicTest {

    @Before
    public void setUp() {
        signOut();
        signIn("1001");
    }

    @Test
    public void searchAndPickATopic() {
        TopicSearchActivity a = Robolectric.buildActivity(TopicSearchActivity.class).setup().visible().get();
        ((EditText) a.findViewById(R.id.et_topic_search)).setText("兰花");
        ListView found = a.findViewById(R.id.lv_topic_list);
        // Results arrive asynchronously; the list must hold exactly the single match, not merely
        // contain it.
        waitUntil("the match", () -> texts(found).equals(java.util.Arrays.asList("#兰花养护#")));
        shadowOf(found).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The picked topic comes back as id "4" with its title, the same topic the list of all
        // topics opens as "4".
        assertEquals("4", shadowOf(a).getResultIntent().getStringExtra("data"));
        assertEquals("#兰花养护#", shadowOf(a).getResultIntent().getStringExtra("data2"));
    }

    @Test
    public void aTopicsPageSortsItsPostsAndTakesANewOne() {
        // Two posts by "1002" in topic "3"; the second one added is the one expected at the top in
        // the default order.
        Posts.add("1002", "樱花开了", 10, "3");
        Posts.add("1002", "桃花也开了", 1, "3");
        // One like from "1001" on the first post is added under the store's lock, which is what
        // lifts it above the other when sorting by likes.
        synchronized (Posts.store()) {
            Posts.store().flowers.stream().filter(p -> "樱花开了".equals(p.get("message").getAsString())).findFirst().get()
                    .getAsJsonArray("likers").add("1001");
        }
        TopicActivity a = Robolectric.buildActivity(TopicActivity.class, new Intent().putExtra("data", "3").putExtra("data2", "#春日赏花#"))
                .setup().visible().get();
        RecyclerView list = a.findViewById(R.id.rlv_topic);
        // The header counts the topic's posts ("2参与" for two), and the row order is read from the
        // first child only.
        waitUntil("the header and the newest first", () -> "2参与".equals(((TextView) a.findViewById(R.id.tv_topic_partake)).getText().toString())
                && list.getChildCount() == 2 && texts(list.getChildAt(0)).contains("桃花也开了"));
        a.findViewById(R.id.tv_topic_likability).performClick();
        waitUntil("the most liked first", () -> list.getChildCount() == 2 && texts(list.getChildAt(0)).contains("樱花开了"));

        a.findViewById(R.id.tv_topic_edit).performClick();
        Intent send = shadowOf(a).getNextStartedActivity();
        FlowerSendActivity s = Robolectric.buildActivity(FlowerSendActivity.class, send).setup().get();
        ((EditText) s.findViewById(R.id.tet_flower_send_con)).append("梨花");
        s.findViewById(R.id.tv_flower_send).performClick();
        // The started service is built and run by hand; without this no upload happens and the
        // panel never reaches 100%.
        Robolectric.buildService(UpLoadService.class, shadowOf(s).getNextStartedService()).create().startCommand(0, 1);
        waitUntil("the post and the page's panel", () -> "100%".equals(((TextView) a.findViewById(R.id.tv_flower_progress)).getText().toString())
                && a.findViewById(R.id.ll_flower_progress).getVisibility() == View.GONE);
        synchronized (Posts.store()) {
            // Three posts: the two seeded above plus the one just sent.
            assertEquals(3, Posts.store().topicCount("3"));
        }
    }

    @Test
    public void allTopicsOpenOneOrJoinIt() {
        FlowerTopicListActivity a = Robolectric.buildActivity(FlowerTopicListActivity.class).setup().visible().get();
        RecyclerView list = a.findViewById(R.id.rlv_flower_topic_list);
        // Four topics come from the server's data; the wait ends only once all four rows are laid
        // out.
        waitUntil("the topics", () -> list.getChildCount() == 4);
        View row = Posts.row(list, "#兰花养护#");
        row.performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("4", open.getStringExtra("data"));
        row.findViewById(R.id.tv_flower_topic_join).performClick();
        Intent join = shadowOf(a).getNextStartedActivity();
        assertEquals(FlowerSendActivity.class.getName(), join.getComponent().getClassName());
        // Joining carries the topic as an int "data3" (3), while opening the same row carries a
        // string "data" ("4").
        assertEquals(3, join.getIntExtra("data3", 0));
    }
}
