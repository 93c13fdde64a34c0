/*
 * Connects ChangeBindTelActivity's annotated fields to views in its layout and routes clicks back
 * to it. bind looks up each required view by id, casts it to the field's type and stores it. The
 * send-code label and the submit button also get listeners that forward to onViewClicked, which
 * picks the action by view id. unbind clears every field so the activity no longer refers to the
 * views.
 */
package com.ixnemex.shihua.mine.systemconfig;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;

public class ChangeBindTelActivity$$ViewBinder<T extends ChangeBindTelActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description when the id is missing from the
        // layout, so a renamed id shows up at bind time.
        target.etChangeBindPhoneNum = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_change_bind_phone_num, "field 'etChangeBindPhoneNum'"), R.id.et_change_bind_phone_num, "field 'etChangeBindPhoneNum'");
        target.etChangeBindCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_change_bind_code, "field 'etChangeBindCode'"), R.id.et_change_bind_code, "field 'etChangeBindCode'");
        View view = (View) finder.findRequiredView(source, R.id.tv_change_bind_send_code, "field 'tvChangeBindSendCode' and method 'onViewClicked'");
        target.tvChangeBindSendCode = (TextView) finder.castView(view, R.id.tv_change_bind_send_code, "field 'tvChangeBindSendCode'");
        // ButterKnife's debouncing listener drops repeat clicks that arrive before the first has
        // been handled, which keeps a double tap from sending two code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The same local is reused for the second clickable view.
        view = (View) finder.findRequiredView(source, R.id.btn_change_bind_submit, "field 'btnChangeBindSubmit' and method 'onViewClicked'");
        target.btnChangeBindSubmit = (Button) finder.castView(view, R.id.btn_change_bind_submit, "field 'btnChangeBindSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.etChangeBindPhoneNum = null;
        target.etChangeBindCode = null;
        target.tvChangeBindSendCode = null;
        target.btnChangeBindSubmit = null;
    }
}
