/*
 * Binds each PraiseAndLikeEntity into a row of the item_praise layout. A row shows the author's
 * avatar and role badge, an optional thumbnail, the user name and title, and a label that combines
 * the kind of liked content, the direction of the like and the date. The direction comes from
 * type, which PraiseActivity sets from its current tab before each setDatas call.
 */
package com.ixnemex.shihua.mine;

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
import com.ixnemex.shihua.utils.GlideRoundTransform;

/**
 * 我的赞Adapter
 */

public class PraiseAdapter extends RBaseAdapter<PraiseAndLikeEntity> {
    /**
     * 0 gives the "赞了我的…" wording, 1 gives "我赞了Ta的…"; any other value leaves the label unset.
     */
    private int type=0;

    public PraiseAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, PraiseAndLikeEntity data, int position, int realPosition) {
        // Only MyViewHolder rows are filled; any other holder type is left untouched.
        if (holder instanceof RBaseAdapter.MyViewHolder) {
            RBaseAdapter.MyViewHolder myHolder = (RBaseAdapter.MyViewHolder) holder;
            ImageView iv_item_praise_avatar = (ImageView) myHolder.getView(R.id.iv_item_praise_avatar);
            ImageView iv_item_praise_rank = (ImageView) myHolder.getView(R.id.iv_item_praise_rank);
            ImageView iv_item_praise_img = (ImageView) myHolder.getView(R.id.iv_item_praise_img);
            TextView tv_item_praise_type = (TextView) myHolder.getView(R.id.tv_item_praise_type);
            TextView tv_item_praise_theme = (TextView) myHolder.getView(R.id.tv_item_praise_theme);
            // The admin check comes first: any isadmin other than "0", null included, shows the
            // admin icon. Only when isadmin is "0" does daren decide; "0" hides the badge, and any
            // other value, null included, shows the daren icon.
            if ("0".equals(data.getIsadmin())) {//不是管理员
                if ("0".equals(data.getDaren())) {//不是达人
                    iv_item_praise_rank.setVisibility(View.GONE);
                }else {
                    iv_item_praise_rank.setVisibility(View.VISIBLE);
                    iv_item_praise_rank.setImageResource(R.mipmap.icon_daren);
                }
            }else{//管理员
                iv_item_praise_rank.setVisibility(View.VISIBLE);
                iv_item_praise_rank.setImageResource(R.mipmap.icon_admin);
            }
            // The avatar is center-cropped, then rounded by GlideRoundTransform(context, true),
            // with head_pic as the placeholder.
            Glide.with(context).load(data.getAvatar()).placeholder(R.mipmap.head_pic).dontAnimate()
                    .transform(new BitmapTransformation[]{new CenterCrop(context),new GlideRoundTransform(context,true)})
                    .into(iv_item_praise_avatar);
            // The thumbnail shows only when litpic is non-null and non-empty; otherwise the view
            // is hidden, so a recycled row that showed a thumbnail does not keep it.
            if (data.getLitpic()!=null&&!data.getLitpic().isEmpty()) {
                iv_item_praise_img.setVisibility(View.VISIBLE);
                Glide.with(context).load(data.getLitpic()).placeholder(R.mipmap.placeholder).dontAnimate()
                        .transform(new BitmapTransformation[]{new CenterCrop(context),new GlideRoundTransform(context,5)})
                        .into(iv_item_praise_img);
            }else {
                iv_item_praise_img.setVisibility(View.GONE);
            }
            myHolder.bindTextView(R.id.tv_item_praise_username, data.getUsername());//用户名
            // The label is kept to one line.
            tv_item_praise_type.setMaxLines(1);
            tv_item_praise_theme.setText(data.getTitle());
            String t = data.getT();
            // t picks the kind of content and type the direction, and the date follows six spaces:
            // t "2" with type 1 gives "我赞了Ta的帖子      " plus dateline. A t outside "1"–"3" or a
            // type outside 0–1 leaves whatever text the recycled view already held.
            if ("1".equals(t)) {//花现
                if(type==0){
                    tv_item_praise_type.setText("赞了我的花现      " + data.getDateline());
                }else if(type==1){
                    tv_item_praise_type.setText("我赞了Ta的花现      " + data.getDateline());
                }
            } else if ("2".equals(t)) {//帖子
                if(type==0){
                    tv_item_praise_type.setText("赞了我的帖子      " + data.getDateline());
                }else if(type==1){
                    tv_item_praise_type.setText("我赞了Ta的帖子      " + data.getDateline());
                }
            } else if ("3".equals(t)) {//评论
                if(type==0){
                    tv_item_praise_type.setText("赞了我的评论      " + data.getDateline());
                }else if(type==1){
                    tv_item_praise_type.setText("我赞了Ta的评论      " + data.getDateline());
                }
            }
        }
    }
}
