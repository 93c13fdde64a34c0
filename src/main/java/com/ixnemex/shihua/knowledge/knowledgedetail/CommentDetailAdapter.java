/*
 * Binds reply entries to list rows. Header rows are skipped. Item rows get a rounded avatar, name,
 * time, praise count, message, an optional reply-to label and a praise icon chosen from the like
 * status. Avatar clicks open the author's moments page, and praise clicks pass the row's view and
 * position to the listener set through setPraiseListener, which makes the actual request.
 */
package com.ixnemex.shihua.knowledge.knowledgedetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.mine.moment.MomentsActivity;
import com.ixnemex.shihua.utils.GlideRoundTransform;

public class CommentDetailAdapter extends RBaseAdapter<KnowledgeReplyEntity> {

    /**
     * Set from outside through setPraiseListener; the praise-icon click calls it directly, so it
     * has to be set before rows can be tapped.
     */
    private KnowledgePraiseListener praiseListener;

    public void setPraiseListener(KnowledgePraiseListener l) {
        this.praiseListener = l;
    }

    public CommentDetailAdapter(Context ctx, int layout) {
        super(ctx, layout);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, final KnowledgeReplyEntity data, final int position, int viewType) {
        if (holder instanceof RBaseAdapter.HeadViewHolder){
            return;
        }
        if (holder instanceof RBaseAdapter.MyViewHolder){
            MyViewHolder myHolder=(MyViewHolder)holder;
            final ImageView civImage = (ImageView) myHolder.getView(R.id.civ_knowledge_comment);
            final ImageView ivPraise = (ImageView) myHolder.getView(R.id.iv_knowledge_comment_praise);
            TextView tvRecovered = (TextView) myHolder.getView(R.id.tv_knowledge_comment_recovered);
            // Center-crop runs before the rounding transform, since the array order is the order
            // they are applied in.
            Glide.with(context).load(data.getAvatar())
                    .transform(new BitmapTransformation[]{new CenterCrop(context),new GlideRoundTransform(context,true)})
                    .into(civImage);
            civImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MomentsActivity.qiDongMomentsActivity(context, data.getAuthorid());
                }
            });
            myHolder.bindTextView(R.id.tv_knowledge_comment_name, data.getAuthor())
                    .bindTextView(R.id.tv_knowledge_comment_time, data.getDateline())
                    .bindTextView(R.id.tv_knowledge_comment_praise, data.getRecommend_add() + "")
                    .bindTextView(R.id.tv_knowledge_comment_con, data.getMessage());
            // Visibility is set in both branches because row views are reused, so a label shown
            // for an earlier entry would otherwise remain on one with no reply author.
            if(data.getRepauthor()!=null){
                tvRecovered.setVisibility(View.VISIBLE);
                tvRecovered.setText("回复  " + data.getRepauthor());
            }else{
                tvRecovered.setVisibility(View.GONE);
            }
            // Only a status of exactly 1 shows the praised icon; any other value, such as 0 or 2,
            // shows the unpraised one.
            if(data.getLikestatus() == 1){
                ivPraise.setImageResource(R.mipmap.knowledge_praised_icon);
            }else {
                ivPraise.setImageResource(R.mipmap.knowledge_unpraise_icon);
            }
            ivPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is the one captured when this row was bound, so the listener
                    // gets the index of the entry shown at bind time.
                    praiseListener.setOnPraiseListener(view, position);
                }
            });
        }
    }

    public interface KnowledgePraiseListener {
        void setOnPraiseListener(View view, int p);
    }
}
