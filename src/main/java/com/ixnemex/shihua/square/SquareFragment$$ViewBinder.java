/*
 * Finds each of the eleven views that SquareFragment uses by layout id and stores it in the
 * matching field, then sets those same fields back to null on unbind. Each lookup is a
 * find-then-cast pair against source, the inflated root. A missing id or a view of the wrong class
 * fails during bind, and the message names the quoted field.
 */
package com.ixnemex.shihua.square;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.wedgit.MyScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * T is bounded by SquareFragment so that bind and unbind can write the fragment's package-private
 * fields directly, which works because this class sits in the same package.
 */
public class SquareFragment$$ViewBinder<T extends SquareFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch reference is reused for every lookup, and each find overwrites it just
        // before the matching cast.
        View view;
        // The quoted text only labels the failure message, so it must match the field name for the
        // error to point at the right view.
        view = finder.findRequiredView(source, R.id.gv_square, "field 'gvSquare'");
        target.gvSquare = (GridView) finder.castView(view, R.id.gv_square, "field 'gvSquare'");
        view = finder.findRequiredView(source, R.id.cf_square, "field 'cfSquare'");
        target.cfSquare = (ClassicsFooter) finder.castView(view, R.id.cf_square, "field 'cfSquare'");
        view = finder.findRequiredView(source, R.id.srl_square, "field 'srlSquare'");
        target.srlSquare = (SmartRefreshLayout) finder.castView(view, R.id.srl_square, "field 'srlSquare'");
        view = finder.findRequiredView(source, R.id.tv_square_count, "field 'tvSquareCount'");
        target.tvSquareCount = (TextView) finder.castView(view, R.id.tv_square_count, "field 'tvSquareCount'");
        view = finder.findRequiredView(source, R.id.tv_square_select, "field 'tvSquareSelect'");
        target.tvSquareSelect = (TextView) finder.castView(view, R.id.tv_square_select, "field 'tvSquareSelect'");
        view = finder.findRequiredView(source, R.id.sc_square, "field 'scSquare'");
        // The field is cast to MyScrollView rather than a plain ScrollView because the fragment
        // registers that class's own scroll listener on it.
        target.scSquare = (MyScrollView) finder.castView(view, R.id.sc_square, "field 'scSquare'");
        view = finder.findRequiredView(source, R.id.rl_square_title, "field 'rlSquareTitle'");
        target.rlSquareTitle = (RelativeLayout) finder.castView(view, R.id.rl_square_title, "field 'rlSquareTitle'");
        view = finder.findRequiredView(source, R.id.tv_square_title, "field 'tvSquareTitle'");
        target.tvSquareTitle = (TextView) finder.castView(view, R.id.tv_square_title, "field 'tvSquareTitle'");
        view = finder.findRequiredView(source, R.id.iv_scale, "field 'ivScale'");
        target.ivScale = (ImageView) finder.castView(view, R.id.iv_scale, "field 'ivScale'");
        view = finder.findRequiredView(source, R.id.uc_progressbar, "field 'ucProgressbar'");
        target.ucProgressbar = (ProgressBar) finder.castView(view, R.id.uc_progressbar, "field 'ucProgressbar'");
        view = finder.findRequiredView(source, R.id.rl_center, "field 'rlCenter'");
        target.rlCenter = (RelativeLayout) finder.castView(view, R.id.rl_center, "field 'rlCenter'");
    }

    /**
     * Called when the fragment's view goes away, so the fragment stops holding references into the
     * discarded view tree.
     */
    @Override
    public void unbind(T target) {
        // The fields are cleared in the same order they were bound, and every field set in bind is
        // cleared here.
        target.gvSquare = null;
        target.cfSquare = null;
        target.srlSquare = null;
        target.tvSquareCount = null;
        target.tvSquareSelect = null;
        target.scSquare = null;
        target.rlSquareTitle = null;
        target.tvSquareTitle = null;
        target.ivScale = null;
        target.ucProgressbar = null;
        target.rlCenter = null;
    }
}
