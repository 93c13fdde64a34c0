package com.ixnemex.shihua.community;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.hc.base.util.SPHelper;
import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.R;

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

/** J2: the channel editor takes a channel out of the tabs and adds another; saved, the tabs follow. */
@RunWith(RobolectricTestRunner.class)
public class ChannelEditorTest {

    @Before
    public void setUp() {
        server();
        signOut();
    }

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
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_community).performClick();
        View tabs = main.findViewById(R.id.tl_fm_community);
        waitUntil("channels", () -> texts(tabs).contains("病虫害"));
        main.findViewById(R.id.iv_fm_community).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView grid = pop.getContentView().findViewById(R.id.rlv_channel);
        waitUntil("editor", () -> cell(grid, "编辑") != null);
        grid.getChildAt(0).findViewById(R.id.tv_channel_edit).performClick();
        waitUntil("edit mode", () -> cell(grid, "完成") != null);
        cell(grid, "病虫害").performClick();
        waitUntil("moved to more", () -> cell(grid, "+ 病虫害") != null);
        cell(grid, "+ 病虫害").performClick();
        waitUntil("back in mine", () -> cell(grid, "病虫害") != null);
        cell(grid, "多肉").performClick();
        waitUntil("moved to more", () -> cell(grid, "+ 多肉") != null);
        pop.getContentView().findViewById(R.id.iv_channel_close).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("tabs rebuilt", () -> !texts(tabs).contains("多肉") && texts(tabs).contains("病虫害"));
        List<String> saved = new ArrayList<>();
        for (CommunityTabEntity t : SPHelper.getDataList(main, "mychannels", CommunityTabEntity.class)) {
            saved.add(t.getName());
        }
        assertEquals("[推荐, 精华, 养花心得, 花市交易, 病虫害]", saved.toString());
        assertEquals("多肉", SPHelper.getDataList(main, "morechannels", CommunityTabEntity.class).get(0).getName());
        assertFalse(pop.isShowing());
    }
}
