/*
 * Shows each subscription entry's text in a row and sends a tap on that text to one of two
 * callbacks, chosen by one adapter-wide subscribed flag. The flag is read when the tap happens,
 * not when the row is bound, so calling setSubscribed later changes where taps on rows already on
 * screen go. A tap needs the listener for the current mode to have been set first.
 */
package com.ixnemex.shihua.knowledge;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.knowledge.entity.SubscribeEntity;

public class SubscribeAdapter extends RBaseAdapter<SubscribeEntity> {
    private OnSubscribedListener subscribedListener;
    private OnNotSubscribedListener notSubscribedListener;
    /**
     * One flag shared by every row, so the adapter treats the whole list as either subscribed or
     * not.
     */
    private boolean isSubscribed;
    public SubscribeAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setOnSubscribedListener(OnSubscribedListener subscribedListener) {
        this.subscribedListener = subscribedListener;
    }

    public void setOnNotSubscribedListener(OnNotSubscribedListener notSubscribedListener) {
        this.notSubscribedListener = notSubscribedListener;
    }

    public void setSubscribed(boolean subscribed) {
        isSubscribed = subscribed;
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, SubscribeEntity data, final int position, int viewType) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        TextView tv = viewHolder.getView(R.id.tv_item_subscribe);
        tv.setText(data.getCont());
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is what reaches the listener as its id
                // argument.
                if (isSubscribed){
                    subscribedListener.onSubscribedListener(position);
                }else{
                    notSubscribedListener.onNotSubscribedListener(position);
                }
            }
        });
    }

    interface OnSubscribedListener{
        void onSubscribedListener(int id);
    }

    interface OnNotSubscribedListener{
        void onNotSubscribedListener(int id);
    }
}
