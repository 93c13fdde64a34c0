/*
 * Attaches the six view fields of KnowledgeListFragment to views from an inflated layout, and
 * detaches them again. ButterKnife.bind calls bind after the layout is inflated, and
 * ButterKnife.unbind calls unbind when the view is torn down. Each field is looked up by its
 * resource id and then cast to the field's declared type.
 */
package com.ixnemex.shihua.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class KnowledgeListFragment$$ViewBinder<T extends KnowledgeListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required. The quoted field name labels the view in the error raised if the id
    // is absent from the layout.
    view = finder.findRequiredView(source, R.id.tv_no_content_des, "field 'tvNoContentDes'");
    target.tvNoContentDes = finder.castView(view, R.id.tv_no_content_des, "field 'tvNoContentDes'");
    view = finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
    target.llNoContent = finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
    view = finder.findRequiredView(source, R.id.iv_search_list, "field 'ivSearchList'");
    target.ivSearchList = finder.castView(view, R.id.iv_search_list, "field 'ivSearchList'");
    view = finder.findRequiredView(source, R.id.rlv_search_list, "field 'rlvSearchList'");
    target.rlvSearchList = finder.castView(view, R.id.rlv_search_list, "field 'rlvSearchList'");
    view = finder.findRequiredView(source, R.id.cf_search_list, "field 'cfSearchList'");
    target.cfSearchList = finder.castView(view, R.id.cf_search_list, "field 'cfSearchList'");
    view = finder.findRequiredView(source, R.id.srl_search_list, "field 'srlSearchList'");
    target.srlSearchList = finder.castView(view, R.id.srl_search_list, "field 'srlSearchList'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the fragment detect a torn-down view, because later code checks
    // srlSearchList for null.
    target.tvNoContentDes = null;
    target.llNoContent = null;
    target.ivSearchList = null;
    target.rlvSearchList = null;
    target.cfSearchList = null;
    target.srlSearchList = null;
  }
}
