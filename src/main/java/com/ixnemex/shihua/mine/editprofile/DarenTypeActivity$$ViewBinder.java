/*
 * Connects DarenTypeActivity to its layout through ButterKnife. bind looks up each required view
 * by resource id in source, casts it to the field's type and stores it on the target, and also
 * sends taps on the submit button to target.onViewClicked. unbind sets the same six fields back to
 * null so the activity stops holding its views. bind must run after the content view is set,
 * because every lookup is required and each description string names the field that is affected
 * when a view is missing or has the wrong type.
 */
package com.ixnemex.shihua.mine.editprofile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;

public class DarenTypeActivity$$ViewBinder<T extends DarenTypeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder,final T target,Object source) {
        target.rlvDarenType1 = (RecyclerView) finder.castView((View) finder.findRequiredView(source,R.id.rlv_daren_type1,"field 'rlvDarenType1'"),R.id.rlv_daren_type1,"field 'rlvDarenType1'");
        target.rlvDarenType2 = (RecyclerView) finder.castView((View) finder.findRequiredView(source,R.id.rlv_daren_type2,"field 'rlvDarenType2'"),R.id.rlv_daren_type2,"field 'rlvDarenType2'");
        target.etDarenTypeDes = (EditText) finder.castView((View) finder.findRequiredView(source,R.id.et_daren_type_des,"field 'etDarenTypeDes'"),R.id.et_daren_type_des,"field 'etDarenTypeDes'");
        // The button view is looked up once and used twice, for the field and for the click
        // listener, which is why its description names both.
        View view = (View) finder.findRequiredView(source,R.id.btn_daren_type,"field 'btnDarenType' and method 'onViewClicked'");
        target.btnDarenType = (Button) finder.castView(view,R.id.btn_daren_type,"field 'btnDarenType'");
        // ButterKnife's debouncing listener ignores a second tap that arrives before the first one
        // has been handled, which limits duplicate submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.ll = (LinearLayout) finder.castView((View) finder.findRequiredView(source,R.id.ll,"field 'll'"),R.id.ll,"field 'll'");
        target.view = (View) finder.findRequiredView(source,R.id.view,"field 'view'");
    }

    public void unbind(T target) {
        target.rlvDarenType1 = null;
        target.rlvDarenType2 = null;
        target.etDarenTypeDes = null;
        target.btnDarenType = null;
        target.ll = null;
        target.view = null;
    }
}
