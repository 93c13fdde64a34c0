/*
 * Checks the likes screen for user 1002. It waits for the first list, the likes received, to load,
 * then switches to the likes given. It checks that the liked flower post shows its author, 老园丁,
 * and that clicking it starts FlowerDetailActivity.
 */
package com.ixnemex.shihua.mine;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.flower.FlowerDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.ixnemex.shihua.TestSupport.*;
import static com.ixnemex.shihua.mine.MineCalls.tap;
import static com.ixnemex.shihua.mine.MineCalls.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PraiseActivityTest {

    @Before
    public void setUp() {
        signOut();
    }

    @Test
    public void whoLikedMeAndWhatILikedAreListed() {
        server();
        signIn("1002");
        PraiseActivity page = Robolectric.buildActivity(PraiseActivity.class).setup().get();
        // The likes received come first: answered after the switch, they would replace its list.
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog closes when the first request is answered, so the tab switch only
        // happens after it.
        waitUntil("who liked me", () -> !loading.isShowing());
        // ll_praise_like switches to the list of posts this user liked, shown in the same
        // rv_praise list.
        tap(page.findViewById(R.id.ll_praise_like));
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_praise);
        waitUntil("what I liked", () -> row(list, "阳台的月季开了第一朵 #阳台花园#") != null);
        // Each liked row also names the post's author.
        assertTrue(texts(row(list, "阳台的月季开了第一朵 #阳台花园#")).contains("老园丁"));
        row(list, "阳台的月季开了第一朵 #阳台花园#").performClick();
        assertEquals(FlowerDetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
