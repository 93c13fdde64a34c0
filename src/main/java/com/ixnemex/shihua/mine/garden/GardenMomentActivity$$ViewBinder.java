/*
 * Copies each view field of GardenMomentActivity out of an inflated layout and later clears them.
 * bind looks up the eight views by resource id through the ButterKnife Finder, casts each to its
 * field's declared type and stores it on the target. unbind sets the same eight fields back to
 * null. bind must run before the target touches any of these fields, and after unbind they stay
 * null until the next bind.
 */
package com.ixnemex.shihua.mine.garden;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class GardenMomentActivity$$ViewBinder<T extends GardenMomentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local view is reused for every lookup, so each result is cast and assigned before
        // the next lookup overwrites it.
        View view;
        // findRequiredView is the strict lookup, so a layout lacking any of these ids fails here;
        // the quoted field name in the description string identifies which binding broke.
        view = finder.findRequiredView(source, R.id.iv_garden_moment_list, "field 'ivGardenMomentList'");
        target.ivGardenMomentList = (ImageView) finder.castView(view, R.id.iv_garden_moment_list, "field 'ivGardenMomentList'");
        view = finder.findRequiredView(source, R.id.rlv_garden_moment_list, "field 'rlvGardenMomentList'");
        target.rlvGardenMomentList = (RecyclerView) finder.castView(view, R.id.rlv_garden_moment_list, "field 'rlvGardenMomentList'");
        view = finder.findRequiredView(source, R.id.cf_garden_moment_list, "field 'cfGardenMomentList'");
        target.cfGardenMomentList = (ClassicsFooter) finder.castView(view, R.id.cf_garden_moment_list, "field 'cfGardenMomentList'");
        view = finder.findRequiredView(source, R.id.srl_garden_moment_list, "field 'srlGardenMomentList'");
        target.srlGardenMomentList = (SmartRefreshLayout) finder.castView(view, R.id.srl_garden_moment_list, "field 'srlGardenMomentList'");
        view = finder.findRequiredView(source, R.id.rl_garden_moment_list_send, "field 'rlGardenMomentListSend'");
        target.rlGardenMomentListSend = (RelativeLayout) finder.castView(view, R.id.rl_garden_moment_list_send, "field 'rlGardenMomentListSend'");
        view = finder.findRequiredView(source, R.id.ll_no, "field 'llNo'");
        target.llNo = (LinearLayout) finder.castView(view, R.id.ll_no, "field 'llNo'");
        view = finder.findRequiredView(source, R.id.tv_no_des, "field 'tvNoDes'");
        target.tvNoDes = (TextView) finder.castView(view, R.id.tv_no_des, "field 'tvNoDes'");
        view = finder.findRequiredView(source, R.id.iv_no, "field 'ivNo'");
        target.ivNo = (ImageView) finder.castView(view, R.id.iv_no, "field 'ivNo'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to its views. The list mirrors bind
        // field for field, so a new binding also needs its own null here.
        target.ivGardenMomentList = null;
        target.rlvGardenMomentList = null;
        target.cfGardenMomentList = null;
        target.srlGardenMomentList = null;
        target.rlGardenMomentListSend = null;
        target.llNo = null;
        target.tvNoDes = null;
        target.ivNo = null;
    }
}
