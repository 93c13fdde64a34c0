/*
 * Connects the garden screen's widgets to its fields. bind looks up each view by id in the source
 * and casts it to the field's type, and unbind clears the same eight fields so the screen no
 * longer holds the views. The string passed with each id names the field and is used in the error
 * message when a view is missing or has the wrong type.
 */
package com.ixnemex.shihua.mine.garden;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class GardenActivity$$ViewBinder<T extends GardenActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each pair of lines is a find followed by a
        // cast. A required view that is absent makes findRequiredView fail rather than leaving the
        // field null.
        View view;
        view = finder.findRequiredView(source, R.id.iv_garden_list, "field 'ivGardenList'");
        target.ivGardenList = finder.castView(view, R.id.iv_garden_list, "field 'ivGardenList'");
        view = finder.findRequiredView(source, R.id.rlv_garden_list, "field 'rlvGardenList'");
        target.rlvGardenList = finder.castView(view, R.id.rlv_garden_list, "field 'rlvGardenList'");
        view = finder.findRequiredView(source, R.id.cf_garden_list, "field 'cfGardenList'");
        target.cfGardenList = finder.castView(view, R.id.cf_garden_list, "field 'cfGardenList'");
        view = finder.findRequiredView(source, R.id.srl_garden_list, "field 'srlGardenList'");
        target.srlGardenList = finder.castView(view, R.id.srl_garden_list, "field 'srlGardenList'");
        view = finder.findRequiredView(source, R.id.tv_no_des, "field 'tvNoDes'");
        target.tvNoDes = finder.castView(view, R.id.tv_no_des, "field 'tvNoDes'");
        view = finder.findRequiredView(source, R.id.tv_no_send, "field 'tvNoSend'");
        target.tvNoSend = finder.castView(view, R.id.tv_no_send, "field 'tvNoSend'");
        view = finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
        target.llNoContent = finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
        view = finder.findRequiredView(source, R.id.tv_garden_add, "field 'tvGardenAdd'");
        target.tvGardenAdd = finder.castView(view, R.id.tv_garden_add, "field 'tvGardenAdd'");
    }

    @Override
    public void unbind(T target) {
        // This must null every field that bind set, so adding a binding above means adding a
        // matching line here.
        target.ivGardenList = null;
        target.rlvGardenList = null;
        target.cfGardenList = null;
        target.srlGardenList = null;
        target.tvNoDes = null;
        target.tvNoSend = null;
        target.llNoContent = null;
        target.tvGardenAdd = null;
    }
}
