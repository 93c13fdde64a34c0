/*
 * Renders one user per row with avatar, name, location and a follow button whose look depends on
 * the user's state. Follow taps go back to the owner by row position, and a tap anywhere else on
 * the row opens that user's moments screen.
 */
package com.ixnemex.shihua.mine.moment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.utils.GlideRoundTransform;

public class FansAdapter extends RBaseAdapter<UserListEntity> {
    /**
     * Set through setOnFollowClickListener. It must be set before any follow button is tapped,
     * since clicks call it directly.
     */
    private OnFollowClickListener listener;

    public FansAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, final UserListEntity data, final int position, int type) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder vHolder = (MyViewHolder) holder;
            ImageView ivAvatar = (ImageView) vHolder.getView(R.id.civ_item_user_avatar);
            TextView tvFollow = (TextView) vHolder.getView(R.id.tv_item_user_follow);
            TextView tvDes = (TextView) vHolder.getView(R.id.tv_item_user_des);
            // The avatar is center-cropped first and then passed through GlideRoundTransform, in
            // that order.
            Glide.with(context).load(data.getAvatar())
                    .transform(new CenterCrop(context), new GlideRoundTransform(context, true)).into(ivAvatar);
            vHolder.bindTextView(R.id.tv_item_user_name, data.getUsername());
            // State 1 shows a grey followed label and 3 a grey mutual label at 12sp. Every other
            // value, such as 0 or 2, shows the green follow button. Each branch sets background,
            // color, text and size, so a recycled row keeps nothing from its previous user.
            if (data.getState() == 1) {
                tvFollow.setBackground(context.getResources().getDrawable(R.drawable.bg_oval_f5_30));
                tvFollow.setTextColor(context.getResources().getColor(R.color.gray_99));
                tvFollow.setText("已关注");
                tvFollow.setTextSize(14);
            } else if (data.getState() == 3) {
                tvFollow.setBackground(context.getResources().getDrawable(R.drawable.bg_oval_f5_30));
                tvFollow.setTextColor(context.getResources().getColor(R.color.gray_99));
                tvFollow.setText("互相关注");
                tvFollow.setTextSize(12);
            } else {
                tvFollow.setBackground(context.getResources().getDrawable(R.drawable.bg_oval_green_30));
                tvFollow.setTextColor(context.getResources().getColor(R.color.word_white));
                tvFollow.setText("关注");
                tvFollow.setTextSize(14);
            }
            // Province and city are joined by one space; a null part prints as the word null.
            tvDes.setText(data.getResideprovince() + " " + data.getResidecity());
            tvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured at bind time, which FansActivity uses to index
                    // its items list.
                    listener.onFollowClickListener(position);
                }
            });
            vHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MomentsActivity.qiDongMomentsActivity(context, data.getUid());
                }
            });
        }
    }

    public interface OnFollowClickListener {
        void onFollowClickListener(int position);
    }

    public void setOnFollowClickListener(OnFollowClickListener listener) {
        this.listener = listener;
    }
}
