package com.ixnemex.shihua.knowledge;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.knowledge.findflower.CommunityActivity;
import com.ixnemex.shihua.knowledge.findflower.PlantIndexActivity;
import com.ixnemex.shihua.knowledge.findflower.PlantTypeActivity;
import com.ixnemex.shihua.knowledge.floweridentifiy.PlantListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A plant's index page: its header and sections, and the tiles leading to identification, lists and the forum. */
@RunWith(RobolectricTestRunner.class)
public class PlantIndexActivityTest {

    private PlantIndexActivity plant;

    /**
     * Idles the main looper so pending loading work runs before the click. It then returns the
     * next started activity, so each call takes exactly one intent.
     */
    private Intent tap(int tile) {
        shadowOf(Looper.getMainLooper()).idle();
        plant.findViewById(tile).performClick();
        return shadowOf(plant).getNextStartedActivity();
    }

    @Test
    public void showsThePlantAndLeadsOn() {
        server();
        signOut();
        // "data" is the plant id and "data2" its name.
        plant = Robolectric.buildActivity(PlantIndexActivity.class, new Intent().putExtra("data", "1").putExtra("data2", "月季")).setup().get();
        RecyclerView list = (RecyclerView) plant.findViewById(R.id.rlv_plant_index);
        // The header view may not exist before loading ends, hence the null check before reading
        // its text.
        waitUntil("plant", () -> plant.findViewById(R.id.tv_plant_hm) != null
                && "月季".equals(((TextView) plant.findViewById(R.id.tv_plant_hm)).getText().toString()));
        assertEquals("（6）", ((TextView) plant.findViewById(R.id.tv_plant_pics)).getText().toString());
        // At least four sections are required, not an exact number.
        assertTrue(list.getAdapter().getItemCount() >= 4);

        // The first tile opens PlantListActivity with data2 set to true; PlantListActivityTest
        // opens the same screen with false.
        Intent identify = tap(R.id.ll_plant_top_1);
        assertEquals(PlantListActivity.class.getName(), identify.getComponent().getClassName());
        assertTrue(identify.getBooleanExtra("data2", false));
        // The second tile passes the kind key "yanghu" and the plant id "1" as data2 and data3,
        // the same extras PlantTypeActivityTest builds by hand.
        Intent care = tap(R.id.ll_plant_top_2);
        assertEquals(PlantTypeActivity.class.getName(), care.getComponent().getClassName());
        assertEquals(Arrays.asList("yanghu", "1"), Arrays.asList(care.getStringExtra("data2"), care.getStringExtra("data3")));
        // The forum tile passes the plant name, not its id.
        Intent forum = tap(R.id.ll_plant_top_7);
        assertEquals(CommunityActivity.class.getName(), forum.getComponent().getClassName());
        assertEquals("月季", forum.getStringExtra("data"));
    }

    @Test
    public void aLinkWithTheNameShowsTheLoadingDialogUntilThePlantIsShown() {
        server();
        signOut();
        // No extras are given, so the name must come from the URI's query.
        plant = Robolectric.buildActivity(PlantIndexActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("shihua://plant?Pname=月季"))).setup().get();
        // Asserted right after setup, before any wait, so the dialog has to be shown while loading
        // is still pending.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitUntil("plant", () -> plant.findViewById(R.id.tv_plant_hm) != null
                && "月季".equals(((TextView) plant.findViewById(R.id.tv_plant_hm)).getText().toString()));
        // Once the plant is shown, the latest dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
