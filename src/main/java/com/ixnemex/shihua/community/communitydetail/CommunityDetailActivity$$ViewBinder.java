/*
 * Connects seventeen views in the community detail screen's layout to the matching fields of a
 * CommunityDetailActivity. bind looks up each view by resource id under source and assigns it to
 * its field, and unbind sets those same fields back to null. bind must run before the activity
 * touches any of these fields. After unbind the fields no longer refer to the views.
 */
package com.ixnemex.shihua.community.communitydetail;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;

/**
 * Generic over T, so the same binder serves CommunityDetailActivity and any subclass of it,
 * because it only writes fields declared on that class.
 */
public class CommunityDetailActivity$$ViewBinder<T extends com.ixnemex.shihua.community.communitydetail.CommunityDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable serves every lookup; it holds only the most recent view and is not read
    // again after that view is cast into its field.
    View view;
    view = finder.findRequiredView(source, R.id.ll_community_detail_back, "field 'llCommunityDetailBack'");
    target.llCommunityDetailBack = finder.castView(view, R.id.ll_community_detail_back, "field 'llCommunityDetailBack'");
    view = finder.findRequiredView(source, R.id.tv_community_detail_name, "field 'tvCommunityDetailName'");
    target.tvCommunityDetailName = finder.castView(view, R.id.tv_community_detail_name, "field 'tvCommunityDetailName'");
    view = finder.findRequiredView(source, R.id.ll_community_detail_more, "field 'llCommunityDetailMore'");
    target.llCommunityDetailMore = finder.castView(view, R.id.ll_community_detail_more, "field 'llCommunityDetailMore'");
    view = finder.findRequiredView(source, R.id.tv_community_detail_floor_host, "field 'tvCommunityDetailFloorHost'");
    target.tvCommunityDetailFloorHost = finder.castView(view, R.id.tv_community_detail_floor_host, "field 'tvCommunityDetailFloorHost'");
    view = finder.findRequiredView(source, R.id.iv_community_detail_option, "field 'ivCommunityDetailOption'");
    target.ivCommunityDetailOption = finder.castView(view, R.id.iv_community_detail_option, "field 'ivCommunityDetailOption'");
    view = finder.findRequiredView(source, R.id.rl_actionbar, "field 'rlActionbar'");
    target.rlActionbar = finder.castView(view, R.id.rl_actionbar, "field 'rlActionbar'");
    view = finder.findRequiredView(source, R.id.vsl_community, "field 'vslCommunity'");
    target.vslCommunity = finder.castView(view, R.id.vsl_community, "field 'vslCommunity'");
    view = finder.findRequiredView(source, R.id.ll_community_detail_comment, "field 'llCommunityDetailComment'");
    target.llCommunityDetailComment = finder.castView(view, R.id.ll_community_detail_comment, "field 'llCommunityDetailComment'");
    view = finder.findRequiredView(source, R.id.iv_community_detail_avatar, "field 'ivCommunityDetailAvatar'");
    target.ivCommunityDetailAvatar = finder.castView(view, R.id.iv_community_detail_avatar, "field 'ivCommunityDetailAvatar'");
    view = finder.findRequiredView(source, R.id.iv_community_detail_praise, "field 'ivCommunityDetailPraise'");
    target.ivCommunityDetailPraise = finder.castView(view, R.id.iv_community_detail_praise, "field 'ivCommunityDetailPraise'");
    view = finder.findRequiredView(source, R.id.tv_community_detail_praise_num, "field 'tvCommunityDetailPraiseNum'");
    target.tvCommunityDetailPraiseNum = finder.castView(view, R.id.tv_community_detail_praise_num, "field 'tvCommunityDetailPraiseNum'");
    view = finder.findRequiredView(source, R.id.iv_community_detail_reply, "field 'ivCommunityDetailReply'");
    target.ivCommunityDetailReply = finder.castView(view, R.id.iv_community_detail_reply, "field 'ivCommunityDetailReply'");
    view = finder.findRequiredView(source, R.id.tv_community_detail_reply_num, "field 'tvCommunityDetailReplyNum'");
    target.tvCommunityDetailReplyNum = finder.castView(view, R.id.tv_community_detail_reply_num, "field 'tvCommunityDetailReplyNum'");
    view = finder.findRequiredView(source, R.id.iv_community_detail_share, "field 'ivCommunityDetailShare'");
    target.ivCommunityDetailShare = finder.castView(view, R.id.iv_community_detail_share, "field 'ivCommunityDetailShare'");
    view = finder.findRequiredView(source, R.id.tv_community_order, "field 'tvCommunityOrder'");
    target.tvCommunityOrder = finder.castView(view, R.id.tv_community_order, "field 'tvCommunityOrder'");
    view = finder.findRequiredView(source, R.id.tv_community_page, "field 'tvCommunityPage'");
    target.tvCommunityPage = finder.castView(view, R.id.tv_community_page, "field 'tvCommunityPage'");
    view = finder.findRequiredView(source, R.id.rl_page, "field 'rlPage'");
    target.rlPage = finder.castView(view, R.id.rl_page, "field 'rlPage'");
  }

  @Override
  public void unbind(T target) {
    target.llCommunityDetailBack = null;
    target.tvCommunityDetailName = null;
    target.llCommunityDetailMore = null;
    target.tvCommunityDetailFloorHost = null;
    target.ivCommunityDetailOption = null;
    target.rlActionbar = null;
    target.vslCommunity = null;
    target.llCommunityDetailComment = null;
    target.ivCommunityDetailAvatar = null;
    target.ivCommunityDetailPraise = null;
    target.tvCommunityDetailPraiseNum = null;
    target.ivCommunityDetailReply = null;
    target.tvCommunityDetailReplyNum = null;
    target.ivCommunityDetailShare = null;
    target.tvCommunityOrder = null;
    target.tvCommunityPage = null;
    target.rlPage = null;
  }
}
