/*
 * Looks up each view the activity needs by its resource id in the given source, casts it to the
 * type of the matching field, and stores it on the target activity. Three of those views also get
 * a click listener that forwards to the target's onViewClicked. unbind clears the same thirteen
 * fields so the activity no longer holds the views. bind must run before any code reads these
 * fields, and nothing here restores them after unbind.
 */
package com.ixnemex.shihua.knowledge.floweridentifiy;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;

public class FlowerIdentificationActivity$$ViewBinder<T extends com.ixnemex.shihua.knowledge.floweridentifiy.FlowerIdentificationActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup, and each step reassigns it before the cast and
		// before any listener is set, so a listener always attaches to the view just found.
		View view;
		// findRequiredView fails with an exception naming the field when the id is absent from the
		// source, so a layout that drops one of these ids breaks the whole bind here rather than
		// leaving a null field.
		view = finder.findRequiredView(source, R.id.iv_flower_identification, "field 'ivFlowerIdentification'");
		// castView casts to the field's declared type; if the layout's widget class does not match
		// that type, the cast fails here with this description in the message.
		target.ivFlowerIdentification = finder.castView(view, R.id.iv_flower_identification, "field 'ivFlowerIdentification'");
		view = finder.findRequiredView(source, R.id.iv_flower_baidu, "field 'ivFlowerBaidu'");
		target.ivFlowerBaidu = finder.castView(view, R.id.iv_flower_baidu, "field 'ivFlowerBaidu'");
		view = finder.findRequiredView(source, R.id.iv_flower_identification_finding, "field 'ivFlowerIdentificationFinding'");
		target.ivFlowerIdentificationFinding = finder.castView(view, R.id.iv_flower_identification_finding, "field 'ivFlowerIdentificationFinding'");
		view = finder.findRequiredView(source, R.id.ll_flower_identification_finding, "field 'llFlowerIdentificationFinding'");
		target.llFlowerIdentificationFinding = finder.castView(view, R.id.ll_flower_identification_finding, "field 'llFlowerIdentificationFinding'");
		view = finder.findRequiredView(source, R.id.ll_flower_identification_nothing, "field 'llFlowerIdentificationNothing'");
		target.llFlowerIdentificationNothing = finder.castView(view, R.id.ll_flower_identification_nothing, "field 'llFlowerIdentificationNothing'");
		view = finder.findRequiredView(source, R.id.tv_flower_identification_num, "field 'tvFlowerIdentificationNum'");
		target.tvFlowerIdentificationNum = finder.castView(view, R.id.tv_flower_identification_num, "field 'tvFlowerIdentificationNum'");
		view = finder.findRequiredView(source, R.id.vp_flower_identification, "field 'vpFlowerIdentification'");
		target.vpFlowerIdentification = finder.castView(view, R.id.vp_flower_identification, "field 'vpFlowerIdentification'");
		view = finder.findRequiredView(source, R.id.tv_flower_identification_name, "field 'tvFlowerIdentificationName'");
		target.tvFlowerIdentificationName = finder.castView(view, R.id.tv_flower_identification_name, "field 'tvFlowerIdentificationName'");
		view = finder.findRequiredView(source, R.id.tv_flower_identification_des, "field 'tvFlowerIdentificationDes'");
		target.tvFlowerIdentificationDes = finder.castView(view, R.id.tv_flower_identification_des, "field 'tvFlowerIdentificationDes'");
		// The description names both the field and the click method, so a missing id reports that
		// the click handler is affected too.
		view = finder.findRequiredView(source, R.id.ll_flower_identification_detail, "field 'llFlowerIdentificationDetail' and method 'onViewClicked'");
		target.llFlowerIdentificationDetail = finder.castView(view, R.id.ll_flower_identification_detail, "field 'llFlowerIdentificationDetail'");
		// The debouncing listener drops a repeat click that lands before the previous one has
		// finished dispatching, so a fast double tap calls onViewClicked once.
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
					android.view.View p0
			) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_flower_identification_flower, "field 'llFlowerIdentificationFlower'");
		target.llFlowerIdentificationFlower = finder.castView(view, R.id.ll_flower_identification_flower, "field 'llFlowerIdentificationFlower'");
		// The album and shoot views get the same forwarding listener; onViewClicked tells them
		// apart by view id.
		view = finder.findRequiredView(source, R.id.tv_flower_identification_album, "field 'tvFlowerIdentificationAlbum' and method 'onViewClicked'");
		target.tvFlowerIdentificationAlbum = finder.castView(view, R.id.tv_flower_identification_album, "field 'tvFlowerIdentificationAlbum'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
					android.view.View p0
			) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_flower_identification_shoot, "field 'tvFlowerIdentificationShoot' and method 'onViewClicked'");
		target.tvFlowerIdentificationShoot = finder.castView(view, R.id.tv_flower_identification_shoot, "field 'tvFlowerIdentificationShoot'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
					android.view.View p0
			) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.ivFlowerIdentification = null;
		target.ivFlowerBaidu = null;
		target.ivFlowerIdentificationFinding = null;
		target.llFlowerIdentificationFinding = null;
		target.llFlowerIdentificationNothing = null;
		target.tvFlowerIdentificationNum = null;
		target.vpFlowerIdentification = null;
		target.tvFlowerIdentificationName = null;
		target.tvFlowerIdentificationDes = null;
		target.llFlowerIdentificationDetail = null;
		target.llFlowerIdentificationFlower = null;
		target.tvFlowerIdentificationAlbum = null;
		target.tvFlowerIdentificationShoot = null;
	}
}
