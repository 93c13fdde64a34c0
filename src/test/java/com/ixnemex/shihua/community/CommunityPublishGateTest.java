/*
 * Checks that publishing in a channel is gated by points. User 1002 is given 60 points. On pager
 * page 5, the text entry of the publish menu shows a tip naming 不足100, and the tip's link starts
 * IntegralTaskActivity. On page 3, the video entry instead starts CommunitySendActivity with that
 * channel's id, name and other extras. publish opens the menu, taps an entry and waits for the
 * menu to close.
 */
package com.ixnemex.shihua.community;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;

import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.communitysend.CommunitySendActivity;
import com.ixnemex.shihua.mine.integral.IntegralTaskActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3: publishing in a channel asks for its points; too few show the tip that leads to the points tasks. */
@RunWith(RobolectricTestRunner.class)
public class CommunityPublishGateTest {

    @Before
    public void setUp() {
        server();
        signOut();
    }

    /**
     * rl_bk being visible marks the publish menu as open, so the helper waits for it before
     * tapping the entry and waits for it to hide afterwards.
     */
    private static void publish(MainActivity main, int what) {
        main.findViewById(R.id.iv_fm_community_publish).performClick();
        waitUntil("publish menu", () -> main.findViewById(R.id.rl_bk).getVisibility() == View.VISIBLE);
        main.findViewById(what).performClick();
        waitUntil("menu closed", () -> main.findViewById(R.id.rl_bk).getVisibility() != View.VISIBLE);
    }

    @Test
    public void tooFewPointsShowTheTipEnoughOpenTheEditor() {
        synchronized (server().store) {
            // Points are set in the server record before signIn, so the signed-in user carries 60.
            server().store.users.get("1002").addProperty("jifen", "60");
        }
        signIn("1002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_community).performClick();
        waitUntil("channels", () -> texts(main.findViewById(R.id.tl_fm_community)).contains("花市交易"));
        ViewPager pages = main.findViewById(R.id.vp_fm_community);
        pages.setCurrentItem(5);
        publish(main, R.id.ll_fm_community_text);
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // texts yields a list, so toString is used to find 不足100 as a substring of the joined
        // text.
        assertTrue(tip.isShowing() && texts(tip.getContentView()).toString().contains("不足100"));
        tip.getContentView().findViewById(R.id.tv_tip_integral).performClick();
        assertEquals(IntegralTaskActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Page 3 is the 病虫害 channel, fid 52, as the extras checked below show. Its threshold lets
        // 60 points through.
        pages.setCurrentItem(3);
        publish(main, R.id.ll_fm_community_video);
        Intent compose = shadowOf(main).getNextStartedActivity();
        assertEquals(CommunitySendActivity.class.getName(), compose.getComponent().getClassName());
        assertEquals("52", compose.getStringExtra("data"));
        assertEquals("病虫害", compose.getStringExtra("data2"));
        // The video entry sets data3 to 1, and data6 carries a list of two elements.
        assertEquals(1, compose.getIntExtra("data3", -1));
        assertEquals(2, ((java.util.List<?>) compose.getSerializableExtra("data6")).size());
    }
}
