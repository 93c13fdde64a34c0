/*
 * Opens the detail of post 802 as user 1001 and taps the post's channel label. It then checks that
 * the activity this starts shows that channel's feed without a post from another channel. Tapping
 * the row for 802 in that feed must reopen the post's detail with 802 in data and set
 * Global.COMMUNITY_SEND_TYPE to 6. The tall h2000dp screen makes the feed lay out enough rows for
 * the wanted one to be a child.
 */
package com.ixnemex.shihua.community;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.shihua.utils.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J4: a post's channel name opens that channel's own feed, whose rows open their posts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BlockActivityTest {

    @Before
    public void setUp() {
        // The server is made fresh before the session is cleared.
        server();
        signOut();
    }

    @Test
    public void theChannelFeedShowsOnlyItsPosts() {
        signIn("1001");
        CommunityDetailActivity detail = CommunityDetailTest.open("802");
        View head = detail.getWindow().getDecorView();
        waitUntil("post", () -> texts(head).contains("兰花叶子发黄怎么办"));
        head.findViewById(R.id.tv_commnuity_head_block).performClick();
        Intent channel = shadowOf(detail).getNextStartedActivity();
        assertEquals(BlockActivity.class.getName(), channel.getComponent().getClassName());

        BlockActivity block = Robolectric.buildActivity(BlockActivity.class, channel).setup().get();
        RecyclerView feed = block.findViewById(R.id.rlv_fm_community_list);
        // The channel name in the header and the post in the feed must both be shown before the
        // feed is checked.
        waitUntil("channel feed", () -> texts(block.getWindow().getDecorView()).contains("病虫害")
                && texts(feed).contains("兰花叶子发黄怎么办"));
        assertFalse(texts(feed).contains("月季越冬的三个要点"));
        // The type is set to 0 first, so a later 6 can only come from the row tap.
        Global.COMMUNITY_SEND_TYPE = 0;
        // The row is found by its text among the laid-out children, since its position in the feed
        // is not fixed.
        for (int i = 0; i < feed.getChildCount(); i++) {
            if (texts(feed.getChildAt(i)).contains("兰花叶子发黄怎么办")) {
                feed.getChildAt(i).performClick();
            }
        }
        Intent open = shadowOf(block).getNextStartedActivity();
        assertEquals(CommunityDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("802", open.getStringExtra("data"));
        assertEquals(6, Global.COMMUNITY_SEND_TYPE);
    }
}
