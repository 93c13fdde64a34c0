/*
 * ButterKnife binder for the video preview screen: it finds the video view and the back and
 * confirm buttons by id and assigns them to the activity. It also sends clicks on both buttons to
 * the single onViewClicked method, which then tells them apart by view id. unbind clears all three
 * fields.
 */
package com.ixnemex.shihua.flower.flowersend;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.wedgit.PlayView;

public class VideoDemoActivity$$ViewBinder<T extends VideoDemoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.vv_video_demo, "field 'vvVideoDemo'");
        target.vvVideoDemo = finder.castView(view, R.id.vv_video_demo, "field 'vvVideoDemo'");
        // The quoted text names both the field and the method, for use in the error raised when
        // the id is missing.
        view = finder.findRequiredView(source, R.id.iv_video_demo_back, "field 'ivVideoDemoBack' and method 'onViewClicked'");
        target.ivVideoDemoBack = finder.castView(view, R.id.iv_video_demo_back, "field 'ivVideoDemoBack'");
        // Clicks go through ButterKnife's debouncing listener, so a rapid second click is ignored
        // before it reaches onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_video_demo_ok, "field 'ivVideoDemoOk' and method 'onViewClicked'");
        target.ivVideoDemoOk = finder.castView(view, R.id.iv_video_demo_ok, "field 'ivVideoDemoOk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.vvVideoDemo = null;
        target.ivVideoDemoBack = null;
        target.ivVideoDemoOk = null;
    }
}
