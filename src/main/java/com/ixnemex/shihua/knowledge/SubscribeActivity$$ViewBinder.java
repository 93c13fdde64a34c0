/*
 * Connects SubscribeActivity to its layout by finding its two required RecyclerViews by id, one
 * for subscribed items and one for items that can be added, and assigning them to its fields.
 * unbind sets both fields back to null.
 */
package com.ixnemex.shihua.knowledge;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;

public class SubscribeActivity$$ViewBinder<T extends SubscribeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes ButterKnife fail with the quoted field description rather than
        // leaving the field null.
        view = finder.findRequiredView(source, R.id.rlv_subscribe_my, "field 'rlvSubscribeMy'");
        target.rlvSubscribeMy = finder.castView(view, R.id.rlv_subscribe_my, "field 'rlvSubscribeMy'");
        view = finder.findRequiredView(source, R.id.rlv_subscribe_add, "field 'rlvSubscribeAdd'");
        target.rlvSubscribeAdd = finder.castView(view, R.id.rlv_subscribe_add, "field 'rlvSubscribeAdd'");
    }

    @Override
    public void unbind(T target) {
        target.rlvSubscribeMy = null;
        target.rlvSubscribeAdd = null;
    }
}
