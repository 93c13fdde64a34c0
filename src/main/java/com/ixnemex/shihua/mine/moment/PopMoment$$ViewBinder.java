/*
 * Generated ButterKnife binder for PopMoment: bind finds the required ll_pop_moment_black view and
 * casts it into the field, and unbind clears that field again.
 */
package com.ixnemex.shihua.mine.moment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;

public class PopMoment$$ViewBinder<T extends PopMoment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is missing from the source, and the quoted field
        // name goes into that error message.
        target.llPopMomentBlack = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_pop_moment_black, "field 'llPopMomentBlack'"), R.id.ll_pop_moment_black, "field 'llPopMomentBlack'");
    }

    @Override
    public void unbind(T target) {
        target.llPopMomentBlack = null;
    }
}
