/*
 * Looks up each view the add-plant screen needs in the given source and stores it in the matching
 * field of the target activity. It also sends clicks on five of those views to the activity's
 * single onClick method. unbind later clears all nine fields again. findRequiredView fails when an
 * id is absent, so the layout has to contain every one of these ids.
 */
package com.ixnemex.shihua.mine.garden;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;

public class AddPlantActivity$$ViewBinder<T extends com.ixnemex.shihua.mine.garden.AddPlantActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The view is found once and kept in view so that the same instance is both cast into the
        // field and given a click listener. The description string names both uses for the failure
        // message.
        view = finder.findRequiredView(source, R.id.iv_add_plant_back, "field 'ivAddPlantBack' and method 'onClick'");
        target.ivAddPlantBack = finder.castView(view, R.id.iv_add_plant_back, "field 'ivAddPlantBack'");
        // DebouncingOnClickListener only forwards doClick to the activity, so rapid repeated taps
        // on one view are collapsed rather than each reaching onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a click handler are found and cast in a single expression, because nothing
        // else needs the reference.
        target.tvAddPlantTitle = finder.castView(finder.findRequiredView(source, R.id.tv_add_plant_title, "field 'tvAddPlantTitle'"), R.id.tv_add_plant_title, "field 'tvAddPlantTitle'");
        target.etAddPlantName = finder.castView(finder.findRequiredView(source, R.id.et_add_plant_name, "field 'etAddPlantName'"), R.id.et_add_plant_name, "field 'etAddPlantName'");
        target.etAddPlantPzname = finder.castView(finder.findRequiredView(source, R.id.et_add_plant_pzname, "field 'etAddPlantPzname'"), R.id.et_add_plant_pzname, "field 'etAddPlantPzname'");
        view = finder.findRequiredView(source, R.id.tv_add_plant_time, "field 'tvAddPlantTime' and method 'onClick'");
        target.tvAddPlantTime = finder.castView(view, R.id.tv_add_plant_time, "field 'tvAddPlantTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_add_plant_pic, "field 'rlAddPlantPic' and method 'onClick'");
        target.rlAddPlantPic = finder.castView(view, R.id.rl_add_plant_pic, "field 'rlAddPlantPic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlAddPlantChangepic = finder.castView(finder.findRequiredView(source, R.id.rl_add_plant_changepic, "field 'rlAddPlantChangepic'"), R.id.rl_add_plant_changepic, "field 'rlAddPlantChangepic'");
        view = finder.findRequiredView(source, R.id.iv_add_plant_pic, "field 'ivAddPlantPic' and method 'onClick'");
        target.ivAddPlantPic = finder.castView(view, R.id.iv_add_plant_pic, "field 'ivAddPlantPic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_add_plant_next, "field 'tvAddPlantNext' and method 'onClick'");
        target.tvAddPlantNext = finder.castView(view, R.id.tv_add_plant_next, "field 'tvAddPlantNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls every field that bind filled, so the activity keeps no view references after
     * unbinding. The listeners set in bind stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.ivAddPlantBack = null;
        target.tvAddPlantTitle = null;
        target.etAddPlantName = null;
        target.etAddPlantPzname = null;
        target.tvAddPlantTime = null;
        target.rlAddPlantPic = null;
        target.rlAddPlantChangepic = null;
        target.ivAddPlantPic = null;
        target.tvAddPlantNext = null;
    }
}
