/*
 * Covers the flower tab of MainActivity while signed out, computing expected values from the store
 * rather than hard-coding them. Eleven old posts and one recent post with three pictures are
 * seeded, and a saved timestamp 150 minutes back sets what counts as new for the refresh banner.
 * The test then pages once, opens the picture viewer, copies a post's text, and switches to the
 * hot and topic tabs. It waits on the list after each step because the requests finish
 * asynchronously.
 */
package com.ixnemex.shihua.flower;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.hc.base.util.SPHelper;
import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.flower.topic.TopicActivity;
import com.ixnemex.shihua.utils.viewpictures.PreviewPicturesDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Comparator;

import static com.ixnemex.shihua.TestSupport.server;
import static com.ixnemex.shihua.TestSupport.signOut;
import static com.ixnemex.shihua.TestSupport.texts;
import static com.ixnemex.shihua.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The flower feed (J10): the new-posts banner, paging, the picture grid and viewer, copy, the hot and topic tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class FlowerFeedTest {

    @Test
    public void bannerPagingPicturesCopyAndTabs() {
        signOut();
        for (int i = 0; i < 11; i++) {
            // Each post is 3000 or more minutes old, so none falls inside the 150-minute window,
            // but all add to the total used for paging.
            Posts.add("1002", "去年的旧帖" + i, 3000 + i);
        }
        String tid = Posts.add("1001", "三盆铁线莲", 1);
        synchronized (Posts.store()) {
            JsonArray img = new JsonArray();
            for (int i = 0; i < 3; i++) {
                img.add(server().baseUrl() + "shihua/clematis" + i + ".jpg");
            }
            Posts.get(tid).add("img", img);
            Posts.get(tid).add("imgthumb", img);
            // The same three URLs go into both img and imgthumb; the check below expects the row's
            // three-picture layout to be visible.
            Posts.get(tid).addProperty("attachment", "2");
        }
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // The value is saved as int seconds, while store times are milliseconds. So the count
        // below uses 150 * 60000 for the same window.
        SPHelper.saveInt(app, "currenttimemillis_new", (int) (System.currentTimeMillis() / 1000 - 150 * 60));
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        RecyclerView list = a.findViewById(R.id.rlv_flower);
        long fresh;
        synchronized (Posts.store()) {
            // Counts stored posts newer than the window; the banner must report exactly this
            // number.
            fresh = Posts.store().flowers.stream().filter(p -> p.get("time").getAsLong() > System.currentTimeMillis() - 150 * 60000).count();
        }
        waitUntil("the banner", () -> ("刷新成功，已更新" + fresh + "条内容").equals(((TextView) a.findViewById(R.id.tv_flower_refresh)).getText().toString()));

        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof FlowerFragment) {
                ((FlowerFragment) f).onLoadMore(a.findViewById(R.id.srl_flower));
            }
        }
        int all;
        synchronized (Posts.store()) {
            // After one more page the list should hold every post up to a cap of 20. The wait
            // below adds one for the head row.
            all = Math.min(20, Posts.store().flowers.size());
        }
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == 1 + all);

        View row = Posts.row(list, "三盆铁线莲");
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_flower_img_three).getVisibility());
        row.findViewById(R.id.iv_flower_three_img2).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PreviewPicturesDialog);
        row.findViewById(R.id.tv_flower_con).performLongClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals("三盆铁线莲", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        String hottest;
        synchronized (Posts.store()) {
            // The most liked post is chosen by the size of its likers array.
            hottest = Posts.store().flowers.stream().max(Comparator.comparingInt(p -> p.getAsJsonArray("likers").size())).get().get("message").getAsString();
        }
        a.findViewById(R.id.ll_flower_choice).performClick();
        // Child 0 is the head row, so the hot tab must show the most liked post at child 1.
        waitUntil("the most liked first", () -> list.getChildCount() > 1 && texts(list.getChildAt(1)).contains(hottest));

        a.findViewById(R.id.ll_flower_topic).performClick();
        // The topic tab must show its strip in the head row and must list the first named post but
        // not the second.
        waitUntil("the topic strip and posts with topics", () -> list.getChildCount() > 1 && list.getChildAt(0).findViewById(R.id.ll_flower_topic).isShown()
                && Posts.row(list, "阳台的月季开了第一朵") != null && Posts.row(list, "今天给多肉浇了水") == null);
        list.getChildAt(0).findViewById(R.id.rl_flower_topic).performClick();
        assertEquals(TopicActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
