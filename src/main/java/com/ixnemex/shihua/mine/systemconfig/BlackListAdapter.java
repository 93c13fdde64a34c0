/*
 * Binds blocked-user entries into RecyclerView rows on top of RBaseAdapter. Each row shows a
 * rounded avatar and a username, and its follow label is restyled as a green "解除" button. Taps go
 * two ways: the button reports the row position to a registered OnRelieveClickListener, and a tap
 * elsewhere on the row opens that user's moments page. The listener must be registered through the
 * setter before any button is tapped.
 */
package com.ixnemex.shihua.mine.systemconfig;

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

public class BlackListAdapter extends RBaseAdapter<BlackListEntity> {
    /**
     * Receives relieve taps. It stays null until setOnRelieveClickListener is called, and the
     * button's click handler calls it directly.
     */
    private OnRelieveClickListener listener;


    public BlackListAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, BlackListEntity blackListEntity, int position, int viewType) {
        // Holders of any other type are left unbound.
        if (holder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) holder;

            ImageView iv = (ImageView) viewHolder.getView(R.id.civ_item_user_avatar);
            TextView tv_follow = (TextView) viewHolder.getView(R.id.tv_item_user_follow);
            // CenterCrop runs before the round transform, so the avatar is first cropped to the
            // view's shape and then has its corners rounded.
            Glide.with(context).load(blackListEntity.getAvatar()).transform(new BitmapTransformation[]{new CenterCrop(context),
                    new GlideRoundTransform(context, true)}).into(iv);
            viewHolder.bindTextView(R.id.tv_item_user_name, blackListEntity.getUsername());
            tv_follow.setBackground(context.getResources().getDrawable(R.drawable.follow_green));
            tv_follow.setTextColor(context.getResources().getColor(R.color.system_color));
            tv_follow.setText("解除");
            tv_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position this row was bound with, and leaves removing the entry
                    // and any request to the listener.
                    listener.onRelieveClickListener(position);
                }
            });
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the entry's author id, not its position, to choose whose moments page
                    // opens.
                    MomentsActivity.qiDongMomentsActivity(context, blackListEntity.getAuthorid());
                }
            });
        }
    }

    public void setOnRelieveClickListener(OnRelieveClickListener listener) {
        this.listener = listener;
    }

    public interface OnRelieveClickListener {
        void onRelieveClickListener(int position);
    }

}
