/*
 * Binds the six view fields of a HistoryActivity to the views with the matching ids in the given
 * source, and clears them again on unbind. Each view is fetched with findRequiredView, which fails
 * with the quoted field description if the id is absent, and is then cast to the field's declared
 * type.
 */
package com.ixnemex.shihua.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class HistoryActivity$$ViewBinder<T extends HistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_history, "field 'ivHistory'");
    target.ivHistory = finder.castView(view, R.id.iv_history, "field 'ivHistory'");
    view = finder.findRequiredView(source, R.id.rlv_history, "field 'rlvHistory'");
    target.rlvHistory = finder.castView(view, R.id.rlv_history, "field 'rlvHistory'");
    view = finder.findRequiredView(source, R.id.cf_history, "field 'cfHistory'");
    target.cfHistory = finder.castView(view, R.id.cf_history, "field 'cfHistory'");
    view = finder.findRequiredView(source, R.id.srl_history, "field 'srlHistory'");
    target.srlHistory = finder.castView(view, R.id.srl_history, "field 'srlHistory'");
    view = finder.findRequiredView(source, R.id.tv_no_content_des, "field 'tvNoContentDes'");
    target.tvNoContentDes = finder.castView(view, R.id.tv_no_content_des, "field 'tvNoContentDes'");
    view = finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
    target.llNoContent = finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
  }

  /**
   * Every bound field is set back to null, so the activity keeps no view references after
   * unbinding, and any code that touches these fields afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.ivHistory = null;
    target.rlvHistory = null;
    target.cfHistory = null;
    target.srlHistory = null;
    target.tvNoContentDes = null;
    target.llNoContent = null;
  }
}
