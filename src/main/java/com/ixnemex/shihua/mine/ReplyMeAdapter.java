/*
 * Binds each UnreadDetailEntity to one reply row of a RecyclerView list, in either a
 * received-replies or a sent-replies mode chosen by the type field. For every row, bindDatas fills
 * the rank badge, avatar, optional picture, user name, main text and a label that joins an action
 * phrase with the dateline. The mode decides whether the plain author fields or the rep fields
 * feed the avatar and name, and whether the message or the subject fills the main text. Callers
 * set the mode with setType before rows are bound.
 */
package com.ixnemex.shihua.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.unread.UnreadDetailEntity;
import com.ixnemex.shihua.utils.GlideRoundTransform;

public class ReplyMeAdapter extends RBaseAdapter<UnreadDetailEntity> {
    private int type=0;//0,收到的回复。1,发出的回复。

    public ReplyMeAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * Only rows bound after this call use the new mode; rows already on screen keep their content
     * until they are bound again.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder baseHolder, UnreadDetailEntity data, int layoutID, int position) {
        // Rows whose holder is not a MyViewHolder are left untouched.
        if (baseHolder instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) baseHolder;
            ImageView ivPraiseAvatar = (ImageView) holder.getView(R.id.iv_item_praise_avatar);
            ImageView ivPraiseRank = (ImageView) holder.getView(R.id.iv_item_praise_rank);
            ImageView ivPraiseImg = (ImageView) holder.getView(R.id.iv_item_praise_img);
            TextView tvPraiseType = (TextView) holder.getView(R.id.tv_item_praise_type);
            TextView tvPraiseTheme = (TextView) holder.getView(R.id.tv_item_praise_theme);
            //头像框
            if (data.getIsadmin() == 0) {
                if (data.getDaren() == 0) {
                    ivPraiseRank.setVisibility(View.GONE);
                } else {
                    ivPraiseRank.setVisibility(View.VISIBLE);
                    ivPraiseRank.setImageResource(R.mipmap.icon_daren);
                }
            } else {
                ivPraiseRank.setVisibility(View.VISIBLE);
                ivPraiseRank.setImageResource(R.mipmap.icon_admin);
            }
            //头像
            if (type==1){
                Glide.with(context).load(data.getRepavatar()).placeholder(R.mipmap.head_pic).dontAnimate()
                        .transform(new CenterCrop(context), new GlideRoundTransform(context, true))
                        .into(ivPraiseAvatar);
            }else {
                Glide.with(context).load(data.getAvatar()).placeholder(R.mipmap.head_pic).dontAnimate()
                        .transform(new CenterCrop(context), new GlideRoundTransform(context, true))
                        .into(ivPraiseAvatar);
            }

            //图像
            if (data.getImg() != null && !data.getImg().isEmpty()) {
                ivPraiseImg.setVisibility(View.VISIBLE);
                Glide.with(context).load(data.getImg()).placeholder(R.mipmap.placeholder).dontAnimate()
                        .transform(new CenterCrop(context), new GlideRoundTransform(context, 5))
                        .into(ivPraiseImg);
            } else {
                ivPraiseImg.setVisibility(View.GONE);
            }
            //用户名
            if (type==1){
                holder.bindTextView(R.id.tv_item_praise_username, data.getRepauthor());
            }else {
                holder.bindTextView(R.id.tv_item_praise_username, data.getAuthor());
            }

            //标题
            tvPraiseType.setMaxLines(1);
            if (type==1){
                tvPraiseTheme.setText(data.getSubject());
            }else {
                tvPraiseTheme.setText(data.getMessage());
            }
            //其他
            int fromType = data.getType();
            if (fromType == 0) {
                if (type==0) {
                    tvPraiseType.setText("评论了我的帖子      " + data.getDateline());
                }else {
                    if (type==1){
                        tvPraiseType.setText("我评论了Ta的帖子      " + data.getDateline());
                    }
                }
            } else if (1== fromType) {
                if (type==0) {
                    tvPraiseType.setText("评论了我的花现      " + data.getDateline());
                } else {
                    if (type==1){
                        tvPraiseType.setText("我评论了Ta的花现      " + data.getDateline());
                    }
                }
            }
        }
    }

}
