/*
 * ButterKnife view binder for FirstPageFragment. In bind it looks up the fragment's four views by
 * id and assigns them to its fields. In unbind it clears those fields; the fragment reaches unbind
 * through ButterKnife.unbind in onDestroyView.
 */
package com.ixnemex.shihua.knowledge;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class FirstPageFragment$$ViewBinder<T extends FirstPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when an id is absent, so each of
    // these ids must exist in the view passed as source.
    view = finder.findRequiredView(source, R.id.iv_first_page, "field 'ivFirstPage'");
    target.ivFirstPage = finder.castView(view, R.id.iv_first_page, "field 'ivFirstPage'");

    view = finder.findRequiredView(source, R.id.rv_first_page, "field 'rvFirstPage'");
    target.rvFirstPage = finder.castView(view, R.id.rv_first_page, "field 'rvFirstPage'");

    view = finder.findRequiredView(source, R.id.cf_first_page, "field 'cfFirstPage'");
    target.cfFirstPage = finder.castView(view, R.id.cf_first_page, "field 'cfFirstPage'");

    view = finder.findRequiredView(source, R.id.srl_first_page, "field 'srlFirstPage'");
    target.srlFirstPage = finder.castView(view, R.id.srl_first_page, "field 'srlFirstPage'");
  }

  @Override public void unbind(T target) {
    // Nulling drops references to the destroyed view hierarchy, so any later callback that touches
    // these fields sees null.
    target.ivFirstPage = null;
    target.rvFirstPage = null;
    target.cfFirstPage = null;
    target.srlFirstPage = null;
  }
}
