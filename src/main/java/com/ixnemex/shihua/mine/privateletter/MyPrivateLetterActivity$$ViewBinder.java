/*
 * Binds MyPrivateLetterActivity's back icon, add icon and search bar fields to their required
 * views, and fails during bind if any id is absent. No click listeners are attached here because
 * the activity sets its own. unbind clears the three references.
 */
package com.ixnemex.shihua.mine.privateletter;

import butterknife.ButterKnife;

import com.ixnemex.shihua.R;

public class MyPrivateLetterActivity$$ViewBinder<T extends MyPrivateLetterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.ivPrivateLetterBack = finder.castView(finder.findRequiredView(source, R.id.iv_private_letter_back, "field 'ivPrivateLetterBack'"), R.id.iv_private_letter_back, "field 'ivPrivateLetterBack'");
        target.ivPrivateLetterAdd = finder.castView(finder.findRequiredView(source, R.id.iv_private_letter_add, "field 'ivPrivateLetterAdd'"), R.id.iv_private_letter_add, "field 'ivPrivateLetterAdd'");
        target.rlPrivateLetterSearch = finder.castView(finder.findRequiredView(source, R.id.rl_private_letter_search, "field 'rlPrivateLetterSearch'"), R.id.rl_private_letter_search, "field 'rlPrivateLetterSearch'");
    }

    @Override
    public void unbind(T target) {
        target.ivPrivateLetterBack = null;
        target.ivPrivateLetterAdd = null;
        target.rlPrivateLetterSearch = null;
    }
}
