/*
 * Connects CommunityFragment's view fields to the views of an inflated layout, and clears them
 * again, through ButterKnife's ViewBinder contract. bind looks up each id in source with the
 * Finder, casts the view to the field's type and stores it on target. The two clickable views also
 * get debouncing click listeners, and both forward to target.onViewClicked, which tells them apart
 * by id. unbind nulls the same eleven fields, so the fragment holds no views once its view is
 * gone.
 */
package com.ixnemex.shihua.community;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hc.base.wedgit.EnhanceCommunityTabLayout;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.utils.NetworkAnomaly;

public class CommunityFragment$$ViewBinder<T extends CommunityFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Must run after the layout is inflated, because every lookup searches source. The fragment
     * calls it through ButterKnife.bind in initView, and its initData relies on all eleven fields
     * being set.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
        // Each lookup here is required. findRequiredView fails with the quoted field description
        // when the id is absent from source, and castView fails the same way when the view has the
        // wrong type. A layout change therefore shows up at bind time instead of as a null field
        // later.
        target.tlFmCommunity = (EnhanceCommunityTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tl_fm_community, "field 'tlFmCommunity'"), R.id.tl_fm_community, "field 'tlFmCommunity'");
        target.vpFmCommunity = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_fm_community, "field 'vpFmCommunity'"), R.id.vp_fm_community, "field 'vpFmCommunity'");
        target.naFmCommunity = (NetworkAnomaly) finder.castView((View) finder.findRequiredView(source, R.id.na_fm_community, "field 'naFmCommunity'"), R.id.na_fm_community, "field 'naFmCommunity'");
        View view;
        // The same view instance is stored in the field and given the listener, so the click
        // handler and the field always refer to one view. The description names both the field and
        // the method because both depend on this id.
        view = (View) finder.findRequiredView(source, R.id.iv_fm_community, "field 'ivFmCommunity' and method 'onViewClicked'");
        target.ivFmCommunity = (ImageView) finder.castView(view, R.id.iv_fm_community, "field 'ivFmCommunity'");
        // DebouncingOnClickListener ignores a click that comes too soon after an earlier one. A
        // quick double tap therefore opens one channel popup, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This field is a plain View, so it is assigned directly without a type cast.
        view = (View) finder.findRequiredView(source, R.id.view, "field 'view' and method 'onViewClicked'");
        target.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivCommunityProgressImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_community_progress_img, "field 'ivCommunityProgressImg'"), R.id.iv_community_progress_img, "field 'ivCommunityProgressImg'");
        target.ivCommunityProgressVideo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_community_progress_video, "field 'ivCommunityProgressVideo'"), R.id.iv_community_progress_video, "field 'ivCommunityProgressVideo'");
        target.rlVideo = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_video, "field 'rlVideo'"), R.id.rl_video, "field 'rlVideo'");
        target.pbCommunityProgress = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.pb_community_progress, "field 'pbCommunityProgress'"), R.id.pb_community_progress, "field 'pbCommunityProgress'");
        target.tvCommunityProgress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_community_progress, "field 'tvCommunityProgress'"), R.id.tv_community_progress, "field 'tvCommunityProgress'");
        target.llCommunityProgress = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_community_progress, "field 'llCommunityProgress'"), R.id.ll_community_progress, "field 'llCommunityProgress'");
    }

    /**
     * Clears exactly the set of fields that bind fills. Any field added to bind needs a matching
     * line here.
     */
    @Override
    public void unbind(T target) {
        target.tlFmCommunity = null;
        target.vpFmCommunity = null;
        target.naFmCommunity = null;
        target.ivFmCommunity = null;
        target.view = null;
        target.ivCommunityProgressImg = null;
        target.ivCommunityProgressVideo = null;
        target.rlVideo = null;
        target.pbCommunityProgress = null;
        target.tvCommunityProgress = null;
        target.llCommunityProgress = null;
    }
}
