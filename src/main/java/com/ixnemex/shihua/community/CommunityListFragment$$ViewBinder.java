/*
 * Binds the six view fields of the community list fragment from its inflated layout and clears
 * them again: bind looks up each required id and casts it to the field's declared type, and unbind
 * sets the same fields back to null.
 */
package com.ixnemex.shihua.community;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;

public class CommunityListFragment$$ViewBinder<T extends CommunityListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the quoted field description if the id is absent, so every
        // id here must exist in the inflated layout; castView then converts the view to the
        // field's type.
        view = finder.findRequiredView(source, R.id.iv_fm_community_list, "field 'ivFmCommunityList'");
        target.ivFmCommunityList = finder.castView(view, R.id.iv_fm_community_list, "field 'ivFmCommunityList'");
        view = finder.findRequiredView(source, R.id.rlv_fm_community_list, "field 'rlvFmCommunityList'");
        target.rlvFmCommunityList = finder.castView(view, R.id.rlv_fm_community_list, "field 'rlvFmCommunityList'");
        view = finder.findRequiredView(source, R.id.cf_fm_community_list, "field 'cfFmCommunityList'");
        target.cfFmCommunityList = finder.castView(view, R.id.cf_fm_community_list, "field 'cfFmCommunityList'");
        view = finder.findRequiredView(source, R.id.srl_fm_community_list, "field 'srlFmCommunityList'");
        target.srlFmCommunityList = finder.castView(view, R.id.srl_fm_community_list, "field 'srlFmCommunityList'");
        view = finder.findRequiredView(source, R.id.tv_no_content_des, "field 'tvNoContentDes'");
        target.tvNoContentDes = finder.castView(view, R.id.tv_no_content_des, "field 'tvNoContentDes'");
        view = finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
        target.llNoContent = finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
    }

    @Override
    public void unbind(T target) {
        // Nulling these fields is why the fragment checks its views for null in callbacks that can
        // arrive after its view is destroyed.
        target.ivFmCommunityList = null;
        target.rlvFmCommunityList = null;
        target.cfFmCommunityList = null;
        target.srlFmCommunityList = null;
        target.tvNoContentDes = null;
        target.llNoContent = null;
    }
}
