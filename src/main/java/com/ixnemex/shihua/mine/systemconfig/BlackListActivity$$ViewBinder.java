/*
 * Binds the blacklist screen's six views (the loading image, the list, the footer, the refresh
 * layout and the empty-state text and container) into the activity's fields. No click listeners
 * are set here: unblock taps come through the adapter.
 */
package com.ixnemex.shihua.mine.systemconfig;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class BlackListActivity$$ViewBinder<T extends BlackListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description if a view id is missing from the layout.
   * castView then converts each view to its field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_black_list, "field 'ivBlackList'");
    target.ivBlackList = finder.castView(view, R.id.iv_black_list, "field 'ivBlackList'");
    view = finder.findRequiredView(source, R.id.rlv_black_list, "field 'rlvBlackList'");
    target.rlvBlackList = finder.castView(view, R.id.rlv_black_list, "field 'rlvBlackList'");
    view = finder.findRequiredView(source, R.id.cf_black_list, "field 'cfBlackList'");
    target.cfBlackList = finder.castView(view, R.id.cf_black_list, "field 'cfBlackList'");
    view = finder.findRequiredView(source, R.id.srl_black_list, "field 'srlBlackList'");
    target.srlBlackList = finder.castView(view, R.id.srl_black_list, "field 'srlBlackList'");
    view = finder.findRequiredView(source, R.id.tv_no_content_des, "field 'tvNoContentDes'");
    target.tvNoContentDes = finder.castView(view, R.id.tv_no_content_des, "field 'tvNoContentDes'");
    view = finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
    target.llNoContent = finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
  }

  /**
   * Clears each field that bind set, so the activity no longer holds those views.
   */
  @Override public void unbind(T target) {
    target.ivBlackList = null;
    target.rlvBlackList = null;
    target.cfBlackList = null;
    target.srlBlackList = null;
    target.tvNoContentDes = null;
    target.llNoContent = null;
  }
}
