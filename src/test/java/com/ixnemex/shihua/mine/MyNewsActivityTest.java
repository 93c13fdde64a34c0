/*
 * Checks the messages screen for user 1001: the unread badge on the system tab, a reply to the
 * user's post, and a system notice. Clicking the reply starts CommunityDetailActivity with the
 * post's id. Clicking the notice starts KnowledgeDetailActivity. The badge depends on
 * Global.unread, which MainActivity fills from the server, so the main screen must be started and
 * allowed to finish that call first.
 */
package com.ixnemex.shihua.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.shihua.knowledge.knowledgedetail.KnowledgeDetailActivity;
import com.ixnemex.shihua.utils.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixnemex.shihua.TestSupport.*;
import static com.ixnemex.shihua.mine.MineCalls.tap;
import static com.ixnemex.shihua.mine.MineCalls.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyNewsActivityTest {

    @Before
    public void setUp() {
        signOut();
    }

    /** The system tab's badge shows while 1001 has unread notices (counted when the app starts). */
    @Test
    public void repliesToMeAndSystemNoticesOpenWhatTheyAreAbout() {
        server();
        signIn("1001");
        // Resetting Global.unread lets the wait below see the count fetched by this start, not one
        // left from an earlier test.
        Global.unread = null;
        // MainActivity is built only to trigger the unread-count request.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil("the unread counts", () -> Global.unread != null);
        MyNewsActivity page = Robolectric.buildActivity(MyNewsActivity.class).setup().get();
        // The badge is taken as the second child of the system tab label's parent, so a change to
        // that layout's child order changes what is tested.
        View badge = ((ViewGroup) page.findViewById(R.id.tv_news_system).getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge is a dot: as tall as it is wide.
        badge.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(badge.getMeasuredWidth(), badge.getMeasuredHeight());
        RecyclerView replies = (RecyclerView) page.findViewById(R.id.rlv_news_reply_me);
        waitUntil("a reply to my post", () -> row(replies, "学到了，谢谢分享") != null);
        row(replies, "学到了，谢谢分享").performClick();
        Intent post = shadowOf(page).getNextStartedActivity();
        assertEquals(CommunityDetailActivity.class.getName(), post.getComponent().getClassName());
        // The extra carries 801, the id of the post that was replied to, not an id of the reply
        // itself.
        assertEquals("801", post.getStringExtra("data"));

        // ll_news_system switches the page to the system notices list.
        tap(page.findViewById(R.id.ll_news_system));
        RecyclerView notices = (RecyclerView) page.findViewById(R.id.rlv_news_system);
        waitUntil("the notices", () -> row(notices, "新文章：月季怎么浇水") != null);
        row(notices, "新文章：月季怎么浇水").performClick();
        assertEquals(KnowledgeDetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
