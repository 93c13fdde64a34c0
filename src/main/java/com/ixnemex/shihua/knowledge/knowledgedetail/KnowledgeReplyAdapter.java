/*
 * Fills one nested reply row under a comment with the replying author's name, the name of the
 * author being answered, and the message text. Tapping either name opens that user's moments page.
 * The row layout, the data list and the context come from the RBaseAdapter base, and this class
 * only binds them.
 */
package com.ixnemex.shihua.knowledge.knowledgedetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.mine.moment.MomentsActivity;

public class KnowledgeReplyAdapter extends RBaseAdapter<KnowledgeReplyEntity> {


    public KnowledgeReplyAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }


    @Override
    protected void bindDatas(final RecyclerView.ViewHolder holder, final KnowledgeReplyEntity data, int position, int itemViewType) {
        // Only holders of the base's MyViewHolder type are filled, and views are fetched by id
        // through getView on each bind.
        if (holder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            TextView tv_item_reply_namea = (TextView) viewHolder.getView(R.id.tv_item_reply_namea);
            TextView tv_item_reply_nameb = (TextView) viewHolder.getView(R.id.tv_item_reply_nameb);
            TextView tv_item_reply_con = (TextView) viewHolder.getView(R.id.tv_item_reply_con);
            tv_item_reply_namea.setText(data.getAuthor());
            // Listeners are reassigned on every bind so a recycled row never keeps the previous
            // reply's user ids.
            tv_item_reply_namea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MomentsActivity.qiDongMomentsActivity(context,data.getAuthorid());

                }
            });
            tv_item_reply_nameb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the moments page for repauthorid, the id paired with the repauthor
                    // name shown in this view.
                    MomentsActivity.qiDongMomentsActivity(context,data.getRepauthorid());
                }
            });
            // When there is no replied-to author, the second name is cleared and not tappable.
            if (data.getRepauthor() != null) {
                tv_item_reply_nameb.setText(data.getRepauthor());
            } else {
                tv_item_reply_nameb.setText("");
                tv_item_reply_nameb.setOnClickListener(null);
            }
            tv_item_reply_con.setText(data.getMessage());

        }

    }
}
