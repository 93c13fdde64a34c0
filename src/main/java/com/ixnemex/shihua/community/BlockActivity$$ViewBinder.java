/*
 * Binds the ten view fields of a BlockActivity to views found by resource id in a given source,
 * and clears them again. bind looks up each view through the Finder, casts it to the field's type
 * and assigns it. unbind sets exactly those ten fields back to null. So bind must run before any
 * of these fields is read.
 */
package com.ixnemex.shihua.community;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * The generic bound T extends BlockActivity lets the same binder serve BlockActivity or a
 * subclass. Each field is reached directly, so none of them can be private.
 */
public class BlockActivity$$ViewBinder<T extends BlockActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent from the source, and castView fails when
        // the view is not of the expected type. The quoted field description is what ButterKnife
        // puts in the error message in either case.
        target.ivFmCommunityList = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_fm_community_list, "field 'ivFmCommunityList'"), R.id.iv_fm_community_list, "field 'ivFmCommunityList'");
        target.rlvFmCommunityList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rlv_fm_community_list, "field 'rlvFmCommunityList'"), R.id.rlv_fm_community_list, "field 'rlvFmCommunityList'");
        target.cfFmCommunityList = (ClassicsFooter) finder.castView((View) finder.findRequiredView(source, R.id.cf_fm_community_list, "field 'cfFmCommunityList'"), R.id.cf_fm_community_list, "field 'cfFmCommunityList'");
        target.srlFmCommunityList = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srl_fm_community_list, "field 'srlFmCommunityList'"), R.id.srl_fm_community_list, "field 'srlFmCommunityList'");
        target.ivCommunityProgressImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_community_progress_img, "field 'ivCommunityProgressImg'"), R.id.iv_community_progress_img, "field 'ivCommunityProgressImg'");
        target.ivCommunityProgressVideo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_community_progress_video, "field 'ivCommunityProgressVideo'"), R.id.iv_community_progress_video, "field 'ivCommunityProgressVideo'");
        target.rlVideo = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_video, "field 'rlVideo'"), R.id.rl_video, "field 'rlVideo'");
        target.pbCommunityProgress = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.pb_community_progress, "field 'pbCommunityProgress'"), R.id.pb_community_progress, "field 'pbCommunityProgress'");
        target.tvCommunityProgress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_community_progress, "field 'tvCommunityProgress'"), R.id.tv_community_progress, "field 'tvCommunityProgress'");
        target.llCommunityProgress = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_community_progress, "field 'llCommunityProgress'"), R.id.ll_community_progress, "field 'llCommunityProgress'");
    }

    @Override
    public void unbind(T target) {
        // The order matches bind field for field. After unbind, any code in the activity that
        // still touches these views will meet null.
        target.ivFmCommunityList = null;
        target.rlvFmCommunityList = null;
        target.cfFmCommunityList = null;
        target.srlFmCommunityList = null;
        target.ivCommunityProgressImg = null;
        target.ivCommunityProgressVideo = null;
        target.rlVideo = null;
        target.pbCommunityProgress = null;
        target.tvCommunityProgress = null;
        target.llCommunityProgress = null;
    }
}
