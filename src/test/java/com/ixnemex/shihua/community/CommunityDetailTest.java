/*
 * Tests the post detail screen as user 1002 on post 801. Ten replies by 1002 are first added to
 * the server's copy, so the replies span two pages. The test checks the post and the first reply's
 * floor label, flips the order, picks page 2 from the page popup, and narrows to the author's
 * replies. It then takes back a like, opens share and follows the author. open and floor are
 * static, and other tests reuse them. The h2000dp qualifier gives a tall screen, so more rows are
 * laid out at once.
 */
package com.ixnemex.shihua.community;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.shihua.server.CommunityRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5: a post's page shows the post and its reply pages (in either order, or the author's only); like, share, follow. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CommunityDetailTest {

    @Before
    public void setUp() {
        server();
        signOut();
    }

    /**
     * The post id travels in the "data" extra, and setup() resumes the activity, so its views can
     * be queried at once.
     */
    static CommunityDetailActivity open(String tid) {
        return Robolectric.buildActivity(CommunityDetailActivity.class, new Intent().putExtra("data", tid)).setup().get();
    }

    /**
     * Returns the floor label at an adapter position of the detail list, or null when that
     * position has no view holder, either because it is not laid out or because it lies past the
     * end. The check floor(a, 2) == null below relies on that null.
     */
    static String floor(CommunityDetailActivity a, int row) {
        RecyclerView list = a.findViewById(R.id.rlv_item_community_detail_head);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(row);
        return h == null ? null : ((TextView) h.itemView.findViewById(R.id.tv_community_detail_floor)).getText().toString();
    }

    @Test
    public void postRepliesOrderAuthorOnlyLikeAndFollow() {
        signIn("1002");
        // The server's data is read and written under the store's monitor, the same lock every
        // other access in these tests takes.
        synchronized (server().store) {
            for (JsonObject p : CommunityRoutes.running.posts) {
                // The loop condition is true only for post 801, so every other post runs zero
                // times. The ids are 950 to 959 and the messages 第3条 to 第12条, following the two
                // replies already there.
                for (int i = 0; i < 10 && p.get("tid").getAsString().equals("801"); i++) {
                    JsonObject r = new JsonObject();
                    r.addProperty("rid", "95" + i);
                    r.addProperty("authorid", "1002");
                    r.addProperty("message", "第" + (i + 3) + "条");
                    r.addProperty("time", System.currentTimeMillis());
                    r.add("img", new JsonArray());
                    r.add("likers", new JsonArray());
                    p.getAsJsonArray("replies").add(r);
                }
            }
        }
        CommunityDetailActivity a = open("801");
        View screen = a.getWindow().getDecorView();
        waitUntil("post and replies", () -> texts(screen).containsAll(Arrays.asList("月季越冬的三个要点", "老园丁",
                "一、入冬前重剪，留三到五个芽点。", "学到了，谢谢分享", "谢谢支持")) && "1楼".equals(floor(a, 1)));
        assertTrue(texts(screen).contains("兰花姐：学到了，谢谢分享"));

        screen.findViewById(R.id.tv_commnuity_head_order).performClick();
        // With twelve replies, latest-first order puts 12楼 at row 1.
        waitUntil("latest first", () -> "12楼".equals(floor(a, 1)));
        // From reply page 2 of 2, the author's replies only: one page, on the first page's list.
        screen.findViewById(R.id.tv_commnuity_head_page).performClick();
        // Idling the main looper lets the page popup be built and shown before it is read as the
        // latest popup.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pages = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rlv_pop_page);
        // Position 1 in the popup's list picks page 2.
        pages.findViewHolderForAdapterPosition(1).itemView.performClick();
        TextView page = screen.findViewById(R.id.tv_commnuity_head_page);
        waitUntil("page 2", () -> "2/2".equals(page.getText().toString()));
        TextView host = a.findViewById(R.id.tv_community_detail_floor_host);
        host.performClick();
        // The ten added replies are by 1002, not by the author, so only 2楼 remains. The list then
        // has a single reply row, and the page label falls back to 1/1.
        waitUntil("the author's replies only", () -> "2楼".equals(floor(a, 1)) && floor(a, 2) == null);
        assertEquals("全部", host.getText().toString());
        assertEquals("1/1", page.getText().toString());

        View bar = (View) a.findViewById(R.id.iv_community_detail_praise).getParent();
        TextView likes = bar.findViewById(R.id.tv_community_detail_praise_num);
        // The like count starts at 1, and the tap below takes 1002's like back, both on screen and
        // in the server's likers.
        assertEquals("1", likes.getText().toString());
        a.findViewById(R.id.iv_community_detail_praise).performClick();
        waitUntil("like taken back", () -> "0".equals(likes.getText().toString()));
        assertFalse(CommunityHomeTest.likers("801").contains("1002"));

        a.findViewById(R.id.iv_community_detail_share).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        TextView follow = screen.findViewById(R.id.tv_commnuity_head_follow);
        follow.performClick();
        waitUntil("following", () -> "已关注".equals(follow.getText().toString()));
        synchronized (server().store) {
            // follows is keyed by the follower, so 1002's set must now hold the author 1001.
            assertTrue(server().store.follows.get("1002").contains("1001"));
        }
    }
}
