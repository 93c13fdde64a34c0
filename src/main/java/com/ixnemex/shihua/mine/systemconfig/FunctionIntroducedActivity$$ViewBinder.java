/*
 * Binds FunctionIntroducedActivity's back image and web view by id, and makes the back image call
 * onViewClicked through a debounced listener. unbind clears both fields.
 */
package com.ixnemex.shihua.mine.systemconfig;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;

public class FunctionIntroducedActivity$$ViewBinder<T extends FunctionIntroducedActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.iv_intro_back, "field 'ivIntroBack' and method 'onViewClicked'");
        target.ivIntroBack = (ImageView) finder.castView(view, R.id.iv_intro_back, "field 'ivIntroBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The handler takes no arguments, so the clicked view is not forwarded, unlike the
                // two-button screens.
                target.onViewClicked();
            }
        });
        // The web view is only looked up and stored; it gets no click handler.
        target.wvIntro = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.wv_intro, "field 'wvIntro'"), R.id.wv_intro, "field 'wvIntro'");
    }

    @Override
    public void unbind(T target) {
        target.ivIntroBack = null;
        target.wvIntro = null;
    }
}
