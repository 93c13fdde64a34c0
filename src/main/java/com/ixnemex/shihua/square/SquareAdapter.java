/*
 * A list adapter for square posts. Each row shows the post image, flower name, the poster's
 * rounded avatar and name, and a like count with an icon that depends on whether the item is
 * liked. setData replaces the backing list and addData appends to it; both refresh the list. Rows
 * are recycled through a ViewHolder kept in the view tag.
 */
package com.ixnemex.shihua.square;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lzy.imagepicker.util.Utils;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.utils.GlideRoundTransform;
import com.ixnemex.shihua.wedgit.CustomRoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class SquareAdapter extends BaseAdapter {
    private Context context;
    private List<SquareEntity.ListBean> datas;

    /**
     * Starts with an empty list, so the adapter reports zero rows until data is set.
     */
    public SquareAdapter(Context context) {
        this.context = context;
        this.datas=new ArrayList<>();
    }
    /**
     * Keeps the given list by reference. A null list makes getCount return 0.
     */
    public void setData(List<SquareEntity.ListBean> datas){
        this.datas=datas;
        notifyDataSetChanged();
    }
    /**
     * Appends to whatever list is currently held, which after setData is the caller's own list
     * object.
     */
    public void addData(List<SquareEntity.ListBean> list){
        this.datas.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return datas!=null?datas.size():0;
    }

    @Override
    public Object getItem(int position) {
        return datas!=null?datas.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are looked up only when a row is first inflated. Recycled rows reuse the holder
        // stored in their tag.
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_square,null);
            viewHolder=new ViewHolder();
            viewHolder.civItemSquareImg = (CustomRoundAngleImageView) convertView.findViewById(R.id.civ_item_square_img);
            viewHolder.tvItemSquareName = (TextView) convertView.findViewById(R.id.tv_item_square_name);
            viewHolder.ivItemSquareAvatar = (ImageView) convertView.findViewById(R.id.iv_item_square_avatar);
            viewHolder.tvItemSquareUsername = (TextView) convertView.findViewById(R.id.tv_item_square_username);
            viewHolder.tvItemSquareLike = (TextView) convertView.findViewById(R.id.tv_item_square_like);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        SquareEntity.ListBean listBean= datas.get(position);
        // For a null entry, the recycled row keeps whatever content it showed before.
        if (listBean!=null){
            Glide.with(context).load(listBean.getImgurl()).dontAnimate().centerCrop().placeholder(R.mipmap.placeholder).into(viewHolder.civItemSquareImg);
            viewHolder.tvItemSquareName.setText(listBean.getFlowername());
            viewHolder.tvItemSquareUsername.setText(listBean.getUsername());
            // The avatar is center-cropped first and then rounded, with a default head picture
            // shown while it loads.
            Glide.with(context).load(listBean.getLitpic()).transform(new CenterCrop(context),new GlideRoundTransform(context,true)).dontAnimate().placeholder(R.mipmap.head_pic).into(viewHolder.ivItemSquareAvatar);
            viewHolder.tvItemSquareLike.setText(listBean.getZan());
            Drawable drawable_like;
            // Only iszan == 1 shows the liked icon. Any other value shows the unliked icon.
            if (listBean.getIszan()==1){
               drawable_like = context.getResources().getDrawable(R.mipmap.icon_square_like);
            }else {
                drawable_like = context.getResources().getDrawable(R.mipmap.knowledge_unpraise_icon);
            }
            viewHolder.tvItemSquareLike.setCompoundDrawablesWithIntrinsicBounds(drawable_like, null,null, null);
            // Five dp, converted to pixels for this device, separates the icon from the count.
            viewHolder.tvItemSquareLike.setCompoundDrawablePadding(Utils.dp2px(context,5.0F));
        }
        return convertView;
    }
    class ViewHolder{
        CustomRoundAngleImageView civItemSquareImg;
        TextView tvItemSquareName;
        ImageView ivItemSquareAvatar;
        TextView tvItemSquareUsername, tvItemSquareLike;
    }
}
