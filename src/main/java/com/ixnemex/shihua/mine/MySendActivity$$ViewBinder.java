/*
 * Connects MySendActivity's view fields to the views found in source, and releases them again.
 * bind looks up each of thirty ids through the finder, casts each found view to the type of its
 * field, and stores it on the target. The three tab containers also get a click listener that
 * forwards to target.onViewClicked. unbind sets the same thirty fields back to null. bind must run
 * before the activity reads any of these fields.
 */
package com.ixnemex.shihua.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;

/**
 * T is limited to MySendActivity or a subclass, and the binder writes its fields directly, so
 * those fields have to stay visible to this package rather than private.
 */
public class MySendActivity$$ViewBinder<T extends MySendActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when an id is absent from source, and the quoted text names the
     * field (and method) in that error. A layout missing any of these ids therefore fails here,
     * not later as a null field. castView converts to the type of the field being assigned, so a
     * layout view of another class also fails at this point.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; after each findRequiredView it holds the view that
        // the following castView, and for the three tabs setOnClickListener, act on.
        View view;
        // The flower list comes first as four views: loading image, RecyclerView, footer and
        // refresh layout. The community and comment lists follow with the same four in the same
        // order.
        view = finder.findRequiredView(source, R.id.iv_flower_list, "field 'ivFlowerList'");
        target.ivFlowerList = finder.castView(view, R.id.iv_flower_list, "field 'ivFlowerList'");
        view = finder.findRequiredView(source, R.id.rlv_flower_list, "field 'rlvFlowerList'");
        target.rlvFlowerList = finder.castView(view, R.id.rlv_flower_list, "field 'rlvFlowerList'");
        view = finder.findRequiredView(source, R.id.cf_flower_list, "field 'cfFlowerList'");
        target.cfFlowerList = finder.castView(view, R.id.cf_flower_list, "field 'cfFlowerList'");
        view = finder.findRequiredView(source, R.id.srl_flower_list, "field 'srlFlowerList'");
        target.srlFlowerList = finder.castView(view, R.id.srl_flower_list, "field 'srlFlowerList'");
        view = finder.findRequiredView(source, R.id.iv_community_list, "field 'ivCommunityList'");
        target.ivCommunityList = finder.castView(view, R.id.iv_community_list, "field 'ivCommunityList'");
        view = finder.findRequiredView(source, R.id.rlv_community_list, "field 'rlvCommunityList'");
        target.rlvCommunityList = finder.castView(view, R.id.rlv_community_list, "field 'rlvCommunityList'");
        view = finder.findRequiredView(source, R.id.cf_community_list, "field 'cfCommunityList'");
        target.cfCommunityList = finder.castView(view, R.id.cf_community_list, "field 'cfCommunityList'");
        view = finder.findRequiredView(source, R.id.srl_community_list, "field 'srlCommunityList'");
        target.srlCommunityList = finder.castView(view, R.id.srl_community_list, "field 'srlCommunityList'");
        view = finder.findRequiredView(source, R.id.iv_comment_list, "field 'ivCommentList'");
        target.ivCommentList = finder.castView(view, R.id.iv_comment_list, "field 'ivCommentList'");
        view = finder.findRequiredView(source, R.id.rlv_comment_list, "field 'rlvCommentList'");
        target.rlvCommentList = finder.castView(view, R.id.rlv_comment_list, "field 'rlvCommentList'");
        view = finder.findRequiredView(source, R.id.cf_comment_list, "field 'cfCommentList'");
        target.cfCommentList = finder.castView(view, R.id.cf_comment_list, "field 'cfCommentList'");
        view = finder.findRequiredView(source, R.id.srl_comment_list, "field 'srlCommentList'");
        target.srlCommentList = finder.castView(view, R.id.srl_comment_list, "field 'srlCommentList'");
        // Each tab has a title, an underline image and a container, and only the containers
        // receive a listener.
        view = finder.findRequiredView(source, R.id.tv_mysend_flower, "field 'tvMysendFlower'");
        target.tvMysendFlower = finder.castView(view, R.id.tv_mysend_flower, "field 'tvMysendFlower'");
        view = finder.findRequiredView(source, R.id.iv_mysend_flower_line, "field 'ivMysendFlowerLine'");
        target.ivMysendFlowerLine = finder.castView(view, R.id.iv_mysend_flower_line, "field 'ivMysendFlowerLine'");
        // The three tab containers share one handler: each listener passes the clicked view to
        // onViewClicked, which tells the tabs apart by view.getId().
        view = finder.findRequiredView(source, R.id.ll_mysend_flower, "field 'llMysendFlower' and method 'onViewClicked'");
        target.llMysendFlower = finder.castView(view, R.id.ll_mysend_flower, "field 'llMysendFlower'");
        // DebouncingOnClickListener drops clicks that arrive before it has re-enabled itself after
        // a handled click, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is the final parameter of bind, so each listener keeps calling
                // onViewClicked on that same activity instance for as long as the view holds it.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_mysend_community, "field 'tvMysendCommunity'");
        target.tvMysendCommunity = finder.castView(view, R.id.tv_mysend_community, "field 'tvMysendCommunity'");
        view = finder.findRequiredView(source, R.id.iv_mysend_community_line, "field 'ivMysendCommunityLine'");
        target.ivMysendCommunityLine = finder.castView(view, R.id.iv_mysend_community_line, "field 'ivMysendCommunityLine'");
        view = finder.findRequiredView(source, R.id.ll_mysend_community, "field 'llMysendCommunity' and method 'onViewClicked'");
        target.llMysendCommunity = finder.castView(view, R.id.ll_mysend_community, "field 'llMysendCommunity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_mysend_comment, "field 'tvMysendComment'");
        target.tvMysendComment = finder.castView(view, R.id.tv_mysend_comment, "field 'tvMysendComment'");
        view = finder.findRequiredView(source, R.id.iv_mysend_comment_line, "field 'ivMysendCommentLine'");
        target.ivMysendCommentLine = finder.castView(view, R.id.iv_mysend_comment_line, "field 'ivMysendCommentLine'");
        view = finder.findRequiredView(source, R.id.ll_mysend_comment, "field 'llMysendComment' and method 'onViewClicked'");
        target.llMysendComment = finder.castView(view, R.id.ll_mysend_comment, "field 'llMysendComment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining fields are the upload progress panel, which rxBusCall drives, and the
        // empty-content view that all three tabs share.
        view = finder.findRequiredView(source, R.id.iv_community_progress_img, "field 'ivCommunityProgressImg'");
        target.ivCommunityProgressImg = finder.castView(view, R.id.iv_community_progress_img, "field 'ivCommunityProgressImg'");
        view = finder.findRequiredView(source, R.id.iv_community_progress_video, "field 'ivCommunityProgressVideo'");
        target.ivCommunityProgressVideo = finder.castView(view, R.id.iv_community_progress_video, "field 'ivCommunityProgressVideo'");
        view = finder.findRequiredView(source, R.id.rl_video, "field 'rlVideo'");
        target.rlVideo = finder.castView(view, R.id.rl_video, "field 'rlVideo'");
        view = finder.findRequiredView(source, R.id.pb_community_progress, "field 'pbCommunityProgress'");
        target.pbCommunityProgress = finder.castView(view, R.id.pb_community_progress, "field 'pbCommunityProgress'");
        view = finder.findRequiredView(source, R.id.tv_community_progress, "field 'tvCommunityProgress'");
        target.tvCommunityProgress = finder.castView(view, R.id.tv_community_progress, "field 'tvCommunityProgress'");
        view = finder.findRequiredView(source, R.id.ll_community_progress, "field 'llCommunityProgress'");
        target.llCommunityProgress = finder.castView(view, R.id.ll_community_progress, "field 'llCommunityProgress'");
        view = finder.findRequiredView(source, R.id.tv_no_des, "field 'tvNoDes'");
        target.tvNoDes = finder.castView(view, R.id.tv_no_des, "field 'tvNoDes'");
        view = finder.findRequiredView(source, R.id.tv_no_send, "field 'tvNoSend'");
        target.tvNoSend = finder.castView(view, R.id.tv_no_send, "field 'tvNoSend'");
        view = finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
        target.llNoContent = finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
    }

    /**
     * Clears every field that bind assigned, so the activity no longer holds these views; a field
     * added to bind needs a matching null here.
     */
    @Override
    public void unbind(T target) {
        target.ivFlowerList = null;
        target.rlvFlowerList = null;
        target.cfFlowerList = null;
        target.srlFlowerList = null;
        target.ivCommunityList = null;
        target.rlvCommunityList = null;
        target.cfCommunityList = null;
        target.srlCommunityList = null;
        target.ivCommentList = null;
        target.rlvCommentList = null;
        target.cfCommentList = null;
        target.srlCommentList = null;
        target.tvMysendFlower = null;
        target.ivMysendFlowerLine = null;
        target.llMysendFlower = null;
        target.tvMysendCommunity = null;
        target.ivMysendCommunityLine = null;
        target.llMysendCommunity = null;
        target.tvMysendComment = null;
        target.ivMysendCommentLine = null;
        target.llMysendComment = null;
        target.ivCommunityProgressImg = null;
        target.ivCommunityProgressVideo = null;
        target.rlVideo = null;
        target.pbCommunityProgress = null;
        target.tvCommunityProgress = null;
        target.llCommunityProgress = null;
        target.tvNoDes = null;
        target.tvNoSend = null;
        target.llNoContent = null;
    }
}
