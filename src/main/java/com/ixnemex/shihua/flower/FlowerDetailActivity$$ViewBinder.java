/*
 * Binds the eight views that the flower detail screen reads through fields, looking each one up by
 * id in the given source and casting it to the field's type, and clears the same fields again when
 * unbinding. bind has to run before the screen touches any of these fields, and after unbind all
 * of them are null.
 */
package com.ixnemex.shihua.flower;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.ixnemex.shihua.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class FlowerDetailActivity$$ViewBinder<T extends FlowerDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field goes through findRequiredView and then castView. The first fails, reporting the
     * quoted field description, when the id is absent from the source. The second fails when the
     * view found is not of the field's type. So a layout that lacks any of these eight ids, or
     * uses another view class for them, cannot bind.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.rlvFlowerDetail = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rlv_flower_detail, "field 'rlvFlowerDetail'"), R.id.rlv_flower_detail, "field 'rlvFlowerDetail'");
        target.llFlowerDetailComment = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_flower_detail_comment, "field 'llFlowerDetailComment'"), R.id.ll_flower_detail_comment, "field 'llFlowerDetailComment'");
        target.ivFlowerDetailAvatar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_flower_detail_avatar, "field 'ivFlowerDetailAvatar'"), R.id.iv_flower_detail_avatar, "field 'ivFlowerDetailAvatar'");
        target.ivFlowerDetailComment = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_flower_detail_comment, "field 'ivFlowerDetailComment'"), R.id.iv_flower_detail_comment, "field 'ivFlowerDetailComment'");
        target.ivFlowerDetailPraise = (LottieAnimationView) finder.castView((View) finder.findRequiredView(source, R.id.iv_flower_detail_praise, "field 'ivFlowerDetailPraise'"), R.id.iv_flower_detail_praise, "field 'ivFlowerDetailPraise'");
        target.ivFlowerDetailShare = (LottieAnimationView) finder.castView((View) finder.findRequiredView(source, R.id.iv_flower_detail_share, "field 'ivFlowerDetailShare'"), R.id.iv_flower_detail_share, "field 'ivFlowerDetailShare'");
        target.cfFlowerDetail = (ClassicsFooter) finder.castView((View) finder.findRequiredView(source, R.id.cf_flower_detail, "field 'cfFlowerDetail'"), R.id.cf_flower_detail, "field 'cfFlowerDetail'");
        target.srlFlowerDetail = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srl_flower_detail, "field 'srlFlowerDetail'"), R.id.srl_flower_detail, "field 'srlFlowerDetail'");
    }

    /**
     * Sets every field assigned in bind back to null, so the target no longer holds these views.
     * Any read of them after this returns null.
     */
    @Override
    public void unbind(T target) {
        target.rlvFlowerDetail = null;
        target.llFlowerDetailComment = null;
        target.ivFlowerDetailAvatar = null;
        target.ivFlowerDetailComment = null;
        target.ivFlowerDetailPraise = null;
        target.ivFlowerDetailShare = null;
        target.cfFlowerDetail = null;
        target.srlFlowerDetail = null;
    }
}
