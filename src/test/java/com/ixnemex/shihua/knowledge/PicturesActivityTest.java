/*
 * Opens PicturesActivity with the plant key "yueji" as its "data" extra while signed out, waits
 * for six pictures in the grid, taps the second and expects a dialog to show it.
 */
package com.ixnemex.shihua.knowledge;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.knowledge.findflower.PicturesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertTrue;

/** A plant's gallery: its pictures, one opened large. */
@RunWith(RobolectricTestRunner.class)
public class PicturesActivityTest {

    @Test
    public void showsTheGalleryAndPreviewsAPicture() {
        server();
        signOut();
        PicturesActivity pictures = Robolectric.buildActivity(PicturesActivity.class, new Intent().putExtra("data", "yueji")).setup().get();
        RecyclerView grid = (RecyclerView) pictures.findViewById(R.id.rlv_pictures);
        waitUntil("pictures", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 6);
        // The row can only be clicked once the wait above has seen all six items, since an unbound
        // row has no view holder.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
