/*
 * Wires the edit-profile layout to EditProfileActivity. bind looks up each view by resource id in
 * the given source, casts it into the activity's matching field, and gives the back icon and the
 * seven row containers click listeners that all forward to onViewClicked. unbind later clears the
 * same fifteen fields. The two are used as a pair: bind once the layout exists, and unbind when
 * the activity no longer needs its views.
 */
package com.ixnemex.shihua.mine.editprofile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;

/**
 * T is bounded to EditProfileActivity, so this binder can assign the activity's package-private
 * view fields directly, with no reflection.
 */
public class EditProfileActivity$$ViewBinder<T extends EditProfileActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is not found in source, and the description string
        // names the field and the handler in that error. A layout missing any of these ids
        // therefore stops binding at the first gap instead of leaving a null field behind.
        view = (View) finder.findRequiredView(source, R.id.iv_edit_profile_back, "field 'ivEditProfileBack' and method 'onViewClicked'");
        // The one looked-up view is reused. It is cast into the field and then given the listener,
        // so the stored field and the click target are the same object.
        target.ivEditProfileBack = finder.castView(view, R.id.iv_edit_profile_back, "field 'ivEditProfileBack'");
        // DebouncingOnClickListener drops a second click that arrives before the first one has
        // been handled. A quick double tap on back or on a row therefore reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener forwards to the same onViewClicked, which tells the sources apart
                // by view id, so a new clickable row needs both a listener here and a case there.
                target.onViewClicked(p0);
            }
        });
        // Display-only views get a field but no listener: the avatar image and each value label.
        // Only the surrounding rows respond to taps.
        target.civEditProfileAvatar = finder.castView((View) finder.findRequiredView(source, R.id.civ_edit_profile_avatar, "field 'civEditProfileAvatar'"), R.id.civ_edit_profile_avatar, "field 'civEditProfileAvatar'");
        view = (View) finder.findRequiredView(source, R.id.ll_edit_profile_avatar, "field 'llEditProfileAvatar' and method 'onViewClicked'");
        target.llEditProfileAvatar = finder.castView(view, R.id.ll_edit_profile_avatar, "field 'llEditProfileAvatar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvEditProfileNickname = finder.castView((View) finder.findRequiredView(source, R.id.tv_edit_profile_nickname, "field 'tvEditProfileNickname'"), R.id.tv_edit_profile_nickname, "field 'tvEditProfileNickname'");
        view = (View) finder.findRequiredView(source, R.id.ll_edit_profile_nickname, "field 'llEditProfileNickname' and method 'onViewClicked'");
        target.llEditProfileNickname = finder.castView(view, R.id.ll_edit_profile_nickname, "field 'llEditProfileNickname'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvEditProfileHuahuano = finder.castView((View) finder.findRequiredView(source, R.id.tv_edit_profile_huahuano, "field 'tvEditProfileHuahuano'"), R.id.tv_edit_profile_huahuano, "field 'tvEditProfileHuahuano'");
        view = (View) finder.findRequiredView(source, R.id.ll_edit_profile_huahuano, "field 'llEditProfileHuahuano' and method 'onViewClicked'");
        target.llEditProfileHuahuano = finder.castView(view, R.id.ll_edit_profile_huahuano, "field 'llEditProfileHuahuano'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvEditProfileSex = finder.castView((View) finder.findRequiredView(source, R.id.tv_edit_profile_sex, "field 'tvEditProfileSex'"), R.id.tv_edit_profile_sex, "field 'tvEditProfileSex'");
        view = (View) finder.findRequiredView(source, R.id.ll_edit_profile_sex, "field 'llEditProfileSex' and method 'onViewClicked'");
        target.llEditProfileSex = finder.castView(view, R.id.ll_edit_profile_sex, "field 'llEditProfileSex'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvEditProfileCity = finder.castView((View) finder.findRequiredView(source, R.id.tv_edit_profile_city, "field 'tvEditProfileCity'"), R.id.tv_edit_profile_city, "field 'tvEditProfileCity'");
        view = (View) finder.findRequiredView(source, R.id.ll_edit_profile_city, "field 'llEditProfileCity' and method 'onViewClicked'");
        target.llEditProfileCity = finder.castView(view, R.id.ll_edit_profile_city, "field 'llEditProfileCity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvEditProfileDes = finder.castView((View) finder.findRequiredView(source, R.id.tv_edit_profile_des, "field 'tvEditProfileDes'"), R.id.tv_edit_profile_des, "field 'tvEditProfileDes'");
        view = (View) finder.findRequiredView(source, R.id.ll_edit_profile_des, "field 'llEditProfileDes' and method 'onViewClicked'");
        target.llEditProfileDes = finder.castView(view, R.id.ll_edit_profile_des, "field 'llEditProfileDes'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvEditProfileDaren = finder.castView((View) finder.findRequiredView(source, R.id.tv_edit_profile_daren, "field 'tvEditProfileDaren'"), R.id.tv_edit_profile_daren, "field 'tvEditProfileDaren'");
        view = (View) finder.findRequiredView(source, R.id.ll_edit_profile_daren, "field 'llEditProfileDaren' and method 'onViewClicked'");
        target.llEditProfileDaren = finder.castView(view, R.id.ll_edit_profile_daren, "field 'llEditProfileDaren'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears all fifteen references that bind assigned, in the same order. The click listeners set
     * on the views are not removed here.
     */
    @Override
    public void unbind(T target) {
        target.ivEditProfileBack = null;
        target.civEditProfileAvatar = null;
        target.llEditProfileAvatar = null;
        target.tvEditProfileNickname = null;
        target.llEditProfileNickname = null;
        target.tvEditProfileHuahuano = null;
        target.llEditProfileHuahuano = null;
        target.tvEditProfileSex = null;
        target.llEditProfileSex = null;
        target.tvEditProfileCity = null;
        target.llEditProfileCity = null;
        target.tvEditProfileDes = null;
        target.llEditProfileDes = null;
        target.tvEditProfileDaren = null;
        target.llEditProfileDaren = null;
    }
}
