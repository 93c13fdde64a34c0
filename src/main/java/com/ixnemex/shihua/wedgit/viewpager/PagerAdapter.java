package com.ixnemex.shihua.wedgit.viewpager;

/**
 * Adapter for MyViewPager (the support PagerAdapter contract: getCount, isViewFromObject,
 * instantiateItem, destroyItem, notifyDataSetChanged).
 */
public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {

    /**
     * Pages are rebuilt on notifyDataSetChanged, so a refilled list shows its new items.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
