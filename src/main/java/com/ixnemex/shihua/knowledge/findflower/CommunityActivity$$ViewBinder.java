/*
 * Butter Knife view binding for the community screen: bind looks up five required views by id in
 * source, casts each to the type of its target field and stores it, and unbind clears the same
 * five fields. A missing view or a view of the wrong type fails the bind, and the error message
 * carries the quoted field description.
 */
package com.ixnemex.shihua.knowledge.findflower;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;

public class CommunityActivity$$ViewBinder<T extends com.ixnemex.shihua.knowledge.findflower.CommunityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: findRequiredView locates the view, then castView converts it to
    // the field's declared type, both naming the same id and field.
    view = finder.findRequiredView(source, R.id.rlv_ac_community, "field 'rlvAcCommunity'");
    target.rlvAcCommunity = finder.castView(view, R.id.rlv_ac_community, "field 'rlvAcCommunity'");
    view = finder.findRequiredView(source, R.id.srl_ac_community, "field 'srlAcCommunity'");
    target.srlAcCommunity = finder.castView(view, R.id.srl_ac_community, "field 'srlAcCommunity'");
    view = finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
    target.llNoContent = finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
    view = finder.findRequiredView(source, R.id.iv_pictures, "field 'ivPictures'");
    target.ivPictures = finder.castView(view, R.id.iv_pictures, "field 'ivPictures'");
    view = finder.findRequiredView(source, R.id.cf_pictures, "field 'cfPictures'");
    target.cfPictures = finder.castView(view, R.id.cf_pictures, "field 'cfPictures'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field lets the target stop holding references to views it no longer shows.
    target.rlvAcCommunity = null;
    target.srlAcCommunity = null;
    target.llNoContent = null;
    target.ivPictures = null;
    target.cfPictures = null;
  }
}
