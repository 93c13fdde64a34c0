/*
 * Checks the manager menu on post 806. setUp gives user 1001 the "isadmin" flag in the server
 * store, and tearDown removes it again. The test signs in as 1001 and lets the main screen load
 * its channels, then opens the detail page. From the option menu it marks the post hot and digest
 * and raises the font size. It collects and uncollects the post and starts a report. It then moves
 * the post to another channel and deletes it with a reason. Each step is verified against the
 * server's copy through post(), or against stored preferences or started activities.
 */
package com.ixnemex.shihua.community;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.hc.base.util.SPHelper;
import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.shihua.mine.privateletter.ComplainActivity;
import com.ixnemex.shihua.server.CommunityRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7: a manager's menu on a post: hot, digest, font size, collect, report, move to another channel, delete with a reason. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CommunityManageTest {

    @Before
    public void setUp() {
        server();
        signOut();
        synchronized (server().store) {
            // The flag lives in the server's user record, so it must be set before signIn fetches
            // the user.
            server().store.users.get("1001").addProperty("isadmin", "1");
        }
    }

    @After
    public void tearDown() {
        synchronized (server().store) {
            // Removing the flag after the test keeps it from reaching later tests that use the
            // same store.
            server().store.users.get("1001").remove("isadmin");
        }
    }

    /**
     * Keeps the popup that was latest before the tap and waits for a different instance. The
     * identity compare means even a menu opened again is detected as new.
     */
    private static PopupWindow menu(CommunityDetailActivity a) {
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        a.findViewById(R.id.iv_community_detail_option).performClick();
        waitUntil("menu", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static JsonObject post() {
        synchronized (server().store) {
            // Returns the first post with id 806, read under the store lock, or null once the
            // server has removed it, as the final assertion expects.
            return CommunityRoutes.running.posts.stream().filter(p -> p.get("tid").getAsString().equals("806")).findFirst().orElse(null);
        }
    }

    @Test
    public void managerMenu() {
        signIn("1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_community).performClick();
        // The main screen is built and its channels awaited before the detail page opens, and the
        // move-to-channel dialog later lists channels.
        waitUntil("channels", () -> texts(main.findViewById(R.id.tl_fm_community)).contains("养花心得"));
        CommunityDetailActivity a = CommunityDetailTest.open("806");
        waitUntil("post", () -> texts(a.getWindow().getDecorView()).contains("求推荐耐阴的绿植"));

        PopupWindow pop = menu(a);
        // The same popup instance serves the next five actions.
        pop.getContentView().findViewById(R.id.iv_pop_commnuity_sel).performClick();
        waitUntil("hot", () -> post().get("ishot").getAsInt() == 1);
        pop.getContentView().findViewById(R.id.iv_pop_commnuity_addj).performClick();
        waitUntil("digest", () -> post().get("digest").getAsInt() == 1);
        pop.getContentView().findViewById(R.id.tv_pop_commnuity_large).performClick();
        // A tap on large stores 18 under "fontsize"; 17 is only the default getInt returns when
        // nothing is stored.
        assertEquals(18, SPHelper.getInt(a, "fontsize", 17));
        ImageView collect = pop.getContentView().findViewById(R.id.iv_pop_commnuity_collect);
        collect.performClick();
        waitUntil("collected", () -> post().getAsJsonArray("collectors").toString().contains("1001"));
        collect.performClick();
        // Uncollecting must both clear 1001 from the server's collectors and switch the icon to
        // the switch_off drawable.
        waitUntil("uncollected, and shown so", () -> !post().getAsJsonArray("collectors").toString().contains("1001")
                && shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.switch_off);
        pop.getContentView().findViewById(R.id.ll_pop_commnuity_report).performClick();
        // The report entry only starts ComplainActivity, which is read back from the shadow.
        assertEquals(ComplainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        menu(a).getContentView().findViewById(R.id.ll_pop_commnuity_transfer).performClick();
        AlertDialog to = ShadowAlertDialog.getLatestAlertDialog();
        // The transfer dialog lists channels; item 0 is expected to move the post to fid 51.
        shadowOf(to).clickOnItem(0);
        waitUntil("moved", () -> "51".equals(post().get("fid").getAsString()));

        menu(a).getContentView().findViewById(R.id.tv_pop_commnuity_del).performClick();
        // Confirming the delete opens a reasons popup, detected the same way as in menu().
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        waitUntil("reasons", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        PopupWindow reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(texts(reasons.getContentView()).contains("广告"));
        // Submitting with the reasons as shown must finish the page, record a count of 1 for 806
        // in the server's deleted map, and remove the post.
        reasons.getContentView().findViewById(R.id.tv_del_submit).performClick();
        waitUntil("deleted", () -> a.isFinishing());
        synchronized (server().store) {
            assertEquals(Integer.valueOf(1), CommunityRoutes.running.deleted.get("806"));
        }
        assertEquals(null, post());
    }
}
