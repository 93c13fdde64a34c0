/*
 * Wires the views of FlowerSendActivity's layout into its fields and sends clicks from six of them
 * to its single onViewClicked method. bind looks each view up by resource id through the supplied
 * Finder and casts it to the field's type. For each clickable view it installs a debouncing
 * listener that forwards the clicked view, so the activity can switch on its id. unbind nulls the
 * same nine fields, so the activity no longer holds the views after unbinding.
 */
package com.ixnemex.shihua.flower.flowersend;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;

public class FlowerSendActivity$$ViewBinder<T extends com.ixnemex.shihua.flower.flowersend.FlowerSendActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field and method; findRequiredView uses it only to
        // report a failure when the id is absent from the inflated layout, so a renamed id fails
        // here at bind time.
        view = finder.findRequiredView(source, R.id.iv_flower_send_back, "field 'ivFlowerSendBack' and method 'onViewClicked'");
        target.ivFlowerSendBack = finder.castView(view, R.id.iv_flower_send_back, "field 'ivFlowerSendBack'");
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
        // been handled and the re-enable has run on the main thread, so a fast double tap runs
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_flower_send, "field 'tvFlowerSend' and method 'onViewClicked'");
        target.tvFlowerSend = finder.castView(view, R.id.tv_flower_send, "field 'tvFlowerSend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The text field and the image list take no click handler, so each is found, cast and
        // assigned in one expression.
        target.tetFlowerSendCon = finder.castView(finder.findRequiredView(source, R.id.tet_flower_send_con, "field 'tetFlowerSendCon'"), R.id.tet_flower_send_con, "field 'tetFlowerSendCon'");
        target.rlvFlowerSend = finder.castView(finder.findRequiredView(source, R.id.rlv_flower_send, "field 'rlvFlowerSend'"), R.id.rlv_flower_send, "field 'rlvFlowerSend'");
        view = finder.findRequiredView(source, R.id.iv_flower_send_video, "field 'ivFlowerSendVideo' and method 'onViewClicked'");
        target.ivFlowerSendVideo = finder.castView(view, R.id.iv_flower_send_video, "field 'ivFlowerSendVideo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlFlowerSendVideo = finder.castView(finder.findRequiredView(source, R.id.rl_flower_send_video, "field 'rlFlowerSendVideo'"), R.id.rl_flower_send_video, "field 'rlFlowerSendVideo'");
        view = finder.findRequiredView(source, R.id.tv_flower_send_topic, "field 'tvFlowerSendTopic' and method 'onViewClicked'");
        target.tvFlowerSendTopic = finder.castView(view, R.id.tv_flower_send_topic, "field 'tvFlowerSendTopic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_flower_send_address, "field 'tvFlowerSendAddress' and method 'onViewClicked'");
        target.tvFlowerSendAddress = finder.castView(view, R.id.tv_flower_send_address, "field 'tvFlowerSendAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The delete control is a layout rather than an image, but it is still routed to the same
        // click method.
        view = finder.findRequiredView(source, R.id.rl_flower_send_del, "field 'rlFlowerSendDel' and method 'onViewClicked'");
        target.rlFlowerSendDel = finder.castView(view, R.id.rl_flower_send_del, "field 'rlFlowerSendDel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Each field bound in bind is cleared here, so the activity no longer refers to the
        // detached views.
        target.ivFlowerSendBack = null;
        target.tvFlowerSend = null;
        target.tetFlowerSendCon = null;
        target.rlvFlowerSend = null;
        target.ivFlowerSendVideo = null;
        target.rlFlowerSendVideo = null;
        target.tvFlowerSendTopic = null;
        target.tvFlowerSendAddress = null;
        target.rlFlowerSendDel = null;
    }
}
