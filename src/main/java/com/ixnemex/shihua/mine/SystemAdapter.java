/*
 * Binds each SystemInfoEntity to a system-notice row that reuses the reply row's view ids. The app
 * launcher icon is loaded as the avatar and the picture slot is always hidden. A fixed sender name
 * is shown, and the entity's message and addtime fill the main text and the label.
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
import com.ixnemex.shihua.utils.GlideRoundTransform;

public class SystemAdapter extends RBaseAdapter<SystemInfoEntity> {

    public SystemAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder baseHolder, SystemInfoEntity data, int layoutID, int position) {
        // Rows whose holder is not a MyViewHolder are skipped.
        if (baseHolder instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) baseHolder;
            ImageView ivPraiseAvatar = (ImageView) holder.getView(R.id.iv_item_praise_avatar);
            ImageView ivPraiseImg = (ImageView) holder.getView(R.id.iv_item_praise_img);
            TextView tvPraiseType = (TextView) holder.getView(R.id.tv_item_praise_type);
            TextView tvPraiseTheme = (TextView) holder.getView(R.id.tv_item_praise_theme);
            //头像
            Glide.with(context).load(R.mipmap.ic_launcher).placeholder(R.mipmap.head_pic).dontAnimate()
                    .transform(new CenterCrop(context), new GlideRoundTransform(context, true))
                    .into(ivPraiseAvatar);
            //图像
            ivPraiseImg.setVisibility(View.GONE);
            //用户名
            holder.bindTextView(R.id.tv_item_praise_username, "花花识花");
            //标题
            tvPraiseType.setMaxLines(2);
            tvPraiseTheme.setText(data.getMessage());
            //其他
            tvPraiseType.setText("历史推送      " + data.getAddtime());
        }
    }
}
