/*
 * Puts the activity's layout views into its fields and attaches click handlers to the two tab
 * containers, then clears those fields again. bind finds each view by resource id through the
 * Finder, casts it to the field's declared type and stores it on the target. The two tab
 * containers also get a click listener that passes the click to the activity's onViewClicked.
 * unbind nulls the same twenty fields that bind filled, so the target no longer holds references
 * to the views. bind must run before any of these fields is read.
 */
package com.ixnemex.shihua.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * The type parameter lets one binder fill any subclass of MyNewsActivity, because it only touches
 * fields declared in that class.
 */
public class MyNewsActivity$$ViewBinder<T extends MyNewsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Holds each clickable container between the lookup, the cast and the listener
        // registration, so each one is looked up only once.
        View view;
        // findRequiredView treats an id that is missing from the source as an error and reports
        // the quoted field description, so every id used here must exist in the bound layout.
        target.ivNewsReplyMeLine = finder.castView((View) finder.findRequiredView(source, R.id.iv_news_reply_me_line, "field 'ivNewsReplyMeLine'"), R.id.iv_news_reply_me_line, "field 'ivNewsReplyMeLine'");
        view = (View) finder.findRequiredView(source, R.id.ll_news_reply_me, "field 'llNewsReplyMe' and method 'onViewClicked'");
        target.llNewsReplyMe = finder.castView(view, R.id.ll_news_reply_me, "field 'llNewsReplyMe'");
        // The debouncing listener suppresses repeated clicks in quick succession, so a fast double
        // tap on a tab runs the switch only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Both tabs share onViewClicked, which tells them apart by view id.
                target.onViewClicked(clicked);
            }
        });
        target.ivNewsSystemLine = finder.castView((View) finder.findRequiredView(source, R.id.iv_news_system_line, "field 'ivNewsSystemLine'"), R.id.iv_news_system_line, "field 'ivNewsSystemLine'");
        // The same local variable is reused for the second tab container.
        view = (View) finder.findRequiredView(source, R.id.ll_news_system, "field 'llNewsSystem' and method 'onViewClicked'");
        target.llNewsSystem = finder.castView(view, R.id.ll_news_system, "field 'llNewsSystem'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The remaining views are only assigned to fields and get no listeners.
        target.ivNewsSystem = finder.castView((View) finder.findRequiredView(source, R.id.iv_news_system, "field 'ivNewsSystem'"), R.id.iv_news_system, "field 'ivNewsSystem'");
        target.rlvNewsSystem = finder.castView((View) finder.findRequiredView(source, R.id.rlv_news_system, "field 'rlvNewsSystem'"), R.id.rlv_news_system, "field 'rlvNewsSystem'");
        target.cfNewsSystem = finder.castView((View) finder.findRequiredView(source, R.id.cf_news_system, "field 'cfNewsSystem'"), R.id.cf_news_system, "field 'cfNewsSystem'");
        target.srlNewsSystem = finder.castView((View) finder.findRequiredView(source, R.id.srl_news_system, "field 'srlNewsSystem'"), R.id.srl_news_system, "field 'srlNewsSystem'");
        target.ivNewsReplyMe = finder.castView((View) finder.findRequiredView(source, R.id.iv_news_reply_me, "field 'ivNewsReplyMe'"), R.id.iv_news_reply_me, "field 'ivNewsReplyMe'");
        target.rlvNewsReplyMe = finder.castView((View) finder.findRequiredView(source, R.id.rlv_news_reply_me, "field 'rlvNewsReplyMe'"), R.id.rlv_news_reply_me, "field 'rlvNewsReplyMe'");
        target.cfNewsReplyMe = finder.castView((View) finder.findRequiredView(source, R.id.cf_news_reply_me, "field 'cfNewsReplyMe'"), R.id.cf_news_reply_me, "field 'cfNewsReplyMe'");
        target.srlNewsReplyMe = finder.castView((View) finder.findRequiredView(source, R.id.srl_news_reply_me, "field 'srlNewsReplyMe'"), R.id.srl_news_reply_me, "field 'srlNewsReplyMe'");
        target.tvNewsReplyMe = finder.castView((View) finder.findRequiredView(source, R.id.tv_news_reply_me, "field 'tvNewsReplyMe'"), R.id.tv_news_reply_me, "field 'tvNewsReplyMe'");
        target.tvNewsSystem = finder.castView((View) finder.findRequiredView(source, R.id.tv_news_system, "field 'tvNewsSystem'"), R.id.tv_news_system, "field 'tvNewsSystem'");
        target.ivCommunityProgressImg = finder.castView((View) finder.findRequiredView(source, R.id.iv_community_progress_img, "field 'ivCommunityProgressImg'"), R.id.iv_community_progress_img, "field 'ivCommunityProgressImg'");
        target.ivCommunityProgressVideo = finder.castView((View) finder.findRequiredView(source, R.id.iv_community_progress_video, "field 'ivCommunityProgressVideo'"), R.id.iv_community_progress_video, "field 'ivCommunityProgressVideo'");
        target.rlVideo = finder.castView((View) finder.findRequiredView(source, R.id.rl_video, "field 'rlVideo'"), R.id.rl_video, "field 'rlVideo'");
        target.pbCommunityProgress = finder.castView((View) finder.findRequiredView(source, R.id.pb_community_progress, "field 'pbCommunityProgress'"), R.id.pb_community_progress, "field 'pbCommunityProgress'");
        target.tvCommunityProgress = finder.castView((View) finder.findRequiredView(source, R.id.tv_community_progress, "field 'tvCommunityProgress'"), R.id.tv_community_progress, "field 'tvCommunityProgress'");
        target.llCommunityProgress = finder.castView((View) finder.findRequiredView(source, R.id.ll_community_progress, "field 'llCommunityProgress'"), R.id.ll_community_progress, "field 'llCommunityProgress'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the set of fields that bind assigns. A field added to bind must also be
        // cleared here, or the target keeps holding that view.
        target.ivNewsReplyMeLine = null;
        target.llNewsReplyMe = null;
        target.ivNewsSystemLine = null;
        target.llNewsSystem = null;
        target.ivNewsSystem = null;
        target.rlvNewsSystem = null;
        target.cfNewsSystem = null;
        target.srlNewsSystem = null;
        target.ivNewsReplyMe = null;
        target.rlvNewsReplyMe = null;
        target.cfNewsReplyMe = null;
        target.srlNewsReplyMe = null;
        target.tvNewsReplyMe = null;
        target.tvNewsSystem = null;
        target.ivCommunityProgressImg = null;
        target.ivCommunityProgressVideo = null;
        target.rlVideo = null;
        target.pbCommunityProgress = null;
        target.tvCommunityProgress = null;
        target.llCommunityProgress = null;
    }
}
