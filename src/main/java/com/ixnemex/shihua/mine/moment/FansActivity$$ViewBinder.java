/*
 * Binds six views of FansActivity's layout to its fields and clears them again. bind looks up each
 * id in the source and casts it to the field's declared type. unbind nulls the same six fields, so
 * the activity stops holding the views.
 */
package com.ixnemex.shihua.mine.moment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class FansActivity$$ViewBinder<T extends FansActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so every one
    // of these views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_no_content_des, "field 'tvNoContentDes'");
    target.tvNoContentDes = finder.castView(view, R.id.tv_no_content_des, "field 'tvNoContentDes'");
    view = finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
    target.llNoContent = finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
    view = finder.findRequiredView(source, R.id.rlv_fans, "field 'rlvFans'");
    target.rlvFans = finder.castView(view, R.id.rlv_fans, "field 'rlvFans'");
    view = finder.findRequiredView(source, R.id.iv_fans, "field 'ivFans'");
    target.ivFans = finder.castView(view, R.id.iv_fans, "field 'ivFans'");
    view = finder.findRequiredView(source, R.id.cf_fans, "field 'cfFans'");
    target.cfFans = finder.castView(view, R.id.cf_fans, "field 'cfFans'");
    view = finder.findRequiredView(source, R.id.srl_fans, "field 'srlFans'");
    target.srlFans = finder.castView(view, R.id.srl_fans, "field 'srlFans'");
  }

  @Override
  public void unbind(T target) {
    // Must null exactly the fields assigned in bind; a new binding needs its matching reset here.
    target.tvNoContentDes = null;
    target.llNoContent = null;
    target.rlvFans = null;
    target.ivFans = null;
    target.cfFans = null;
    target.srlFans = null;
  }
}
