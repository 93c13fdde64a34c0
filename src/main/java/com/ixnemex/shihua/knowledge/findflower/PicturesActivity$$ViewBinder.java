/*
 * Binds five views from the activity's layout to the matching fields of a PicturesActivity and
 * clears them again. bind looks up each view by id under source, casts it to the field's type and
 * stores it on the target. unbind sets the same fields to null so the target stops holding the
 * views.
 */
package com.ixnemex.shihua.knowledge.findflower;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class PicturesActivity$$ViewBinder<T extends PicturesActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails when no view with this id exists, and the quoted text names the
        // field in that error; castView then converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.rlv_pictures, "field 'rlvPictures'");
        target.rlvPictures = finder.castView(view, R.id.rlv_pictures, "field 'rlvPictures'");

        view = finder.findRequiredView(source, R.id.srl_pictures, "field 'srlPictures'");
        target.srlPictures = finder.castView(view, R.id.srl_pictures, "field 'srlPictures'");

        view = finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
        target.llNoContent = finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");

        view = finder.findRequiredView(source, R.id.iv_pictures, "field 'ivPictures'");
        target.ivPictures = finder.castView(view, R.id.iv_pictures, "field 'ivPictures'");

        view = finder.findRequiredView(source, R.id.cf_pictures, "field 'cfPictures'");
        target.cfPictures = finder.castView(view, R.id.cf_pictures, "field 'cfPictures'");

    }

    /**
     * Must null exactly the fields that bind assigns, so any field added to bind needs a matching
     * line here.
     */
    @Override
    public void unbind(T target) {
        target.rlvPictures = null;
        target.srlPictures = null;
        target.llNoContent = null;
        target.ivPictures = null;
        target.cfPictures = null;
    }
}
