/*
 * Binds one user row per UserListEntity, showing the avatar, name and location and a follow button
 * styled by follow state. A follow tap is passed back by position to the listener given to
 * setOnFollowClickListener. A tap elsewhere on the row opens MomentsActivity for that user's uid.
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

public class UserListAdapter extends RBaseAdapter<UserListEntity> {
    /**
     * Must be set before any follow button is tapped, since it is called without a null check.
     */
    private OnFollowClickListener listener;
    public UserListAdapter(Context context, int layoutID) {
        super(context, layoutID);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, final UserListEntity data, final int position, int viewType) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            ImageView imageView = (ImageView) viewHolder.getView(R.id.civ_item_user_avatar);
            final TextView textView = (TextView) viewHolder.getView(R.id.tv_item_user_follow);
            final TextView tvDes = (TextView) viewHolder.getView(R.id.tv_item_user_des);
            // CenterCrop runs first, so GlideRoundTransform receives the bitmap already cropped to
            // the view's bounds.
            Glide.with(context).load(data.getAvatar())
                    .transform(new CenterCrop(context), new GlideRoundTransform(context, true)).into(imageView);
            viewHolder.bindTextView(R.id.tv_item_user_name, data.getUsername());
            // State 1 shows the grey "已关注" label, state 3 the grey "互相关注" at size 12, and any
            // other value the green "关注" button. Each branch sets background, color, text and
            // size, because a recycled row otherwise keeps the previous row's styling.
            if (data.getState() == 1) {
                textView.setBackground(context.getResources().getDrawable(R.drawable.bg_oval_f5_30));
                textView.setTextColor(context.getResources().getColor(R.color.gray_99));
                textView.setText("已关注");
                textView.setTextSize(14);
            } else if(data.getState()==3){
                textView.setBackground(context.getResources().getDrawable(R.drawable.bg_oval_f5_30));
                textView.setTextColor(context.getResources().getColor(R.color.gray_99));
                textView.setText("互相关注");
                textView.setTextSize(12);
            } else {
                textView.setBackground(context.getResources().getDrawable(R.drawable.bg_oval_green_30));
                textView.setTextColor(context.getResources().getColor(R.color.word_white));
                textView.setText("关注");
                textView.setTextSize(14);
            }
            tvDes.setText(data.getResideprovince() + " " + data.getResidecity());

            // Reports only the position captured at bind time, not the entity.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFollowClickListener(position);
                }
            });

            //点击查看用户详情
            viewHolder.itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Opens the user's moments page by uid, separate from the follow button, which
                    // has its own listener.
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
