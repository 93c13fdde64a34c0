/*
 * Feeds a RecyclerView with friend rows, each showing a username and a rounded avatar loaded by
 * Glide. setData swaps in a new list, stores for each item flagged first that item's index under
 * its fpy value, and redraws. Row clicks go to the listener set through setOnItemClickListener,
 * together with the row position.
 */
package com.ixnemex.shihua.mine.privateletter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.utils.GlideRoundTransform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加载recyclerview数据的适配器
 */

public class RecyclerviewAdapter extends RecyclerView.Adapter<RecyclerviewAdapter.ViewHolder>{
    private Context context;
    /**
     * May be null when passed to the constructor, in which case getItemCount reports zero rows.
     */
    private List<FriendsEntity.DataBean.ItemsBean> data;//list集合加载的数据，根据自己的需求进行更改

    /**
     * Maps an fpy value to the index of the item flagged first for it. Entries are added but not
     * removed, so keys from an earlier list stay until a later list has an item with the same key.
     */
    private Map<String, Integer> map = new HashMap();

    //构造函数
    public RecyclerviewAdapter(Context context, List<FriendsEntity.DataBean.ItemsBean> data) {
        this.context = context;
        this.data = data;
    }
    public void setData(List<FriendsEntity.DataBean.ItemsBean> data) {
        this.data = data;
        // data must not be null here. For a list whose items at index 0 and 3 are flagged first
        // with fpy values x and y, the map gets x=0 and y=3.
        for (int i = 0; i < data.size(); i++) {
            FriendsEntity.DataBean.ItemsBean userEntity = data.get(i);
            if (userEntity.isFirstFlag()) {
                map.put(userEntity.getFpy(), i);
            }
        }
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerviewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_friend_list,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerviewAdapter.ViewHolder holder, final int position) {
        holder.name.setText(data.get(position).getUsername());
        Glide.with(context).load(data.get(position).getAvatar())
                .transform(new CenterCrop(context), new GlideRoundTransform(context, true)).into(holder.civ_item_friend_avatar);
        //在回调接口中将position返回，让调用者使用
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured at bind time. The listener must be set before any
                // row is clicked, since it is called without a check.
                mOnItemClickListener.onItemClick(v,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView civ_item_friend_avatar;
        TextView name;
        public ViewHolder(View view){
            super(view);
            // Row views are looked up once per holder and reused on every bind.
            name = (TextView) view.findViewById(R.id.tv_item_friend_name);
            civ_item_friend_avatar = (ImageView) view.findViewById(R.id.civ_item_friend_avatar);
        }
    }

    /**定义接口*/
    public interface OnItemClickListener{
        /**点击事件*/
        void onItemClick(View v, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    /** 设置点击事件*/
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


}
