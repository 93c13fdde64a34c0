/*
 * Binds PlantDetailActivity's views and click handling for ButterKnife. bind looks up eight views
 * in the source by id, casts each into the matching field on the activity, and gives three of them
 * a click listener that calls the activity's onViewClicked. unbind clears the same eight fields,
 * so bind must run before the activity touches them.
 */
package com.ixnemex.shihua.square;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.wedgit.DropZoomScrollView;

/**
 * Type parameter T lets the same binder serve PlantDetailActivity and any subclass of it.
 */
public class PlantDetailActivity$$ViewBinder<T extends PlantDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout, and the description string
        // is used in that error, so a renamed id fails at bind time rather than as a later null
        // field.
        view = finder.findRequiredView(source, R.id.iv_plant_detail_back, "field 'ivPlantDetailBack' and method 'onViewClicked'");
        target.ivPlantDetailBack = finder.castView(view, R.id.iv_plant_detail_back, "field 'ivPlantDetailBack'");
        // DebouncingOnClickListener lets one click through and drops further clicks until it
        // re-enables itself, so a quick double tap on back does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These five views get only a field and no listener, because onViewClicked handles just
        // the back, video and image ids.
        target.ivPlantDetail = finder.castView(finder.findRequiredView(source, R.id.iv_plant_detail, "field 'ivPlantDetail'"), R.id.iv_plant_detail, "field 'ivPlantDetail'");
        target.tvPlantDetailName = finder.castView(finder.findRequiredView(source, R.id.tv_plant_detail_name, "field 'tvPlantDetailName'"), R.id.tv_plant_detail_name, "field 'tvPlantDetailName'");
        target.tvPlantDetailOrder = finder.castView(finder.findRequiredView(source, R.id.tv_plant_detail_order, "field 'tvPlantDetailOrder'"), R.id.tv_plant_detail_order, "field 'tvPlantDetailOrder'");
        // The video and image labels below repeat the back button's pattern: a lookup, a field and
        // a debounced forward to the same onViewClicked, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.tv_plant_detail_video, "field 'tvPlantDetailVideo' and method 'onViewClicked'");
        target.tvPlantDetailVideo = finder.castView(view, R.id.tv_plant_detail_video, "field 'tvPlantDetailVideo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_plant_detail_img, "field 'tvPlantDetailImg' and method 'onViewClicked'");
        target.tvPlantDetailImg = finder.castView(view, R.id.tv_plant_detail_img, "field 'tvPlantDetailImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llPlantDetailContainer = finder.castView(finder.findRequiredView(source, R.id.ll_plant_detail_container, "field 'llPlantDetailContainer'"), R.id.ll_plant_detail_container, "field 'llPlantDetailContainer'");
        target.sc = finder.castView(finder.findRequiredView(source, R.id.sc, "field 'sc'"), R.id.sc, "field 'sc'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field here lets the views be released with the layout; the same eight
        // fields are set in bind.
        target.ivPlantDetailBack = null;
        target.ivPlantDetail = null;
        target.tvPlantDetailName = null;
        target.tvPlantDetailOrder = null;
        target.tvPlantDetailVideo = null;
        target.tvPlantDetailImg = null;
        target.llPlantDetailContainer = null;
        target.sc = null;
    }
}
