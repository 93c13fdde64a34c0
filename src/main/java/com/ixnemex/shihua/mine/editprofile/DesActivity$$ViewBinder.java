/*
 * Binds DesActivity's description field and character counter by resource id, casting each to its
 * field type. unbind sets both fields back to null so the activity releases the views.
 */
package com.ixnemex.shihua.mine.editprofile;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;

public class DesActivity$$ViewBinder<T extends DesActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder,final T target,Object source) {
        target.etDes = (EditText) finder.castView((View) finder.findRequiredView(source,R.id.et_des,"field 'etDes'"),R.id.et_des,"field 'etDes'");
        target.tvDesNum = (TextView) finder.castView((View) finder.findRequiredView(source,R.id.tv_des_num,"field 'tvDesNum'"),R.id.tv_des_num,"field 'tvDesNum'");
    }

    public void unbind(T target) {
        target.etDes = null;
        target.tvDesNum = null;
    }
}
