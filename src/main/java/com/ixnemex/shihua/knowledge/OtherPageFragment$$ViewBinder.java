/*
 * Connects OtherPageFragment to its layout. bind looks up the loading image, the list, the
 * load-more footer and the refresh layout by id and assigns each one to the matching field. unbind
 * clears them again. OtherPageFragment calls bind in onCreateView and unbind in onDestroyView.
 */
package com.ixnemex.shihua.knowledge;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class OtherPageFragment$$ViewBinder<T extends OtherPageFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is required: if the id is missing from the inflated layout, ButterKnife fails
        // with the quoted field description rather than leaving the field null. castView converts
        // the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.iv_other_page, "field 'ivOtherPage'");
        target.ivOtherPage = finder.castView(view, R.id.iv_other_page, "field 'ivOtherPage'");
        view = finder.findRequiredView(source, R.id.rv_other_page, "field 'rvOtherPage'");
        target.rvOtherPage = finder.castView(view, R.id.rv_other_page, "field 'rvOtherPage'");
        view = finder.findRequiredView(source, R.id.cf_other_page, "field 'cfOtherPage'");
        target.cfOtherPage = finder.castView(view, R.id.cf_other_page, "field 'cfOtherPage'");
        view = finder.findRequiredView(source, R.id.srl_other_page, "field 'srlOtherPage'");
        target.srlOtherPage = finder.castView(view, R.id.srl_other_page, "field 'srlOtherPage'");
    }

    @Override
    public void unbind(T target) {
        // Nulling srlOtherPage here is what the fragment's network callbacks check to detect that
        // the view has been torn down.
        target.ivOtherPage = null;
        target.rvOtherPage = null;
        target.cfOtherPage = null;
        target.srlOtherPage = null;
    }
}
