/*
 * Connects the activity's daily-highlights layout to its fields. ButterKnife.bind looks up this
 * binder by the activity's class name and calls bind. For each field, bind finds the required view
 * by id in the source, casts it to the field's type and stores it on the target. Five item groups
 * are wired, each with a picture, name, avatar, username, praise count and a clickable container,
 * plus a share text. Every clickable container and the share view route debounced clicks to the
 * activity's single onViewClicked method, which tells them apart by view id. unbind clears the
 * same 31 fields.
 */
package com.ixnemex.shihua.square;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;

/**
 * Works for SquareBestActivity or any subclass, and writes the fields directly, so they must stay
 * non-private in the activity with these exact names and compatible types.
 */
public class SquareBestActivity$$ViewBinder<T extends com.ixnemex.shihua.square.SquareBestActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener below attaches to whatever view
        // the lookup just before it returned; a listener must stay directly after its own lookup.
        View view;
        // Group 2 is bound before group 1; the order has no effect because each lookup is
        // independent of the others.
        view = finder.findRequiredView(source, R.id.iv_square_beat_pic2, "field 'ivSquareBeatPic2'");
        target.ivSquareBeatPic2 = finder.castView(view, R.id.iv_square_beat_pic2, "field 'ivSquareBeatPic2'");
        view = finder.findRequiredView(source, R.id.tv_square_beat_name2, "field 'tvSquareBeatName2'");
        target.tvSquareBeatName2 = finder.castView(view, R.id.tv_square_beat_name2, "field 'tvSquareBeatName2'");
        view = finder.findRequiredView(source, R.id.iv_square_beat_avatar2, "field 'ivSquareBeatAvatar2'");
        target.ivSquareBeatAvatar2 = finder.castView(view, R.id.iv_square_beat_avatar2, "field 'ivSquareBeatAvatar2'");
        view = finder.findRequiredView(source, R.id.tv_square_beat_username2, "field 'tvSquareBeatUsername2'");
        target.tvSquareBeatUsername2 = finder.castView(view, R.id.tv_square_beat_username2, "field 'tvSquareBeatUsername2'");
        view = finder.findRequiredView(source, R.id.tv_square_beat_praise2, "field 'tvSquareBeatPraise2'");
        target.tvSquareBeatPraise2 = finder.castView(view, R.id.tv_square_beat_praise2, "field 'tvSquareBeatPraise2'");
        // The description names both the field and the click handler, so a missing container
        // reports that the click binding failed as well.
        view = finder.findRequiredView(source, R.id.cv_square_best_2, "field 'cvSquareBest2' and method 'onViewClicked'");
        target.cvSquareBest2 = finder.castView(view, R.id.cv_square_best_2, "field 'cvSquareBest2'");
        // DebouncingOnClickListener shares one enabled flag across all such listeners and drops
        // further clicks until its reset, posted to the view, runs on the main thread. A fast
        // double tap therefore opens one detail screen, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Passes the tapped container itself; the activity switches on its id to choose
                // which list index to open.
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_square_beat_pic1, "field 'ivSquareBeatPic1'");
        target.ivSquareBeatPic1 = finder.castView(view, R.id.iv_square_beat_pic1, "field 'ivSquareBeatPic1'");
        view = finder.findRequiredView(source, R.id.tv_square_beat_name1, "field 'tvSquareBeatName1'");
        target.tvSquareBeatName1 = finder.castView(view, R.id.tv_square_beat_name1, "field 'tvSquareBeatName1'");
        view = finder.findRequiredView(source, R.id.iv_square_beat_avatar1, "field 'ivSquareBeatAvatar1'");
        target.ivSquareBeatAvatar1 = finder.castView(view, R.id.iv_square_beat_avatar1, "field 'ivSquareBeatAvatar1'");
        view = finder.findRequiredView(source, R.id.tv_square_beat_username1, "field 'tvSquareBeatUsername1'");
        target.tvSquareBeatUsername1 = finder.castView(view, R.id.tv_square_beat_username1, "field 'tvSquareBeatUsername1'");
        view = finder.findRequiredView(source, R.id.tv_square_beat_praise1, "field 'tvSquareBeatPraise1'");
        target.tvSquareBeatPraise1 = finder.castView(view, R.id.tv_square_beat_praise1, "field 'tvSquareBeatPraise1'");
        view = finder.findRequiredView(source, R.id.cv_square_best_1, "field 'cvSquareBest1' and method 'onViewClicked'");
        target.cvSquareBest1 = finder.castView(view, R.id.cv_square_best_1, "field 'cvSquareBest1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_square_beat_pic3, "field 'ivSquareBeatPic3'");
        target.ivSquareBeatPic3 = finder.castView(view, R.id.iv_square_beat_pic3, "field 'ivSquareBeatPic3'");
        view = finder.findRequiredView(source, R.id.tv_square_beat_name3, "field 'tvSquareBeatName3'");
        target.tvSquareBeatName3 = finder.castView(view, R.id.tv_square_beat_name3, "field 'tvSquareBeatName3'");
        view = finder.findRequiredView(source, R.id.iv_square_beat_avatar3, "field 'ivSquareBeatAvatar3'");
        target.ivSquareBeatAvatar3 = finder.castView(view, R.id.iv_square_beat_avatar3, "field 'ivSquareBeatAvatar3'");
        view = finder.findRequiredView(source, R.id.tv_square_beat_username3, "field 'tvSquareBeatUsername3'");
        target.tvSquareBeatUsername3 = finder.castView(view, R.id.tv_square_beat_username3, "field 'tvSquareBeatUsername3'");
        view = finder.findRequiredView(source, R.id.tv_square_beat_praise3, "field 'tvSquareBeatPraise3'");
        target.tvSquareBeatPraise3 = finder.castView(view, R.id.tv_square_beat_praise3, "field 'tvSquareBeatPraise3'");
        // Containers 1 to 3 are CardViews, while the field for each must match the element type in
        // the layout.
        view = finder.findRequiredView(source, R.id.cv_square_best_3, "field 'cvSquareBest3' and method 'onViewClicked'");
        target.cvSquareBest3 = finder.castView(view, R.id.cv_square_best_3, "field 'cvSquareBest3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_square_beat_pic4, "field 'ivSquareBeatPic4'");
        target.ivSquareBeatPic4 = finder.castView(view, R.id.iv_square_beat_pic4, "field 'ivSquareBeatPic4'");
        view = finder.findRequiredView(source, R.id.tv_square_beat_name4, "field 'tvSquareBeatName4'");
        target.tvSquareBeatName4 = finder.castView(view, R.id.tv_square_beat_name4, "field 'tvSquareBeatName4'");
        view = finder.findRequiredView(source, R.id.iv_square_beat_avatar4, "field 'ivSquareBeatAvatar4'");
        target.ivSquareBeatAvatar4 = finder.castView(view, R.id.iv_square_beat_avatar4, "field 'ivSquareBeatAvatar4'");
        view = finder.findRequiredView(source, R.id.tv_square_beat_username4, "field 'tvSquareBeatUsername4'");
        target.tvSquareBeatUsername4 = finder.castView(view, R.id.tv_square_beat_username4, "field 'tvSquareBeatUsername4'");
        view = finder.findRequiredView(source, R.id.tv_square_beat_praise4, "field 'tvSquareBeatPraise4'");
        target.tvSquareBeatPraise4 = finder.castView(view, R.id.tv_square_beat_praise4, "field 'tvSquareBeatPraise4'");
        // Items 4 and 5 use LinearLayout containers instead of CardView, so their fields have that
        // type. Changing the layout element means changing the field type too, or castView throws.
        view = finder.findRequiredView(source, R.id.ll_square_best_4, "field 'llSquareBest4' and method 'onViewClicked'");
        target.llSquareBest4 = finder.castView(view, R.id.ll_square_best_4, "field 'llSquareBest4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The fifth group follows the same pattern as the fourth, including the LinearLayout
        // container.
        view = finder.findRequiredView(source, R.id.iv_square_beat_pic5, "field 'ivSquareBeatPic5'");
        target.ivSquareBeatPic5 = finder.castView(view, R.id.iv_square_beat_pic5, "field 'ivSquareBeatPic5'");
        view = finder.findRequiredView(source, R.id.tv_square_beat_name5, "field 'tvSquareBeatName5'");
        target.tvSquareBeatName5 = finder.castView(view, R.id.tv_square_beat_name5, "field 'tvSquareBeatName5'");
        view = finder.findRequiredView(source, R.id.iv_square_beat_avatar5, "field 'ivSquareBeatAvatar5'");
        target.ivSquareBeatAvatar5 = finder.castView(view, R.id.iv_square_beat_avatar5, "field 'ivSquareBeatAvatar5'");
        view = finder.findRequiredView(source, R.id.tv_square_beat_username5, "field 'tvSquareBeatUsername5'");
        target.tvSquareBeatUsername5 = finder.castView(view, R.id.tv_square_beat_username5, "field 'tvSquareBeatUsername5'");
        view = finder.findRequiredView(source, R.id.tv_square_beat_praise5, "field 'tvSquareBeatPraise5'");
        target.tvSquareBeatPraise5 = finder.castView(view, R.id.tv_square_beat_praise5, "field 'tvSquareBeatPraise5'");
        view = finder.findRequiredView(source, R.id.ll_square_best_5, "field 'llSquareBest5' and method 'onViewClicked'");
        target.llSquareBest5 = finder.castView(view, R.id.ll_square_best_5, "field 'llSquareBest5'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The share text gets the same handler as the five item containers.
        view = finder.findRequiredView(source, R.id.tv_square_beat_share, "field 'tvSquareBeatShare' and method 'onViewClicked'");
        target.tvSquareBeatShare = finder.castView(view, R.id.tv_square_beat_share, "field 'tvSquareBeatShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.ivSquareBeatPic2 = null;
        target.tvSquareBeatName2 = null;
        target.ivSquareBeatAvatar2 = null;
        target.tvSquareBeatUsername2 = null;
        target.tvSquareBeatPraise2 = null;
        target.cvSquareBest2 = null;
        target.ivSquareBeatPic1 = null;
        target.tvSquareBeatName1 = null;
        target.ivSquareBeatAvatar1 = null;
        target.tvSquareBeatUsername1 = null;
        target.tvSquareBeatPraise1 = null;
        target.cvSquareBest1 = null;
        target.ivSquareBeatPic3 = null;
        target.tvSquareBeatName3 = null;
        target.ivSquareBeatAvatar3 = null;
        target.tvSquareBeatUsername3 = null;
        target.tvSquareBeatPraise3 = null;
        target.cvSquareBest3 = null;
        target.ivSquareBeatPic4 = null;
        target.tvSquareBeatName4 = null;
        target.ivSquareBeatAvatar4 = null;
        target.tvSquareBeatUsername4 = null;
        target.tvSquareBeatPraise4 = null;
        target.llSquareBest4 = null;
        target.ivSquareBeatPic5 = null;
        target.tvSquareBeatName5 = null;
        target.ivSquareBeatAvatar5 = null;
        target.tvSquareBeatUsername5 = null;
        target.tvSquareBeatPraise5 = null;
        target.llSquareBest5 = null;
        target.tvSquareBeatShare = null;
    }
}
