/*
 * Binds each view of SendGardenMomentActivity by id into the matching field of the target, and
 * routes clicks on the back button, the top-right send text and the sync row through debounced
 * listeners to target.onClick. unbind later clears the same nine fields, so the target no longer
 * holds the views.
 */
package com.ixnemex.shihua.mine.garden;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.wedgit.MyGridView;
import com.ixnemex.shihua.wedgit.flowlayout.TagFlowLayout;

public class SendGardenMomentActivity$$ViewBinder<T extends SendGardenMomentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent from the layout under
   * source, so every id bound here must exist in the inflated layout; the description names the
   * field, and where present the method, only for that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_add_plant_back, "field 'ivAddPlantBack' and method 'onClick'");
    target.ivAddPlantBack = finder.castView(view, R.id.iv_add_plant_back, "field 'ivAddPlantBack'");
    // Each of the three listeners forwards to the same target.onClick, which tells the views apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_send_moment_title, "field 'tvSendMomentTitle'");
    target.tvSendMomentTitle = finder.castView(view, R.id.tv_send_moment_title, "field 'tvSendMomentTitle'");
    view = finder.findRequiredView(source, R.id.tv_send_moment_more, "field 'tvSendMomentMore' and method 'onClick'");
    target.tvSendMomentMore = finder.castView(view, R.id.tv_send_moment_more, "field 'tvSendMomentMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gv_send_moment_pic, "field 'gvSendMomentPic'");
    target.gvSendMomentPic = finder.castView(view, R.id.gv_send_moment_pic, "field 'gvSendMomentPic'");
    view = finder.findRequiredView(source, R.id.et_send_moment_des, "field 'etSendMomentDes'");
    target.etSendMomentDes = finder.castView(view, R.id.et_send_moment_des, "field 'etSendMomentDes'");
    view = finder.findRequiredView(source, R.id.tfl_send_moment_lable, "field 'tflSendMomentLable'");
    target.tflSendMomentLable = finder.castView(view, R.id.tfl_send_moment_lable, "field 'tflSendMomentLable'");
    view = finder.findRequiredView(source, R.id.tv_send_moment_tb, "field 'tvSendMomentTb'");
    target.tvSendMomentTb = finder.castView(view, R.id.tv_send_moment_tb, "field 'tvSendMomentTb'");
    view = finder.findRequiredView(source, R.id.iv_send_moment_tb, "field 'ivSendMomentTb'");
    target.ivSendMomentTb = finder.castView(view, R.id.iv_send_moment_tb, "field 'ivSendMomentTb'");
    view = finder.findRequiredView(source, R.id.ll_send_moment_tb, "field 'llSendMomentTb' and method 'onClick'");
    target.llSendMomentTb = finder.castView(view, R.id.ll_send_moment_tb, "field 'llSendMomentTb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets to null exactly the fields assigned in bind; the click listeners already attached to the
   * views are left in place.
   */
  @Override public void unbind(T target) {
    target.ivAddPlantBack = null;
    target.tvSendMomentTitle = null;
    target.tvSendMomentMore = null;
    target.gvSendMomentPic = null;
    target.etSendMomentDes = null;
    target.tflSendMomentLable = null;
    target.tvSendMomentTb = null;
    target.ivSendMomentTb = null;
    target.llSendMomentTb = null;
  }
}
