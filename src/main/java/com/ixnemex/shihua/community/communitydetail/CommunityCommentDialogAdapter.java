/*
 * Binds the comment dialog's attached images as thumbnails, each with a delete icon. The image
 * loads from its path through Glide, using the placeholder both while loading and on error. A
 * delete tap reports the row's bound position to RemoveImgListener, and the listener, in practice
 * CommunityCommentDialog, removes the item and refreshes.
 */
package com.ixnemex.shihua.community.communitydetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hc.base.adapter.RBaseAdapter;
import com.lzy.imagepicker.bean.ImageItem;
import com.ixnemex.shihua.R;

public class CommunityCommentDialogAdapter extends RBaseAdapter<ImageItem> {

    private RemoveImgListener removeImgListener;

    public CommunityCommentDialogAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder viewHolder, ImageItem data, final int position, int type) {
        if (viewHolder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
            ImageView img = (ImageView) myViewHolder.getView(R.id.iv_comment_dialog_img);
            ImageView del = (ImageView) myViewHolder.getView(R.id.iv_comment_dialog_del);
            Glide.with(context).load(data.path).placeholder(R.mipmap.placeholder).error(R.mipmap.placeholder).into(img);
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener must be set before any delete tap; the reported position is the
                    // one captured at this bind.
                    removeImgListener.onRemoveImgListener(position);
                }
            });
        }
    }

    public void setRemoveImgListener(RemoveImgListener removeImgListener) {
        this.removeImgListener = removeImgListener;
    }

    public interface RemoveImgListener {
        void onRemoveImgListener(int position);
    }
}
