/*
 * Binds one moment entry: a title and, when it has images, one of four image layouts chosen by the
 * image count. A single image gets a video badge when the attachment flag is "1". A click opens
 * the flower detail screen for type 1 entries and the community detail screen otherwise, passing
 * the entry's tid. For the community screen it first writes a value into
 * Global.COMMUNITY_SEND_TYPE chosen from this adapter's type, which MomentAdapter hands down.
 */
package com.ixnemex.shihua.mine.moment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.shihua.flower.FlowerDetailActivity;
import com.ixnemex.shihua.utils.Global;

import java.util.List;

public class MomentItemAdapter extends RBaseAdapter<MomentsTimeItemEntity> {
    /**
     * Values 0 and 1 select the community send type written on click; other values write nothing.
     */
    private int type = 0;

    public MomentItemAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, final MomentsTimeItemEntity data, int position, int viewType) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder vHolder = (MyViewHolder) holder;
            ImageView ivImgs1 = (ImageView) vHolder.getView(R.id.iv_item_item_moment_imgs1);
            ImageView ivImgs1Icon = (ImageView) vHolder.getView(R.id.iv_item_item_moment_video_icon);
            ImageView ivImgs2_1 = (ImageView) vHolder.getView(R.id.iv_item_item_moment_imgs2_01);
            ImageView ivImgs2_2 = (ImageView) vHolder.getView(R.id.iv_item_item_moment_imgs2_02);
            LinearLayout llImgs2 = (LinearLayout) vHolder.getView(R.id.ll_item_item_moment_imgs2);
            ImageView ivImgs3_1 = (ImageView) vHolder.getView(R.id.iv_item_item_moment_imgs3_01);
            ImageView ivImgs3_2 = (ImageView) vHolder.getView(R.id.iv_item_item_moment_imgs3_02);
            ImageView ivImgs3_3 = (ImageView) vHolder.getView(R.id.iv_item_item_moment_imgs3_03);
            LinearLayout llImgs3 = (LinearLayout) vHolder.getView(R.id.ll_item_item_moment_imgs3);
            ImageView ivImgs4_1 = (ImageView) vHolder.getView(R.id.iv_item_item_moment_imgs4_01);
            ImageView ivImgs4_2 = (ImageView) vHolder.getView(R.id.iv_item_item_moment_imgs4_02);
            ImageView ivImgs4_3 = (ImageView) vHolder.getView(R.id.iv_item_item_moment_imgs4_03);
            ImageView ivImgs4_4 = (ImageView) vHolder.getView(R.id.iv_item_item_moment_imgs4_04);
            LinearLayout llImgs4 = (LinearLayout) vHolder.getView(R.id.ll_item_item_moment_imgs4);
            RelativeLayout rlPic = (RelativeLayout) vHolder.getView(R.id.rl_item_item_moment_pic);
            TextView tvTitle = (TextView) vHolder.getView(R.id.tv_item_item_moment_title);
            // With no image list, or an empty one, the whole picture frame is hidden and none of
            // the layouts below is touched.
            if (data.getImg() == null || data.getImg().size() == 0) {
                rlPic.setVisibility(View.GONE);
            } else {
                rlPic.setVisibility(View.VISIBLE);
                // Every layout and the video badge are hidden first because rows are recycled;
                // only the one matching the count is shown again. Example: a row that last showed
                // 3 images and now has 2 ends with llImgs2 visible and llImgs3 hidden.
                ivImgs1.setVisibility(View.GONE);
                ivImgs1Icon.setVisibility(View.GONE);
                llImgs2.setVisibility(View.GONE);
                llImgs3.setVisibility(View.GONE);
                llImgs4.setVisibility(View.GONE);
                List<String> img = data.getImg();
                if (img.size() == 1) {
                    // The badge appears only for a single image whose attachment equals "1";
                    // comparing from the literal side also copes with a null attachment.
                    if ("1".equals(data.getAttachment())) {
                        ivImgs1Icon.setVisibility(View.VISIBLE);
                    }
                    ivImgs1.setVisibility(View.VISIBLE);
                    // dontAnimate skips Glide's fade, so the placeholder is swapped for the loaded
                    // image at once.
                    Glide.with(context).load(data.getImg().get(0)).placeholder(R.mipmap.placeholder).dontAnimate().into(ivImgs1);
                } else if (img.size() == 2) {
                    llImgs2.setVisibility(View.VISIBLE);
                    // The i-th URL goes to the i-th view of the layout, so the order in the list
                    // is the order on screen.
                    Glide.with(context).load(data.getImg().get(0)).placeholder(R.mipmap.placeholder).dontAnimate().into(ivImgs2_1);
                    Glide.with(context).load(data.getImg().get(1)).placeholder(R.mipmap.placeholder).dontAnimate().into(ivImgs2_2);
                } else if (img.size() == 3) {
                    llImgs3.setVisibility(View.VISIBLE);
                    Glide.with(context).load(data.getImg().get(0)).placeholder(R.mipmap.placeholder).dontAnimate().into(ivImgs3_1);
                    Glide.with(context).load(data.getImg().get(1)).placeholder(R.mipmap.placeholder).dontAnimate().into(ivImgs3_2);
                    Glide.with(context).load(data.getImg().get(2)).placeholder(R.mipmap.placeholder).dontAnimate().into(ivImgs3_3);
                } else if (img.size() == 4) {
                    llImgs4.setVisibility(View.VISIBLE);
                    Glide.with(context).load(data.getImg().get(0)).placeholder(R.mipmap.placeholder).dontAnimate().into(ivImgs4_1);
                    Glide.with(context).load(data.getImg().get(1)).placeholder(R.mipmap.placeholder).dontAnimate().into(ivImgs4_2);
                    Glide.with(context).load(data.getImg().get(2)).placeholder(R.mipmap.placeholder).dontAnimate().into(ivImgs4_3);
                    Glide.with(context).load(data.getImg().get(3)).placeholder(R.mipmap.placeholder).dontAnimate().into(ivImgs4_4);
                }
            }
            tvTitle.setText(data.getSubject());
            vHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Entry type 1 goes to FlowerDetailActivity and every other type to
                    // CommunityDetailActivity. Both receive the entry's tid under the key data.
                    if (data.getType() == 1){
                        Intent intent = new Intent(context, FlowerDetailActivity.class);
                        intent.putExtra("data",data.getTid());
                        context.startActivity(intent);
                    }else {
                        // The global is set before startActivity. Adapter type 0 writes 5, type 1
                        // writes 7, and any other type leaves the previous value in place.
                        if (type == 0) {
                            Global.COMMUNITY_SEND_TYPE = 5;
                        } else if (type == 1) {
                            Global.COMMUNITY_SEND_TYPE = 7;
                        }
                        Intent intent = new Intent(context, CommunityDetailActivity.class);
                        intent.putExtra("data",data.getTid());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }
}
