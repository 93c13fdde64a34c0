/*
 * When bound, sets the activity's RecyclerView field from its layout id, failing with a message
 * that names the field if that view is missing. On unbind it clears the field again.
 */
package com.ixnemex.shihua.knowledge.findflower;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;

public class PlantIndexActivity$$ViewBinder<T extends com.ixnemex.shihua.knowledge.findflower.PlantIndexActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.rlvPlantIndex =
            finder.castView(finder.<View>findRequiredView(source, R.id.rlv_plant_index, "field 'rlvPlantIndex'"), R.id.rlv_plant_index, "field 'rlvPlantIndex'");
    }

    @Override
    public void unbind(T target) {
        target.rlvPlantIndex = null;
    }
}
