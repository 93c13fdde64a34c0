/*
 * Binds one plant index entry per list row in one of two layouts chosen by a flag on the adapter.
 * With the flag set, the row shows a single cover picture and puts the title in the type text.
 * Otherwise it shows three pictures, a visible title and the category name in grey. Both layouts
 * show the view count, hide the divider on the last row, and open the knowledge detail screen with
 * the entry's id when tapped. The flag should be set before data is handed over, since rows bound
 * earlier keep the layout they were bound with.
 */
package com.ixnemex.shihua.knowledge.findflower;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.knowledge.knowledgedetail.KnowledgeDetailActivity;
import com.ixnemex.shihua.utils.GlideRoundTransform;

import java.util.List;

public class PlantIndexItemAdapter extends RBaseAdapter<PlantIndexEntity.ClassBean.ListBean> {

    /**
     * Defaults to false, so rows use the three-picture layout unless setIsVideoFlag(true) is
     * called; it is read afresh on every bind.
     */
    private boolean isVideo;

    public PlantIndexItemAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setIsVideoFlag(boolean isVideo) {
        this.isVideo = isVideo;
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, final PlantIndexEntity.ClassBean.ListBean data, final int position, int size) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder holder1 = (MyViewHolder) holder;
            RelativeLayout rl_video = holder1.getView(R.id.rl_video);
            LinearLayout ll_pic = holder1.getView(R.id.ll_pic);
            TextView mTvTitle = holder1.getView(R.id.tv_item_plant_index_child_title);
            TextView mTvType = holder1.getView(R.id.tv_item_plant_index_child_type);
            ImageView mRivVideo = holder1.getView(R.id.riv_item_plant_index_child_video);
            ImageView mRivPic1 = holder1.getView(R.id.riv_item_plant_index_child_pic1);
            ImageView mRivPic2 = holder1.getView(R.id.riv_item_plant_index_child_pic2);
            ImageView mRivPic3 = holder1.getView(R.id.riv_item_plant_index_child_pic3);
            TextView mTvNum = holder1.getView(R.id.tv_item_plant_index_child_num);
            ImageView mIvLine = holder1.getView(R.id.child_line);
            if (isVideo) {
                rl_video.setVisibility(View.VISIBLE);
                ll_pic.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.GONE);
                mTvType.setText(data.getTitle());//用来放视频标题
                mTvType.setTextColor(context.getResources().getColor(R.color.color_black));
                // The cover is center-cropped before the rounding transform runs; the placeholder
                // shows until the load finishes, and dontAnimate suppresses the fade-in.
                Glide.with(context).load(data.getLitpic()).placeholder(R.mipmap.placeholder)
                        .transform(new CenterCrop(context), new GlideRoundTransform(context, 5)).dontAnimate().into(mRivVideo);
            } else {
                ll_pic.setVisibility(View.VISIBLE);
                rl_video.setVisibility(View.GONE);
                List<String> imgs = data.getImgs();
                // Pictures load only when exactly three URLs are present. With null or any other
                // count, the three image views are cleared instead.
                if (imgs != null && imgs.size() == 3) {
                    Glide.with(context).load(imgs.get(0)).placeholder(R.mipmap.placeholder)
                            .transform(new CenterCrop(context), new GlideRoundTransform(context, 5)).dontAnimate().into(mRivPic1);
                    Glide.with(context).load(imgs.get(1)).placeholder(R.mipmap.placeholder)
                            .transform(new CenterCrop(context), new GlideRoundTransform(context, 5)).dontAnimate().into(mRivPic2);
                    Glide.with(context).load(imgs.get(2)).placeholder(R.mipmap.placeholder)
                            .transform(new CenterCrop(context), new GlideRoundTransform(context, 5)).dontAnimate().into(mRivPic3);
                } else {
                    // Clearing cancels any pending load for the view, so a request started for an
                    // earlier row cannot finish into this reused holder after its drawable is
                    // nulled.
                    Glide.clear(mRivPic1);
                    Glide.clear(mRivPic2);
                    Glide.clear(mRivPic3);
                    mRivPic1.setImageDrawable(null);
                    mRivPic2.setImageDrawable(null);
                    mRivPic3.setImageDrawable(null);
                }
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(data.getTitle());
                mTvType.setTextColor(Color.parseColor("#bfbfbf"));
            }
            // This runs after both branches. In the picture layout it decides the final text of
            // mTvType; the video layout keeps its title there.
            if (!isVideo) {
                mTvType.setText(data.getCat_name());//不管是图文还是视频都放进来
            }
            mTvNum.setText(data.getView());//不管是图文还是视频都放进来
            // Hides the divider only on the row whose position equals size - 1; with size 5,
            // position 4 has no line while positions 0 to 3 show it.
            if (position == size - 1) {
                mIvLine.setVisibility(View.GONE);
            } else {
                mIvLine.setVisibility(View.VISIBLE);
            }
            // A new listener is set on each bind, so a reused row opens the entry it currently
            // shows, which is captured through the final data parameter.
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, KnowledgeDetailActivity.class);
                    intent.putExtra("data", data.getId());
                    intent.putExtra("data2", false);
                    context.startActivity(intent);
                }
            });
        }
    }
}
