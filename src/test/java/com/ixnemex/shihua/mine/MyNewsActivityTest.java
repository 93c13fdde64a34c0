package com.ixnemex.shihua.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.shihua.knowledge.knowledgedetail.KnowledgeDetailActivity;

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

    @Test
    public void repliesToMeAndSystemNoticesOpenWhatTheyAreAbout() {
        server();
        signIn("1001");
        MyNewsActivity page = Robolectric.buildActivity(MyNewsActivity.class).setup().get();
        RecyclerView replies = (RecyclerView) page.findViewById(R.id.rlv_news_reply_me);
        waitUntil("a reply to my post", () -> row(replies, "学到了，谢谢分享") != null);
        row(replies, "学到了，谢谢分享").performClick();
        Intent post = shadowOf(page).getNextStartedActivity();
        assertEquals(CommunityDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("801", post.getStringExtra("data"));

        tap(page.findViewById(R.id.ll_news_system));
        RecyclerView notices = (RecyclerView) page.findViewById(R.id.rlv_news_system);
        waitUntil("the notices", () -> row(notices, "新文章：月季怎么浇水") != null);
        row(notices, "新文章：月季怎么浇水").performClick();
        assertEquals(KnowledgeDetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
