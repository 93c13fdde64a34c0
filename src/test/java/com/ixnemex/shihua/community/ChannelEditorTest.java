/*
 * Runs the community tab's channel editor end to end under Robolectric. The test opens the editor
 * popup from the tab strip and turns on edit mode. It moves 病虫害 to the more list and back, drags
 * it one row up with synthetic touch events, and moves 多肉 out. It then closes the editor and
 * confirms the save dialog. The saved "mychannels" list, the rebuilt tabs and the "morechannels"
 * list must all agree. Last, with an RxJava error handler collecting errors, a new post and a
 * repeat tap on the community button must reload the shown feed and collect nothing.
 */
package com.ixnemex.shihua.community;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.hc.base.util.SPHelper;
import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.R;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2: the channel editor takes a channel out of the tabs, adds another and reorders by drag; saved, the tabs follow. */
@RunWith(RobolectricTestRunner.class)
public class ChannelEditorTest {

    @Before
    public void setUp() {
        server();
        signOut();
    }

    /**
     * Searches only the children the grid has laid out, so null means no matching cell is attached
     * yet, and the waitUntil conditions below rely on that. texts yields a list, so contains needs
     * an exact match: "病虫害" and "+ 病虫害" find different cells.
     */
    private static View cell(RecyclerView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).contains(name)) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void removeAddAndSave() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the first click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_community).performClick();
        View tabs = main.findViewById(R.id.tl_fm_community);
        // The tabs are filled from the server's channel list, so the test waits for 病虫害 before
        // opening the editor.
        waitUntil("channels", () -> texts(tabs).contains("病虫害"));
        main.findViewById(R.id.iv_fm_community).performClick();
        // The editor is a PopupWindow, not part of the activity's layout, so it is reached through
        // the application shadow's latest popup.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView grid = pop.getContentView().findViewById(R.id.rlv_channel);
        waitUntil("editor", () -> cell(grid, "编辑") != null);
        // The edit toggle sits in child 0, and its label turns from 编辑 to 完成 once edit mode is on.
        grid.getChildAt(0).findViewById(R.id.tv_channel_edit).performClick();
        waitUntil("edit mode", () -> cell(grid, "完成") != null);
        // In edit mode a tap on one of my cells moves it to the more list, where it shows with a
        // "+ " prefix; tapping that cell brings it back.
        cell(grid, "病虫害").performClick();
        waitUntil("moved to more", () -> cell(grid, "+ 病虫害") != null);
        cell(grid, "+ 病虫害").performClick();
        waitUntil("back in mine", () -> cell(grid, "病虫害") != null);
        // A long press lifts 病虫害; dragged one row up onto 养花心得, it goes in before it.
        View from = cell(grid, "病虫害"), to = cell(grid, "养花心得");
        // getLeft and getTop are relative to the grid, so x and y are the centre of the 病虫害 cell
        // in the grid's own coordinates.
        float x = from.getLeft() + from.getWidth() / 2f, y = from.getTop() + from.getHeight() / 2f;
        // The DOWN event comes before the long click, so there is a pointer position for the drag
        // to start from.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        from.performLongClick();
        for (int i = 1; i <= 3; i++) {
            // The pointer moves to from's centre shifted by the row offset less one pixel, so it
            // lands just inside the 养花心得 cell. For example, with from top 300, height 100 and to
            // top 200, y is 350 and the target is 350 + 200 - 300 - 1 = 249. Event times 1 to 3
            // follow the DOWN at 0.
            grid.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, x, y + to.getTop() - from.getTop() - 1, 0));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 4, MotionEvent.ACTION_UP, x, y + to.getTop() - from.getTop() - 1, 0));
        // Adapter positions 3 and 4 match indexes 2 and 3 of the saved list checked below, so one
        // cell comes before the first channel in the grid.
        waitUntil("dragged", () -> texts(grid.findViewHolderForAdapterPosition(3).itemView).contains("病虫害")
                && texts(grid.findViewHolderForAdapterPosition(4).itemView).contains("养花心得"));
        cell(grid, "多肉").performClick();
        waitUntil("moved to more", () -> cell(grid, "+ 多肉") != null);
        pop.getContentView().findViewById(R.id.iv_channel_close).performClick();
        // Closing the editor after changes raises a confirm dialog; only its positive button
        // saves.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The tabs are rebuilt asynchronously, so the test waits until 多肉 is gone and 病虫害 is back
        // before reading the saved lists.
        waitUntil("tabs rebuilt", () -> !texts(tabs).contains("多肉") && texts(tabs).contains("病虫害"));
        List<String> saved = new ArrayList<>();
        for (CommunityTabEntity t : SPHelper.getDataList(main, "mychannels", CommunityTabEntity.class)) {
            saved.add(t.getName());
        }
        // 病虫害 sits before 养花心得 because of the drag, and 多肉 is missing because it was moved out.
        assertEquals("[推荐, 精华, 病虫害, 养花心得, 花市交易]", saved.toString());
        assertEquals(saved, texts(tabs));
        // Only the first entry of the more list is checked.
        assertEquals("多肉", SPHelper.getDataList(main, "morechannels", CommunityTabEntity.class).get(0).getName());
        assertFalse(pop.isShowing());
        // The pages taken out keep their bus subscription; the repeat tap still reloads the shown channel.
        List<Throwable> uncaught = new ArrayList<>();
        // RxJavaPlugins sends errors that can't be delivered to this handler instead of throwing,
        // so the assertion below can prove none occurred.
        RxJavaPlugins.setErrorHandler(uncaught::add);
        try {
            newCommunityPost();
            main.findViewById(R.id.rb_community).performClick();
            // The text 新来的花友报到 is expected to come from the post that newCommunityPost adds.
            waitUntil("the shown channel reloaded", () -> texts(main.getWindow().getDecorView()).contains("新来的花友报到"));
            assertEquals(new ArrayList<Throwable>(), uncaught);
        } finally {
            // Resetting in finally keeps the collecting handler from outliving this test, even
            // when an assertion fails.
            RxJavaPlugins.reset();
        }
    }
}
