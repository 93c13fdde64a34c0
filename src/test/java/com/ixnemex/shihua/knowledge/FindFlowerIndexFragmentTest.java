/*
 * Opens MainActivity's knowledge tab signed out, selects tab 4 and waits for the
 * FindFlowerIndexFragment's list to hold four plants. Drawing the list onto a canvas checks that
 * the last three texts drawn are the letter bars "H", "L" and "Y". The hot-plants header must show
 * two named plants. Tapping the second row starts PlantIndexActivity with id "3" and its name, and
 * the header's image starts FlowerIdentificationActivity.
 */
package com.ixnemex.shihua.knowledge;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.knowledge.findflower.FindFlowerIndexFragment;
import com.ixnemex.shihua.knowledge.findflower.PlantIndexActivity;
import com.ixnemex.shihua.knowledge.floweridentifiy.FlowerIdentificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 找花 (the last tab of MainActivity's 知识): hot plants and plants under their letters. */
@RunWith(RobolectricTestRunner.class)
public class FindFlowerIndexFragmentTest {

    @Test
    public void listsPlantsAndOpensOneOrIdentification() {
        server();
        signOut();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KnowledgeFragment knowledge = KnowledgeFragmentTest.openKnowledgeTab(main);
        ((TabLayout) knowledge.getView().findViewById(R.id.tl_knowledge)).getTabAt(4).select();
        // A one-element array so the polling lambda can keep the fragment it finds for use after
        // the wait.
        Fragment[] index = new Fragment[1];
        waitUntil("plants", () -> {
            for (Fragment f : knowledge.getChildFragmentManager().getFragments()) {
                // Keeps the last attached FindFlowerIndexFragment that has a view; the fragment
                // may not exist yet on early polls.
                index[0] = f instanceof FindFlowerIndexFragment && f.getView() != null ? f : index[0];
            }
            RecyclerView all = index[0] == null ? null : (RecyclerView) index[0].getView().findViewById(R.id.rlv_find_flower_index);
            return all != null && all.getAdapter() != null && all.getAdapter().getItemCount() == 4;
        });
        RecyclerView all = (RecyclerView) index[0].getView().findViewById(R.id.rlv_find_flower_index);
        // Drawn, each group's first plant stands under its letter bar.
        Canvas canvas = new Canvas(Bitmap.createBitmap(all.getWidth(), all.getHeight(), Bitmap.Config.ARGB_8888));
        // Draws the whole list into a bitmap of its own size, so the canvas records every text
        // draw.
        all.draw(canvas);
        int drawn = shadowOf(canvas).getTextHistoryCount();
        // The last three text draws are read in order; the letters must come out as "H", "L", "Y"
        // after the rows' own text.
        assertEquals(Arrays.asList("H", "L", "Y"), Arrays.asList(shadowOf(canvas).getDrawnTextEvent(drawn - 3).text,
                shadowOf(canvas).getDrawnTextEvent(drawn - 2).text, shadowOf(canvas).getDrawnTextEvent(drawn - 1).text));
        View hot = index[0].getView().findViewById(R.id.rlv_head_find_flower);
        assertTrue(texts(hot).containsAll(Arrays.asList("月季", "绿萝")));
        // Row 1 is expected to be the plant with id "3" and name "蝴蝶兰", passed as "data" and
        // "data2".
        all.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent plant = shadowOf(main).getNextStartedActivity();
        assertEquals(PlantIndexActivity.class.getName(), plant.getComponent().getClassName());
        assertEquals(Arrays.asList("3", "蝴蝶兰"), Arrays.asList(plant.getStringExtra("data"), plant.getStringExtra("data2")));
        // Pending main-looper tasks run before the next tap, so the next started activity is the
        // one it opens.
        shadowOf(Looper.getMainLooper()).idle();
        index[0].getView().findViewById(R.id.iv_head_find_flower).performClick();
        assertEquals(FlowerIdentificationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
