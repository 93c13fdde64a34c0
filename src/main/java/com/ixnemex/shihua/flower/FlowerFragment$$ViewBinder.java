/*
 * Binds the flower feed fragment's views by resource id and routes its clickable views to one
 * click method. bind must run after the layout is inflated: every lookup is required, so a layout
 * missing any id fails during binding rather than later. For each id, findRequiredView locates the
 * view under source, castView checks its type, and the result is stored in the fragment's
 * package-visible field. Seven of the views also get a debounced listener that forwards to
 * target.onViewClicked. unbind then clears all of those fields.
 */
package com.ixnemex.shihua.flower;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.utils.NetworkAnomaly;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * T is bounded by FlowerFragment, so the binder can be used with that fragment or a subclass of
 * it. It writes the fragment's fields directly, which only works because they have default access
 * and this class is in the same package.
 */
public class FlowerFragment$$ViewBinder<T extends com.ixnemex.shihua.flower.FlowerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Binds in the same order the fields are declared. Each description string appears in
   * ButterKnife's error message if the id is missing or the view has the wrong type. The target is
   * declared final because the anonymous listeners below capture it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is a two-step pair: findRequiredView fails when the id has no view under source,
    // and castView fails when the view is not of the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_flower_new, "field 'tvFlowerNew'");
    target.tvFlowerNew = (TextView) finder.castView(view, R.id.tv_flower_new, "field 'tvFlowerNew'");
    view = finder.findRequiredView(source, R.id.iv_flower_new_line, "field 'ivFlowerNewLine'");
    target.ivFlowerNewLine = (ImageView) finder.castView(view, R.id.iv_flower_new_line, "field 'ivFlowerNewLine'");
    // The description names the method as well as the field because this view also gets a click
    // listener; a missing view breaks both the field binding and the click handler.
    view = finder.findRequiredView(source, R.id.ll_flower_new, "field 'llFlowerNew' and method 'onViewClicked'");
    target.llFlowerNew = (LinearLayout) finder.castView(view, R.id.ll_flower_new, "field 'llFlowerNew'");
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap on a
    // tab does not start two list reloads. The View passed to doClick is the tapped view, and
    // onViewClicked tells the views apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_flower_choice, "field 'tvFlowerChoice'");
    target.tvFlowerChoice = (TextView) finder.castView(view, R.id.tv_flower_choice, "field 'tvFlowerChoice'");
    view = finder.findRequiredView(source, R.id.iv_flower_choice_line, "field 'ivFlowerChoiceLine'");
    target.ivFlowerChoiceLine = (ImageView) finder.castView(view, R.id.iv_flower_choice_line, "field 'ivFlowerChoiceLine'");
    view = finder.findRequiredView(source, R.id.ll_flower_choice, "field 'llFlowerChoice' and method 'onViewClicked'");
    target.llFlowerChoice = (LinearLayout) finder.castView(view, R.id.ll_flower_choice, "field 'llFlowerChoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_flower_topic, "field 'tvFlowerTopic'");
    target.tvFlowerTopic = (TextView) finder.castView(view, R.id.tv_flower_topic, "field 'tvFlowerTopic'");
    view = finder.findRequiredView(source, R.id.iv_flower_topic_line, "field 'ivFlowerTopicLine'");
    target.ivFlowerTopicLine = (ImageView) finder.castView(view, R.id.iv_flower_topic_line, "field 'ivFlowerTopicLine'");
    view = finder.findRequiredView(source, R.id.ll_flower_topic, "field 'llFlowerTopic' and method 'onViewClicked'");
    target.llFlowerTopic = (LinearLayout) finder.castView(view, R.id.ll_flower_topic, "field 'llFlowerTopic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_top is cast to LinearLayout and is clickable; the fragment treats two taps on it within
    // two seconds as scroll-to-top.
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop' and method 'onViewClicked'");
    target.rlTop = (LinearLayout) finder.castView(view, R.id.rl_top, "field 'rlTop'");
    // The debounce only drops taps that come almost at once, so a second tap a moment later still
    // reaches onViewClicked and can trigger the scroll-to-top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_flower_send, "field 'ivFlowerSend' and method 'onViewClicked'");
    target.ivFlowerSend = (ImageView) finder.castView(view, R.id.iv_flower_send, "field 'ivFlowerSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views from here to rl are only bound, without listeners: the refresh label, loading
    // image, list, footer, refresh layout, upload-progress views and the network-error view.
    view = finder.findRequiredView(source, R.id.tv_flower_refresh, "field 'tvFlowerRefresh'");
    target.tvFlowerRefresh = (TextView) finder.castView(view, R.id.tv_flower_refresh, "field 'tvFlowerRefresh'");
    view = finder.findRequiredView(source, R.id.iv_flower, "field 'ivFlower'");
    target.ivFlower = (ImageView) finder.castView(view, R.id.iv_flower, "field 'ivFlower'");
    view = finder.findRequiredView(source, R.id.rlv_flower, "field 'rlvFlower'");
    target.rlvFlower = (RecyclerView) finder.castView(view, R.id.rlv_flower, "field 'rlvFlower'");
    view = finder.findRequiredView(source, R.id.cf_flower, "field 'cfFlower'");
    target.cfFlower = (ClassicsFooter) finder.castView(view, R.id.cf_flower, "field 'cfFlower'");
    view = finder.findRequiredView(source, R.id.srl_flower, "field 'srlFlower'");
    target.srlFlower = (SmartRefreshLayout) finder.castView(view, R.id.srl_flower, "field 'srlFlower'");
    view = finder.findRequiredView(source, R.id.tv_flower_progress, "field 'tvFlowerProgress'");
    target.tvFlowerProgress = (TextView) finder.castView(view, R.id.tv_flower_progress, "field 'tvFlowerProgress'");
    view = finder.findRequiredView(source, R.id.pb_flower_progress, "field 'pbFlowerProgress'");
    target.pbFlowerProgress = (ProgressBar) finder.castView(view, R.id.pb_flower_progress, "field 'pbFlowerProgress'");
    view = finder.findRequiredView(source, R.id.ll_flower_progress, "field 'llFlowerProgress'");
    target.llFlowerProgress = (LinearLayout) finder.castView(view, R.id.ll_flower_progress, "field 'llFlowerProgress'");
    view = finder.findRequiredView(source, R.id.na_flower, "field 'naFlower'");
    target.naFlower = (NetworkAnomaly) finder.castView(view, R.id.na_flower, "field 'naFlower'");
    view = finder.findRequiredView(source, R.id.iv_flower_progress_img, "field 'ivFlowerProgressImg'");
    target.ivFlowerProgressImg = (ImageView) finder.castView(view, R.id.iv_flower_progress_img, "field 'ivFlowerProgressImg'");
    view = finder.findRequiredView(source, R.id.iv_flower_progress_video, "field 'ivFlowerProgressVideo'");
    target.ivFlowerProgressVideo = (ImageView) finder.castView(view, R.id.iv_flower_progress_video, "field 'ivFlowerProgressVideo'");
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = (RelativeLayout) finder.castView(view, R.id.rl, "field 'rl'");
    // The search and identification icons are the last two views routed to onViewClicked, which
    // makes seven clickable ids in total, matching the @OnClick list on the fragment.
    view = finder.findRequiredView(source, R.id.iv_flower_search, "field 'ivFlowerSearch' and method 'onViewClicked'");
    target.ivFlowerSearch = (ImageView) finder.castView(view, R.id.iv_flower_search, "field 'ivFlowerSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_flower_shihua, "field 'ivFlowerShihua' and method 'onViewClicked'");
    target.ivFlowerShihua = (ImageView) finder.castView(view, R.id.iv_flower_shihua, "field 'ivFlowerShihua'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears each field that bind set, so the fragment stops holding views after its view is
   * destroyed. It does not remove the click listeners from the views. The fragment must not read
   * these fields after this runs.
   */
  @Override
  public void unbind(T target) {
    target.tvFlowerNew = null;
    target.ivFlowerNewLine = null;
    target.llFlowerNew = null;
    target.tvFlowerChoice = null;
    target.ivFlowerChoiceLine = null;
    target.llFlowerChoice = null;
    target.tvFlowerTopic = null;
    target.ivFlowerTopicLine = null;
    target.llFlowerTopic = null;
    target.rlTop = null;
    target.ivFlowerSend = null;
    target.tvFlowerRefresh = null;
    target.ivFlower = null;
    target.rlvFlower = null;
    target.cfFlower = null;
    target.srlFlower = null;
    target.tvFlowerProgress = null;
    target.pbFlowerProgress = null;
    target.llFlowerProgress = null;
    target.naFlower = null;
    target.ivFlowerProgressImg = null;
    target.ivFlowerProgressVideo = null;
    target.rl = null;
    target.ivFlowerSearch = null;
    target.ivFlowerShihua = null;
  }
}
