/*
 * Covers the community tab for signed-in user 1001. The test waits for the channel tabs and checks
 * the 推荐 feed (unread strip, every post) and the 精华 feed (digest only). It checks a video row,
 * likes a row, opens it and sees it greyed as read. It then adds ten old posts to the server,
 * refreshes to one page and loads more to reach them all. The static helpers find a channel's page
 * fragment by the "data" argument and its feed RecyclerView, and read a post's likers from the
 * server. The detail and publish tests reuse them.
 */
package com.ixnemex.shihua.community;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.shihua.server.CommunityRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1: the community tab shows the channels and each channel's feed (pulled down, paged); a row can be liked and opened. */
@RunWith(RobolectricTestRunner.class)
public class CommunityHomeTest {

    @Before
    public void setUp() {
        server();
        signOut();
    }

    @Test
    public void channelsFeedUnreadLikeAndReadMark() {
        signIn("1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_community).performClick();
        View tabs = main.findViewById(R.id.tl_fm_community);
        // The tabs come from the server, so the test waits until the four listed channels are
        // present.
        waitUntil("channels", () -> texts(tabs).containsAll(java.util.Arrays.asList("推荐", "精华", "养花心得", "花市交易")));
        // fid -1 is the 推荐 page. It exists once the community tab is shown, but its feed still
        // loads asynchronously.
        RecyclerView feed = feed(main, "-1");
        // The 推荐 feed has every post, newest first; 精华 only the digest one; the unread strip counts 1002's reply.
        waitUntil("feed", () -> texts(feed).contains("1条新消息") && texts(feed).contains("月季越冬的三个要点"));
        ((android.support.v4.view.ViewPager) main.findViewById(R.id.vp_fm_community)).setCurrentItem(1);
        waitUntil("digest feed", () -> feed(main, "-2").getAdapter() != null && texts(feed(main, "-2")).contains("月季越冬的三个要点"));
        // 兰花叶子发黄怎么办 is not a digest post, so it must be absent from the 精华 feed.
        assertTrue(!texts(feed(main, "-2")).contains("兰花叶子发黄怎么办"));
        // The video row shows its player.
        feed.scrollToPosition(4);
        waitUntil("video row", () -> feed.findViewHolderForAdapterPosition(4) != null);
        View video = feed.findViewHolderForAdapterPosition(4).itemView;
        assertTrue(texts(video).contains("给多肉换盆的小视频"));
        assertEquals(View.VISIBLE, video.findViewById(R.id.sjp_item_community_only).getVisibility());
        feed.scrollToPosition(0);
        // The test scrolls back so that position 2, the row used below, is laid out again.
        waitUntil("top", () -> feed.findViewHolderForAdapterPosition(2) != null);

        View row = feed.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("兰花叶子发黄怎么办", ((TextView) row.findViewById(R.id.tv_item_community_des)).getText().toString());
        row.findViewById(R.id.iv_item_community_praise).performClick();
        // The like must reach the server's likers and also update the count on the row, which is
        // looked up again in case its holder was rebound.
        waitUntil("like stored and shown", () -> likers("802").contains("1001")
                && "1".equals(((TextView) feed.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.tv_item_community_praise_num)).getText().toString()));

        row.performClick();
        // Robolectric records started activities instead of launching them, so the intent is read
        // back to check the target and the "data" extra, the post id.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CommunityDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("802", open.getStringExtra("data"));
        // The row opened is marked read (gray).
        waitUntil("read mark", () -> main.getResources().getColor(R.color.c99_46) == ((TextView) feed
                .findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_item_community_des)).getCurrentTextColor());

        // Pulled down, the feed reloads its first page (10 posts); loading more appends the older ones.
        int all;
        // The test adds ten deep copies of the post at index 2, with ids 900 to 909 and subjects
        // 旧帖0 to 旧帖9. Their times of 1000 - i make 旧帖9 the oldest. deepCopy keeps the edits off
        // the original post.
        synchronized (server().store) {
            for (int i = 0; i < 10; i++) {
                com.google.gson.JsonObject p = CommunityRoutes.running.posts.get(2).deepCopy();
                p.addProperty("tid", "90" + i);
                p.addProperty("subject", "旧帖" + i);
                p.addProperty("time", 1000L - i);
                CommunityRoutes.running.posts.add(p);
            }
            // The total is read inside the lock, so it counts the same list the server will page
            // through.
            all = CommunityRoutes.running.posts.size();
        }
        CommunityListFragment list = (CommunityListFragment) page(main, "-1");
        // The refresh and load-more callbacks are called directly with a null layout instead of
        // simulating gestures.
        list.onRefresh(null);
        // Eleven items are a ten-post first page plus one more item that the feed's adapter holds
        // besides the posts.
        waitUntil("first page", () -> feed.getAdapter().getItemCount() == 11);
        list.onLoadMore(null);
        // After load more, the adapter holds every post plus that one extra item, so position all
        // is the last post.
        waitUntil("next page", () -> feed.getAdapter().getItemCount() == all + 1);
        feed.scrollToPosition(all);
        waitUntil("oldest last", () -> feed.findViewHolderForAdapterPosition(all) != null
                && texts(feed.findViewHolderForAdapterPosition(all).itemView).contains("旧帖9"));
    }

    /** The page (CommunityListFragment) of a channel's tab (fid -1 推荐, -2 精华), once it is made. */
    static Fragment page(MainActivity main, String fid) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment p : f instanceof CommunityFragment ? f.getChildFragmentManager().getFragments() : new java.util.ArrayList<Fragment>()) {
                if (p.getView() != null && fid.equals(p.getArguments().getString("data"))) {
                    return p;
                }
            }
        }
        return null;
    }

    static RecyclerView feed(MainActivity main, String fid) {
        Fragment p = page(main, fid);
        // Returns null while the page has not been made, which the waitUntil conditions rely on.
        return p == null ? null : (RecyclerView) p.getView().findViewById(R.id.rlv_fm_community_list);
    }

    static List<String> likers(String tid) {
        // Parses the post's likers array with Gson into a List, read under the store lock, and
        // returns null when no post has that id.
        synchronized (server().store) {
            for (com.google.gson.JsonObject p : CommunityRoutes.running.posts) {
                if (p.get("tid").getAsString().equals(tid)) {
                    return new com.google.gson.Gson().fromJson(p.get("likers"), List.class);
                }
            }
        }
        return null;
    }
}
