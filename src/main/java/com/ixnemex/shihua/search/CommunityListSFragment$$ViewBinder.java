/*
 * Connects the layout views of CommunityListSFragment to its annotated fields and later releases
 * them. ButterKnife.bind in the fragment's initView leads to bind here, which finds each required
 * view by resource id in the inflated layout, casts it to the field's type and stores it on the
 * fragment. ButterKnife.unbind in onDestroyView leads to unbind, which clears the same twelve
 * fields, so fragment callbacks that can run afterwards test srlSearchList for null before
 * touching views.
 */
package com.ixnemex.shihua.search;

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

public class CommunityListSFragment$$ViewBinder<T extends CommunityListSFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Binds twelve fields, searching the view returned by initView through finder. If an id is
     * absent from the layout or its view has another type, the finder throws an exception that
     * carries the quoted field description, so binding stops at the first mismatch and the fields
     * after it stay unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair of lines reuses the local view: look it up by id, then cast it into the target
        // field. A new bound field in the fragment needs a matching pair here and a null
        // assignment in unbind.
        view = (View) finder.findRequiredView(source, R.id.iv_search_list, "field 'ivSearchList'");
        target.ivSearchList = (ImageView) finder.castView(view, R.id.iv_search_list, "field 'ivSearchList'");
        view = (View) finder.findRequiredView(source, R.id.rlv_search_list, "field 'rlvSearchList'");
        target.rlvSearchList = (RecyclerView) finder.castView(view, R.id.rlv_search_list, "field 'rlvSearchList'");
        view = (View) finder.findRequiredView(source, R.id.cf_search_list, "field 'cfSearchList'");
        target.cfSearchList = (ClassicsFooter) finder.castView(view, R.id.cf_search_list, "field 'cfSearchList'");
        view = (View) finder.findRequiredView(source, R.id.srl_search_list, "field 'srlSearchList'");
        target.srlSearchList = (SmartRefreshLayout) finder.castView(view, R.id.srl_search_list, "field 'srlSearchList'");
        view = (View) finder.findRequiredView(source, R.id.tv_no_content_des, "field 'tvNoContentDes'");
        target.tvNoContentDes = (TextView) finder.castView(view, R.id.tv_no_content_des, "field 'tvNoContentDes'");
        view = (View) finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
        target.llNoContent = (LinearLayout) finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
        view = (View) finder.findRequiredView(source, R.id.iv_community_progress_img, "field 'ivCommunityProgressImg'");
        target.ivCommunityProgressImg = (ImageView) finder.castView(view, R.id.iv_community_progress_img, "field 'ivCommunityProgressImg'");
        view = (View) finder.findRequiredView(source, R.id.iv_community_progress_video, "field 'ivCommunityProgressVideo'");
        target.ivCommunityProgressVideo = (ImageView) finder.castView(view, R.id.iv_community_progress_video, "field 'ivCommunityProgressVideo'");
        view = (View) finder.findRequiredView(source, R.id.rl_video, "field 'rlVideo'");
        target.rlVideo = (RelativeLayout) finder.castView(view, R.id.rl_video, "field 'rlVideo'");
        view = (View) finder.findRequiredView(source, R.id.pb_community_progress, "field 'pbCommunityProgress'");
        target.pbCommunityProgress = (ProgressBar) finder.castView(view, R.id.pb_community_progress, "field 'pbCommunityProgress'");
        view = (View) finder.findRequiredView(source, R.id.tv_community_progress, "field 'tvCommunityProgress'");
        target.tvCommunityProgress = (TextView) finder.castView(view, R.id.tv_community_progress, "field 'tvCommunityProgress'");
        view = (View) finder.findRequiredView(source, R.id.ll_community_progress, "field 'llCommunityProgress'");
        target.llCommunityProgress = (LinearLayout) finder.castView(view, R.id.ll_community_progress, "field 'llCommunityProgress'");
    }

    /**
     * Sets the same twelve fields back to null so the fragment holds no views after its view is
     * destroyed; fragment code that may run later, such as the search callbacks, checks
     * srlSearchList first.
     */
    @Override
    public void unbind(T target) {
        target.ivSearchList = null;
        target.rlvSearchList = null;
        target.cfSearchList = null;
        target.srlSearchList = null;
        target.tvNoContentDes = null;
        target.llNoContent = null;
        target.ivCommunityProgressImg = null;
        target.ivCommunityProgressVideo = null;
        target.rlVideo = null;
        target.pbCommunityProgress = null;
        target.tvCommunityProgress = null;
        target.llCommunityProgress = null;
    }
}
