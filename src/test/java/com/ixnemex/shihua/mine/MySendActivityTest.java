/*
 * Checks the my-posts screen. Its flower tab lists 1001's flower post, and its comment tab lists
 * 1002's comment, whose click opens the post. A second test starts a forum refresh and switches
 * tabs before it answers. It checks that the answer fills only the forum list and the flower list
 * keeps its own content.
 */
package com.ixnemex.shihua.mine;

import android.support.v7.widget.RecyclerView;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.communitydetail.CommunityDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixnemex.shihua.TestSupport.*;
import static com.ixnemex.shihua.mine.MineCalls.tap;
import static com.ixnemex.shihua.mine.MineCalls.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MySendActivityTest {

    @Before
    public void setUp() {
        signOut();
    }

    @Test
    public void myFlowerPostsAndMyCommentsAreListed() {
        server();
        signIn("1001");
        MySendActivity page = Robolectric.buildActivity(MySendActivity.class).setup().get();
        RecyclerView flowers = (RecyclerView) page.findViewById(R.id.rlv_flower_list);
        waitUntil("my flower post", () -> texts(flowers).contains("阳台的月季开了第一朵 #阳台花园#"));
        signOut();
        signIn("1002");
        MySendActivity other = Robolectric.buildActivity(MySendActivity.class).setup().get();
        // ll_mysend_comment switches to the comment tab before its list is searched.
        tap(other.findViewById(R.id.ll_mysend_comment));
        RecyclerView comments = (RecyclerView) other.findViewById(R.id.rlv_comment_list);
        // The comment row is found by the title of the post it belongs to, 月季越冬的三个要点.
        waitUntil("my comment", () -> row(comments, "月季越冬的三个要点") != null);
        row(comments, "月季越冬的三个要点").performClick();
        assertEquals(CommunityDetailActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    /** A refresh of the forum tab that answers after the user went back to the flower tab fills the forum list, not the flower list. */
    @Test
    public void aLateAnswerStaysWithTheTabThatAskedForIt() {
        server();
        signIn("1001");
        MySendActivity page = Robolectric.buildActivity(MySendActivity.class).setup().get();
        RecyclerView flowers = (RecyclerView) page.findViewById(R.id.rlv_flower_list);
        waitUntil("my flower post", () -> texts(flowers).contains("阳台的月季开了第一朵 #阳台花园#"));
        // The forum tab is opened and loaded once, so its list holds the post before the refresh.
        tap(page.findViewById(R.id.ll_mysend_community));
        RecyclerView posts = (RecyclerView) page.findViewById(R.id.rlv_community_list);
        waitUntil("my forum post", () -> texts(posts).contains("月季越冬的三个要点"));
        SmartRefreshLayout forum = (SmartRefreshLayout) page.findViewById(R.id.srl_community_list);
        // autoRefresh starts a forum reload, and the tab switch right after it makes the answer
        // arrive while the flower tab is current.
        forum.autoRefresh();
        tap(page.findViewById(R.id.ll_mysend_flower));
        // The refresh header shows 刷新完成 when the forum refresh finishes, which marks that the late
        // answer has been handled. Every child of the layout is searched because the header is one
        // of them.
        waitUntil("the forum refresh", () -> {
            for (int i = 0; i < forum.getChildCount(); i++) {
                if (texts(forum.getChildAt(i)).contains("刷新完成")) {
                    return true;
                }
            }
            return false;
        });
        assertTrue(texts(posts).contains("月季越冬的三个要点"));
        assertTrue(texts(flowers).contains("阳台的月季开了第一朵 #阳台花园#"));
        // The forum post's title must not have been put into the flower list by the late answer.
        assertFalse(texts(flowers).contains("月季越冬的三个要点"));
    }
}
