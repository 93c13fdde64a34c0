/*
 * Connects the three views of the integral detail layout to the activity's fields, looking each up
 * by id in the given source and casting it to the field's type, and unbind later sets the same
 * three fields back to null.
 */
package com.ixnemex.shihua.mine.integral;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class IntegralDetailsActivity$$ViewBinder<T extends IntegralDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each lookup is required, so a missing id fails here with a message naming the target
        // field instead of leaving that field null.
        view = finder.findRequiredView(source, R.id.rlv_integral_detail, "field 'rlvIntegralDetail'");
        target.rlvIntegralDetail = finder.castView(view, R.id.rlv_integral_detail, "field 'rlvIntegralDetail'");
        view = finder.findRequiredView(source, R.id.cf_integral_detail, "field 'cfIntegralDetail'");
        target.cfIntegralDetail = finder.castView(view, R.id.cf_integral_detail, "field 'cfIntegralDetail'");
        view = finder.findRequiredView(source, R.id.srl_integral_detail, "field 'srlIntegralDetail'");
        target.srlIntegralDetail = finder.castView(view, R.id.srl_integral_detail, "field 'srlIntegralDetail'");
    }

    @Override
    public void unbind(T target) {
        // Setting the fields to null drops the activity's references to the bound views.
        target.rlvIntegralDetail = null;
        target.cfIntegralDetail = null;
        target.srlIntegralDetail = null;
    }
}
