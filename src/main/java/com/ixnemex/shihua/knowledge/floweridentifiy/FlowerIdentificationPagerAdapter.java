/*
 * Supplies one page per recognised entry to the result pager, and each page shows that entry's
 * image loaded from its URL. The list is held by reference, not copied, so changes the activity
 * makes to it show once notifyDataSetChanged runs through setDatas.
 */
package com.ixnemex.shihua.knowledge.floweridentifiy;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixnemex.shihua.R;

import java.util.ArrayList;
import java.util.List;

public class FlowerIdentificationPagerAdapter extends PagerAdapter {
    private List<FlowerIdentificationEntity> items;

    public FlowerIdentificationPagerAdapter() {
        items = new ArrayList<>();
    }

    public void setDatas(List<FlowerIdentificationEntity> data) {
        items = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild every page on each data change,
        // so new results never show stale images.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated without a parent and added to the container here. It is returned as
        // its own page key, which isViewFromObject compares by identity.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_flower_identification,null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_item_flower_identification);
        Glide.with(container.getContext()).load(items.get(position).getImageUrl()).into(iv);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
