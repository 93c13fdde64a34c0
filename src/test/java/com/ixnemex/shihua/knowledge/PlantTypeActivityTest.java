/*
 * Opens PlantTypeActivity for one plant and kind, waits for its four articles, checks two titles
 * among the row texts, and checks that tapping the first row opens KnowledgeDetailActivity for
 * article "101".
 */
package com.ixnemex.shihua.knowledge;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.knowledge.findflower.PlantTypeActivity;
import com.ixnemex.shihua.knowledge.knowledgedetail.KnowledgeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A plant's articles of one kind, opening one. */
@RunWith(RobolectricTestRunner.class)
public class PlantTypeActivityTest {

    @Test
    public void listsThePlantsArticlesOfTheKind() {
        server();
        signOut();
        // data2 and data3 are the kind key and plant id that the second tile in
        // PlantIndexActivityTest sends.
        PlantTypeActivity type = Robolectric.buildActivity(PlantTypeActivity.class,
                new Intent().putExtra("data", "养护").putExtra("data2", "yanghu").putExtra("data3", "1")).setup().get();
        RecyclerView list = (RecyclerView) type.findViewById(R.id.rlv_plant_type);
        waitUntil("articles", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("月季怎么浇水", "月季施肥的时间")));
        // Position 0 is bound only after the wait above has seen all four items.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(type).getNextStartedActivity();
        assertEquals(KnowledgeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("data"));
    }
}
