package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Part of the small working replacement for ConvenientBanner, which no registry serves: one page
 * of the banner. createView makes its view once, UpdateUI fills it with the page's item.
 */
public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
