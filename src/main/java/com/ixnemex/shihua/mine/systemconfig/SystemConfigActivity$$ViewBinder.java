/*
 * Attaches the settings activity's twelve views to its fields by resource ID and sends clicks on
 * eleven of them to the activity's single onViewClicked handler. bind runs a lookup, a checked
 * cast and, for most views, a listener setup, one view after another, reusing one local variable.
 * unbind later clears every field again. Each listener keeps the target and passes back the
 * clicked view, so the activity tells the controls apart by view ID.
 */
package com.ixnemex.shihua.mine.systemconfig;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;

/**
 * T is bounded by SystemConfigActivity so that this class, in the same package, can assign that
 * activity's package-private fields directly.
 */
public class SystemConfigActivity$$ViewBinder<T extends com.ixnemex.shihua.mine.systemconfig.SystemConfigActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup. Each listener captures the final target, not this variable, so
    // reassigning it does not affect listeners already set.
    View view;
    // ButterKnife's required lookup fails with an error that includes this description when the
    // layout lacks the ID. A removed or renamed view therefore breaks binding when the screen is
    // created rather than later.
    view = finder.findRequiredView(source, R.id.ll_system_config_bind, "field 'llSystemConfigBind' and method 'onViewClicked'");
    // The cast is checked: if the layout has a view of another type under this ID, the error names
    // the field.
    target.llSystemConfigBind = (LinearLayout) finder.castView(view, R.id.ll_system_config_bind, "field 'llSystemConfigBind'");
    // ButterKnife's debouncing listener drops a further click that arrives before the main thread
    // has handled the previous one, so a double tap starts a screen or a request only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All eleven listeners call this same method, which switches on clicked.getId() to pick
        // the action.
        target.onViewClicked(clicked);
      }
    });
    // This view gets no click listener; it is only a label that shows the cache size the activity
    // writes into it.
    view = finder.findRequiredView(source, R.id.tv_system_config_clear, "field 'tvSystemConfigClear'");
    target.tvSystemConfigClear = (TextView) finder.castView(view, R.id.tv_system_config_clear, "field 'tvSystemConfigClear'");
    view = finder.findRequiredView(source, R.id.ll_system_config_clear, "field 'llSystemConfigClear' and method 'onViewClicked'");
    target.llSystemConfigClear = (LinearLayout) finder.castView(view, R.id.ll_system_config_clear, "field 'llSystemConfigClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_system_config_balcklist, "field 'llSystemConfigBalcklist' and method 'onViewClicked'");
    target.llSystemConfigBalcklist = (LinearLayout) finder.castView(view, R.id.ll_system_config_balcklist, "field 'llSystemConfigBalcklist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The radio buttons get plain click listeners rather than change listeners, so the activity
    // decides and sets their checked state itself.
    view = finder.findRequiredView(source, R.id.rb_system_config_night, "field 'rbSystemConfigNight' and method 'onViewClicked'");
    target.rbSystemConfigNight = (RadioButton) finder.castView(view, R.id.rb_system_config_night, "field 'rbSystemConfigNight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_system_config_privately, "field 'rbSystemConfigPrivately' and method 'onViewClicked'");
    target.rbSystemConfigPrivately = (RadioButton) finder.castView(view, R.id.rb_system_config_privately, "field 'rbSystemConfigPrivately'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_system_config_high_opinion, "field 'llSystemConfigHighOpinion' and method 'onViewClicked'");
    target.llSystemConfigHighOpinion = (LinearLayout) finder.castView(view, R.id.ll_system_config_high_opinion, "field 'llSystemConfigHighOpinion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_system_config_spit_slot, "field 'llSystemConfigSpitSlot' and method 'onViewClicked'");
    target.llSystemConfigSpitSlot = (LinearLayout) finder.castView(view, R.id.ll_system_config_spit_slot, "field 'llSystemConfigSpitSlot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_system_config_share_app, "field 'llSystemConfigShareApp' and method 'onViewClicked'");
    target.llSystemConfigShareApp = (LinearLayout) finder.castView(view, R.id.ll_system_config_share_app, "field 'llSystemConfigShareApp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_system_config_update, "field 'llSystemConfigUpdate' and method 'onViewClicked'");
    target.llSystemConfigUpdate = (LinearLayout) finder.castView(view, R.id.ll_system_config_update, "field 'llSystemConfigUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_system_config_about, "field 'llSystemConfigAbout' and method 'onViewClicked'");
    target.llSystemConfigAbout = (LinearLayout) finder.castView(view, R.id.ll_system_config_about, "field 'llSystemConfigAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_system_config_log_off, "field 'tvSystemConfigLogOff' and method 'onViewClicked'");
    target.tvSystemConfigLogOff = (TextView) finder.castView(view, R.id.tv_system_config_log_off, "field 'tvSystemConfigLogOff'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.llSystemConfigBind = null;
    target.tvSystemConfigClear = null;
    target.llSystemConfigClear = null;
    target.llSystemConfigBalcklist = null;
    target.rbSystemConfigNight = null;
    target.rbSystemConfigPrivately = null;
    target.llSystemConfigHighOpinion = null;
    target.llSystemConfigSpitSlot = null;
    target.llSystemConfigShareApp = null;
    target.llSystemConfigUpdate = null;
    target.llSystemConfigAbout = null;
    target.tvSystemConfigLogOff = null;
  }
}
