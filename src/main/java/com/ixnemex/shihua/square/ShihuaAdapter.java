/*
 * A pager adapter that shows one recognition result's image per page. setDatas replaces the whole
 * list and notifies the pager. Each page is inflated on demand and removed when the pager destroys
 * it.
 */
package com.ixnemex.shihua.square;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.knowledge.floweridentifiy.FlowerIdentificationEntity;
import com.ixnemex.shihua.wedgit.CustomRoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class ShihuaAdapter extends PagerAdapter {
    private List<FlowerIdentificationEntity> items = new ArrayList<>();
    /**
     * Stores the caller's list by reference, so later changes made by the caller show up on the
     * next refresh.
     */
    public void setDatas(List<FlowerIdentificationEntity> items){
        this.items=items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh view is inflated for every page. The returned view serves as the page key that
        // destroyItem removes.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_shihua, null);
        CustomRoundAngleImageView iv_item_shihua = (CustomRoundAngleImageView) view.findViewById(R.id.civ_item_shihua);
        // every page gets its result's image
        if (position < items.size()) {
            Glide.with(container.getContext()).load(items.get(position).getImageUrl()).into(iv_item_shihua);
        }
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
