/*
 * Connects the send-post screen's layout views to CommunitySendActivity's fields and routes their
 * clicks to one handler. bind looks up each required view by id in source, casts it into the
 * matching field and, for seven of them, installs a DebouncingOnClickListener that forwards to
 * target.onViewClicked, which switches on the view id. unbind clears the same ten fields so the
 * activity stops holding the views. bind must run before any of these fields is read.
 */
package com.ixnemex.shihua.community.communitysend;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.wedgit.MyGridView;

public class CommunitySendActivity$$ViewBinder<T extends CommunitySendActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails when the id is absent from the layout; the description string
		// names the field and the handler method in that failure message.
		view = finder.findRequiredView(source, R.id.iv_send_card_cancle, "field 'ivSendCardCancle' and method 'onViewClicked'");
		target.ivSendCardCancle = finder.castView(view, R.id.iv_send_card_cancle, "field 'ivSendCardCancle'");
		// The debouncing listener ignores further clicks until the main thread has processed the
		// current one, so a quick double tap reaches onViewClicked only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_send_card_send, "field 'tvSendCardSend' and method 'onViewClicked'");
		target.tvSendCardSend = finder.castView(view, R.id.tv_send_card_send, "field 'tvSendCardSend'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// The list, the label grid and its scroll view are only bound into fields, with no click
		// handler.
		target.rlvSendCard = finder.castView(finder.findRequiredView(source, R.id.rlv_send_card, "field 'rlvSendCard'"), R.id.rlv_send_card, "field 'rlvSendCard'");
		view = finder.findRequiredView(source, R.id.tv_send_card_block, "field 'tvSendCardBlock' and method 'onViewClicked'");
		target.tvSendCardBlock = finder.castView(view, R.id.tv_send_card_block, "field 'tvSendCardBlock'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_send_card_address, "field 'tvSendCardAddress' and method 'onViewClicked'");
		target.tvSendCardAddress = finder.castView(view, R.id.tv_send_card_address, "field 'tvSendCardAddress'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_send_card_imgs, "field 'ivSendCardImgs' and method 'onViewClicked'");
		target.ivSendCardImgs = finder.castView(view, R.id.iv_send_card_imgs, "field 'ivSendCardImgs'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_send_card_camera, "field 'ivSendCardCamera' and method 'onViewClicked'");
		target.ivSendCardCamera = finder.castView(view, R.id.iv_send_card_camera, "field 'ivSendCardCamera'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_send_card_address, "field 'ivSendCardAddress' and method 'onViewClicked'");
		target.ivSendCardAddress = finder.castView(view, R.id.iv_send_card_address, "field 'ivSendCardAddress'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.gvSendCardBlock = finder.castView(finder.findRequiredView(source, R.id.gv_send_card_block, "field 'gvSendCardBlock'"), R.id.gv_send_card_block, "field 'gvSendCardBlock'");
		target.hsvSendCardBlock = finder.castView(finder.findRequiredView(source, R.id.hsv_send_card_block, "field 'hsvSendCardBlock'"), R.id.hsv_send_card_block, "field 'hsvSendCardBlock'");
	}

	@Override
	public void unbind(T target) {
		// Only the fields are cleared; the click listeners set in bind stay on the views.
		target.ivSendCardCancle = null;
		target.tvSendCardSend = null;
		target.rlvSendCard = null;
		target.tvSendCardBlock = null;
		target.tvSendCardAddress = null;
		target.ivSendCardImgs = null;
		target.ivSendCardCamera = null;
		target.ivSendCardAddress = null;
		target.gvSendCardBlock = null;
		target.hsvSendCardBlock = null;
	}
}
