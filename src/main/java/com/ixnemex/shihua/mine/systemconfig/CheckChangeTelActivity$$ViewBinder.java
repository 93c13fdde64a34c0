/*
 * Wires CheckChangeTelActivity's fields to its layout. The masked-number label, the code input and
 * two buttons are found by id, cast and stored. The get-code and next buttons forward debounced
 * clicks to the activity's onViewClicked, which chooses the action by view id. unbind nulls all
 * four fields so the activity stops referring to the views.
 */
package com.ixnemex.shihua.mine.systemconfig;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;

public class CheckChangeTelActivity$$ViewBinder<T extends CheckChangeTelActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup fails with the quoted field description when the layout lacks the id.
        target.tvChangeTelNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_change_tel_num, "field 'tvChangeTelNum'"), R.id.tv_change_tel_num, "field 'tvChangeTelNum'");
        target.etChangeTelCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_change_tel_code, "field 'etChangeTelCode'"), R.id.et_change_tel_code, "field 'etChangeTelCode'");
        View view = (View) finder.findRequiredView(source, R.id.btn_change_tel_get_code, "field 'btnChangeTelGetCode' and method 'onViewClicked'");
        target.btnChangeTelGetCode = (Button) finder.castView(view, R.id.btn_change_tel_get_code, "field 'btnChangeTelGetCode'");
        // Debouncing drops a repeat click that arrives before the first has been processed, so one
        // tap starts one countdown and one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_change_tel_next, "field 'btnChangeTelNext' and method 'onViewClicked'");
        target.btnChangeTelNext = (Button) finder.castView(view, R.id.btn_change_tel_next, "field 'btnChangeTelNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // After unbinding, any later use of these fields finds null.
        target.tvChangeTelNum = null;
        target.etChangeTelCode = null;
        target.btnChangeTelGetCode = null;
        target.btnChangeTelNext = null;
    }
}
