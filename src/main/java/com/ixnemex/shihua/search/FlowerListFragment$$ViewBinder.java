/*
 * Wires the six view fields of FlowerListFragment to the views with matching ids in a layout, and
 * clears them again. bind runs from ButterKnife.bind in the fragment's initView, and unbind runs
 * from ButterKnife.unbind in onDestroyView, so the fragment's null checks on srlSearchList see the
 * cleared state.
 */
package com.ixnemex.shihua.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class FlowerListFragment$$ViewBinder<T extends FlowerListFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is absent and names the field in its message;
        // castView checks the view against the declared field type before it is assigned.
        target.ivSearchList = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_search_list, "field 'ivSearchList'"), R.id.iv_search_list, "field 'ivSearchList'");
        target.rlvSearchList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rlv_search_list, "field 'rlvSearchList'"), R.id.rlv_search_list, "field 'rlvSearchList'");
        target.cfSearchList = (ClassicsFooter) finder.castView((View) finder.findRequiredView(source, R.id.cf_search_list, "field 'cfSearchList'"), R.id.cf_search_list, "field 'cfSearchList'");
        target.srlSearchList = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srl_search_list, "field 'srlSearchList'"), R.id.srl_search_list, "field 'srlSearchList'");
        target.tvNoContentDes = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_no_content_des, "field 'tvNoContentDes'"), R.id.tv_no_content_des, "field 'tvNoContentDes'");
        target.llNoContent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'"), R.id.ll_no_content, "field 'llNoContent'");
    }

    @Override
    public void unbind(T target) {
        // Dropping these references releases the destroyed view hierarchy, so callbacks that
        // arrive later must check for null before they touch these fields.
        target.ivSearchList = null;
        target.rlvSearchList = null;
        target.cfSearchList = null;
        target.srlSearchList = null;
        target.tvNoContentDes = null;
        target.llNoContent = null;
    }
}
