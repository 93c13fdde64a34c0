/*
 * Binds a list of CommunityImgEntity rows for a post's head content, where each row is either a
 * text paragraph or a thumbnail image with an optional caption. The constructor copies the items,
 * and setTextSize can override the paragraph font size. Tapping an image reports its adapter
 * position through ShowImgsListener. Recycled rows have their Glide request cleared so a reused
 * view does not show a late-arriving old image.
 */
package com.ixnemex.shihua.community.communitydetail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.CommunityImgEntity;
import com.ixnemex.shihua.utils.MyImageSpan;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CommnuityHeadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CommunityImgEntity> items = new ArrayList<>();
    private ShowImgsListener listener;

    private Context context;
    /**
     * 0 means no override; the layout's own text size is kept.
     */
    private float fontsize = 0;


    public CommnuityHeadAdapter(Context context, List<CommunityImgEntity> data) {
        // Copies the elements, so later changes to the caller's list do not reach this adapter.
        items.addAll(data);
        this.context = context;
    }

    /**
     * Applies only when rows bind, so rows already on screen keep their size until they are
     * rebound.
     */
    public void setTextSize(float fontsize) {
        this.fontsize = fontsize;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commnuity_head, parent, false);
        return new CommunityHeadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CommunityHeadViewHolder) {
            final CommunityImgEntity entity = items.get(position);
            if (fontsize != 0) {
                ((CommunityHeadViewHolder) holder).tv_con.setTextSize(fontsize);
            }
            // Every branch sets each view's visibility explicitly, because a recycled holder may
            // still carry the other row type's state.
            if (entity.getIsimage() == 0) {
                ((CommunityHeadViewHolder) holder).ll.setVisibility(View.GONE);
                // A description of only whitespace counts as empty and hides the text view.
                if (entity.getDes() != null && !entity.getDes().trim().isEmpty()) {
                    ((CommunityHeadViewHolder) holder).tv_con.setVisibility(View.VISIBLE);
                    ((CommunityHeadViewHolder) holder).tv_con.setText(entity.getDes());
                } else {
                    ((CommunityHeadViewHolder) holder).tv_con.setVisibility(View.GONE);
                }
            } else {
                ((CommunityHeadViewHolder) holder).ll.setVisibility(View.VISIBLE);
                // The placeholder shows while loading; dontAnimate avoids a fade on reused views
                // and centerCrop fills the frame.
                Glide.with(context)
                        .load(entity.getAttachment_thumb())
                        .placeholder(R.mipmap.placeholder)
                        .dontAnimate()
                        .centerCrop()
                        .into(((CommunityHeadViewHolder) holder).targetImageView);
                ((CommunityHeadViewHolder) holder).targetImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // position is the value captured when the row was bound, not re-read
                            // at click time.
                            listener.onShowImgsListener(position);
                        }
                    }
                });
                if (entity.getMessage() != null && !entity.getMessage().isEmpty()) {
                    ((CommunityHeadViewHolder) holder).tv_des.setVisibility(View.VISIBLE);
                    MyImageSpan imageSpan = new MyImageSpan(context, R.mipmap.icon_sanjiao);
                    // The first of the two leading spaces is replaced by the triangle icon through
                    // the span over [0,1), and the second keeps a gap before the text, so "abc"
                    // shows as icon, space, "abc". Unlike the description, the message is not
                    // trimmed before its empty check.
                    SpannableString spannableString = new SpannableString("  " + entity.getMessage());
                    spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ((CommunityHeadViewHolder) holder).tv_des.setText(spannableString);
                } else {
                    ((CommunityHeadViewHolder) holder).tv_des.setVisibility(View.GONE);
                }
                ((CommunityHeadViewHolder) holder).tv_con.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Glide.clear cancels any pending load into this view and releases its image before the
        // holder is reused.
        if (holder != null && holder instanceof CommunityHeadViewHolder) {
            CommunityHeadViewHolder h = (CommunityHeadViewHolder) holder;
            if (h.targetImageView != null) {
                Glide.clear(h.targetImageView);
            }
        }
    }

    public void setOnShowImgsListener(ShowImgsListener l) {
        this.listener = l;
    }

    interface ShowImgsListener {
        void onShowImgsListener(int position);
    }

    class CommunityHeadViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        ImageView targetImageView;
        LinearLayout ll;
        TextView tv_des;
        TextView tv_con;

        public CommunityHeadViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_item_community_head);
            ll = (LinearLayout) itemView.findViewById(R.id.ll);
            tv_des = (TextView) itemView.findViewById(R.id.tv_item_community_head);
            tv_con = (TextView) itemView.findViewById(R.id.tv_item_community_con);
            targetImageView = new WeakReference<>(imageView).get();
        }
    }
}
