/*
 * Binds four views of RecordActivity by id into its annotated fields and clears them again in
 * unbind.
 */
package com.ixnemex.shihua.mine.shopping;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class RecordActivity$$ViewBinder<T extends RecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is not in the layout, and the field description text
        // is used in that failure message; castView checks the view's type in the same way.
        view = finder.findRequiredView(source, R.id.iv_record, "field 'ivRecord'");
        target.ivRecord = (ImageView) finder.castView(view, R.id.iv_record, "field 'ivRecord'");
        view = finder.findRequiredView(source, R.id.rlv_record, "field 'rlvRecord'");
        target.rlvRecord = (RecyclerView) finder.castView(view, R.id.rlv_record, "field 'rlvRecord'");
        view = finder.findRequiredView(source, R.id.cf_record, "field 'cfRecord'");
        target.cfRecord = (ClassicsFooter) finder.castView(view, R.id.cf_record, "field 'cfRecord'");
        view = finder.findRequiredView(source, R.id.srl_record, "field 'srlRecord'");
        target.srlRecord = (SmartRefreshLayout) finder.castView(view, R.id.srl_record, "field 'srlRecord'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to its views once it is unbound.
        target.ivRecord = null;
        target.rlvRecord = null;
        target.cfRecord = null;
        target.srlRecord = null;
    }
}
