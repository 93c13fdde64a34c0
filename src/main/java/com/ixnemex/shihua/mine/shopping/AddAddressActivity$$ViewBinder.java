/*
 * Copies the views of AddAddressActivity's layout into the activity's package-visible fields and
 * sends clicks on four of them to its onViewClicked method, then clears those fields again in
 * unbind. Each view is looked up with findRequiredView, cast to its widget type, assigned, and
 * given a debouncing click listener where a click handler is declared.
 */
package com.ixnemex.shihua.mine.shopping;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;

/**
 * The bound T lets a subclass of the activity reuse this binder, and the direct field writes only
 * compile because the target fields have no private modifier.
 */
public class AddAddressActivity$$ViewBinder<T extends AddAddressActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error when the id is absent from the layout, and the
        // quoted text names the field in that error message.
        target.etAddressNewName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_address_new_name, "field 'etAddressNewName'"), R.id.et_address_new_name, "field 'etAddressNewName'");
        target.etAddressNewTel = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_address_new_tel, "field 'etAddressNewTel'"), R.id.et_address_new_tel, "field 'etAddressNewTel'");
        // One View local is reused across all four click-bound views, so it must be reassigned
        // before each cast and listener block or a listener would land on the previous view.
        View view = (View) finder.findRequiredView(source, R.id.tv_address_new_area, "field 'tvAddressNewArea' and method 'onViewClicked'");
        target.tvAddressNewArea = (TextView) finder.castView(view, R.id.tv_address_new_area, "field 'tvAddressNewArea'");
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // fast double tap on save reaches doClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four listeners call the same method, and the activity tells them apart by
                // switching on the view id.
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_address_new_area, "field 'ivAddressNewArea' and method 'onViewClicked'");
        target.ivAddressNewArea = (ImageView) finder.castView(view, R.id.iv_address_new_area, "field 'ivAddressNewArea'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etAddressNewAddress = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_address_new_address, "field 'etAddressNewAddress'"), R.id.et_address_new_address, "field 'etAddressNewAddress'");
        target.cbAddressNewDefault = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_address_new_default, "field 'cbAddressNewDefault'"), R.id.cb_address_new_default, "field 'cbAddressNewDefault'");
        view = (View) finder.findRequiredView(source, R.id.tv_address_new_save, "field 'tvAddressNewSave' and method 'onViewClicked'");
        target.tvAddressNewSave = (TextView) finder.castView(view, R.id.tv_address_new_save, "field 'tvAddressNewSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_address_new_tel, "field 'ivAddressNewTel' and method 'onViewClicked'");
        target.ivAddressNewTel = (ImageView) finder.castView(view, R.id.iv_address_new_tel, "field 'ivAddressNewTel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is cleared here, while the click listeners stay attached to the
        // views themselves.
        target.etAddressNewName = null;
        target.etAddressNewTel = null;
        target.tvAddressNewArea = null;
        target.ivAddressNewArea = null;
        target.etAddressNewAddress = null;
        target.cbAddressNewDefault = null;
        target.tvAddressNewSave = null;
        target.ivAddressNewTel = null;
    }
}
