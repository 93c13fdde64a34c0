/*
 * Renders each address row with the name, the phone number and a one-line address, and shows the
 * default badge only when getMoren() is 1. The address is getShengname, getShiname and getQuname
 * joined with no separator, then a space and getSaddr. A tap on the row's edit icon reports that
 * row's position to the registered EditListener.
 */
package com.ixnemex.shihua.mine.shopping;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.shihua.R;

public class AddressAdapter extends RBaseAdapter<AddressListEntity> {


    /**
     * Optional. While it is null, taps on the edit icon do nothing.
     */
    private EditListener editListener;

    public AddressAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, final AddressListEntity entity, final int position, int type) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            TextView tvDefault = (TextView) viewHolder.getView(R.id.tv_address_default);
            ((ImageView) viewHolder.getView(R.id.iv_address_edit))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The position is captured when the row is bound. A fresh listener is
                            // set on every bind, so a recycled view always reports the row it
                            // currently shows.
                            if (editListener != null) editListener.onEdit(position);
                        }
                    });
            // The badge visibility is set in both branches because row views are recycled. Setting
            // only VISIBLE would leave a badge left over from an earlier default row.
            if (entity.getMoren() == 1) {
                tvDefault.setVisibility(View.VISIBLE);
            } else {
                tvDefault.setVisibility(View.GONE);
            }
            // For example, the parts "A", "B", "C" and "D" render as "ABC D".
            viewHolder
                    .bindTextView(R.id.tv_address_name, entity.getHname())
                    .bindTextView(R.id.tv_address_tel, entity.getHtel())
                    .bindTextView(R.id.tv_address_address, entity.getShengname() + entity.getShiname() +
                            entity.getQuname() + " " + entity.getSaddr());
        }
    }

    public void setOnEditListener(EditListener editListener) {
        this.editListener = editListener;
    }

    /**
     * Takes the adapter position, which the activity uses as an index into its own list.
     */
    public interface EditListener {
        void onEdit(int position);
    }

}
