/*
 * Connects FindFlowerIndexFragment to its layout. bind looks up the four views by id in the source
 * and casts each one into the matching fragment field, and unbind sets the same four fields back
 * to null.
 */
package com.ixnemex.shihua.knowledge.findflower;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.wedgit.IndexLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindFlowerIndexFragment$$ViewBinder<T extends FindFlowerIndexFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the given source, and the description
    // string names the field in that failure.
    view = finder.findRequiredView(source, R.id.iv_find_flower_index, "field 'ivFindFlowerIndex'");
    target.ivFindFlowerIndex = finder.castView(view, R.id.iv_find_flower_index, "field 'ivFindFlowerIndex'");
    view = finder.findRequiredView(source, R.id.rlv_find_flower_index, "field 'rlvFindFlowerIndex'");
    target.rlvFindFlowerIndex = finder.castView(view, R.id.rlv_find_flower_index, "field 'rlvFindFlowerIndex'");
    view = finder.findRequiredView(source, R.id.srl_find_flower_index, "field 'srlFindFlowerIndex'");
    target.srlFindFlowerIndex = finder.castView(view, R.id.srl_find_flower_index, "field 'srlFindFlowerIndex'");
    view = finder.findRequiredView(source, R.id.il_find_flower_index, "field 'ilFindFlowerIndex'");
    target.ilFindFlowerIndex = finder.castView(view, R.id.il_find_flower_index, "field 'ilFindFlowerIndex'");
  }

  @Override
  public void unbind(T target) {
    // The fragment's network callbacks check srlFindFlowerIndex for null after this runs, which is
    // how they tell that the view is gone.
    target.ivFindFlowerIndex = null;
    target.rlvFindFlowerIndex = null;
    target.srlFindFlowerIndex = null;
    target.ilFindFlowerIndex = null;
  }
}
