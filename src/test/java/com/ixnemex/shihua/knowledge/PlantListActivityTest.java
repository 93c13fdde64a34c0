/*
 * Opens PlantListActivity by plant name with data2 set to false, once for a plant with articles
 * and once for one without. For the first, the list must hold two articles and its first row must
 * open KnowledgeDetailActivity for article "112". For the second, the tv_plant_list note must be
 * visible and name the plant.
 */
package com.ixnemex.shihua.knowledge;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.knowledge.floweridentifiy.PlantListActivity;
import com.ixnemex.shihua.knowledge.knowledgedetail.KnowledgeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The articles about an identified plant, or the note that it isn't covered yet. */
@RunWith(RobolectricTestRunner.class)
public class PlantListActivityTest {

    /**
     * Builds a new activity on each call, so both screens in the test exist side by side.
     */
    private static PlantListActivity open(String name) {
        return Robolectric.buildActivity(PlantListActivity.class, new Intent().putExtra("data", name).putExtra("data2", false)).setup().get();
    }

    @Test
    public void listsTheArticlesOrSaysNoneYet() {
        server();
        signOut();
        PlantListActivity plant = open("绿萝");
        RecyclerView list = (RecyclerView) plant.findViewById(R.id.rlv_plant_list);
        waitUntil("articles", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(plant).getNextStartedActivity();
        assertEquals(KnowledgeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("112", detail.getStringExtra("data"));

        PlantListActivity none = open("仙人掌");
        TextView note = (TextView) none.findViewById(R.id.tv_plant_list);
        // isShown needs the note and all its parents visible, so a note that is filled in but
        // hidden doesn't pass.
        waitUntil("note", () -> note.isShown() && "花花识花暂未收录“仙人掌”哦".equals(note.getText().toString()));
    }
}
