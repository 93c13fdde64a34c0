/*
 * ButterKnife binder that looks up the five views of the video play screen by id and stores them
 * in the activity's fields, then clears those fields again on unbind. bind must run after the
 * layout is set, because every lookup is required and fails if its id is absent.
 */
package com.ixnemex.shihua.flower;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.wedgit.PlayView;

public class VideoPlayActivity$$ViewBinder<T extends VideoPlayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing, and the quoted text names the field in
        // that failure message; castView then converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.vv_video_play, "field 'vvVideoPlay'");
        target.vvVideoPlay = finder.castView(view, R.id.vv_video_play, "field 'vvVideoPlay'");
        view = finder.findRequiredView(source, R.id.iv_video_play, "field 'ivVideoPlay'");
        target.ivVideoPlay = finder.castView(view, R.id.iv_video_play, "field 'ivVideoPlay'");
        view = finder.findRequiredView(source, R.id.pb_video_play, "field 'pbVideoPlay'");
        target.pbVideoPlay = finder.castView(view, R.id.pb_video_play, "field 'pbVideoPlay'");
        view = finder.findRequiredView(source, R.id.iv_video_play_cover, "field 'ivVideoPlayCover'");
        target.ivVideoPlayCover = finder.castView(view, R.id.iv_video_play_cover, "field 'ivVideoPlayCover'");
        view = finder.findRequiredView(source, R.id.tv_load, "field 'tvLoad'");
        target.tvLoad = finder.castView(view, R.id.tv_load, "field 'tvLoad'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the activity's views be collected once unbound.
        target.vvVideoPlay = null;
        target.ivVideoPlay = null;
        target.pbVideoPlay = null;
        target.ivVideoPlayCover = null;
        target.tvLoad = null;
    }
}
