/*
 * Binds ComplainActivity's six annotated view fields to views found in the given source. It also
 * sends clicks on the back icon and the submit text to the activity's onViewClicked. Each lookup
 * uses findRequiredView, so a missing id fails during bind instead of leaving a null field. The
 * click listeners are DebouncingOnClickListener instances, which ignore a second click that
 * arrives right after the first. unbind only clears the six field references; the listeners stay
 * attached to the views.
 */
package com.ixnemex.shihua.mine.privateletter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;

public class ComplainActivity$$ViewBinder<T extends ComplainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The found view is kept in view so the same object can be cast into the field and also
        // given the click listener.
        view = finder.findRequiredView(source, R.id.iv_complain_back, "field 'ivComplainBack' and method 'onViewClicked'");
        target.ivComplainBack = finder.castView(view, R.id.iv_complain_back, "field 'ivComplainBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivComplainTitle = finder.castView(finder.findRequiredView(source, R.id.iv_complain_title, "field 'ivComplainTitle'"), R.id.iv_complain_title, "field 'ivComplainTitle'");
        target.gvComplain = finder.castView(finder.findRequiredView(source, R.id.gv_complain, "field 'gvComplain'"), R.id.gv_complain, "field 'gvComplain'");
        target.etComplain = finder.castView(finder.findRequiredView(source, R.id.et_complain, "field 'etComplain'"), R.id.et_complain, "field 'etComplain'");
        target.rlvComplain = finder.castView(finder.findRequiredView(source, R.id.rlv_complain, "field 'rlvComplain'"), R.id.rlv_complain, "field 'rlvComplain'");
        view = finder.findRequiredView(source, R.id.tv_complain, "field 'tvComplain' and method 'onViewClicked'");
        target.tvComplain = finder.castView(view, R.id.tv_complain, "field 'tvComplain'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.ivComplainBack = null;
        target.ivComplainTitle = null;
        target.gvComplain = null;
        target.etComplain = null;
        target.rlvComplain = null;
        target.tvComplain = null;
    }
}
