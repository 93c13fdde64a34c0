/*
 * Shows the history entries of one date group, each with its title and category name. Tapping an
 * entry opens KnowledgeDetailActivity with the entry id and a flag for cont_type 2. Long-pressing
 * asks for confirmation, and on confirm removeHistory sends a delete request. The entry is removed
 * locally only when the server answers with status 1. The adapter keeps the list reference it is
 * given, so a removal also shrinks the owning HistoryEntity's list.
 */
package com.ixnemex.shihua.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.knowledge.knowledgedetail.KnowledgeDetailActivity;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.utils.DeviceIDUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryItemAdapter extends RecyclerView.Adapter<HistoryItemAdapter.ViewHolder> {

    private Context context;
    /**
     * The list passed in by HistoryAdapter, not a copy. It may be null, which getItemCount treats
     * as empty.
     */
    private List<HistoryItemEntity> datas;

    public HistoryItemAdapter(Context context, List<HistoryItemEntity> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_history_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tv_title.setText(datas.get(position).getTitle());
            viewHolder.tv_type.setText(datas.get(position).getCat_name());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //这里处理跳转
                    boolean fromvideo = datas.get(position).getCont_type() == 2;
                    Intent intentnews = new Intent(context, KnowledgeDetailActivity.class);
                    // The detail screen receives the entry id as "data" and the cont_type flag as
                    // "data2".
                    intentnews.putExtra("data", datas.get(position).getId());
                    intentnews.putExtra("data2", fromvideo);
                    context.startActivity(intentnews);

                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("提示")
                            .setMessage("确定删除该历史记录吗？")
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    removeHistory(position);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Cancel only redraws the rows. No data changes.
                                    notifyDataSetChanged();
                                }
                            });
                    builder.create().show();
                    // Returning true consumes the long press, so no click is fired after it.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return datas == null ? 0 : datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title;
        private TextView tv_type;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_item_history_item_title);
            tv_type = itemView.findViewById(R.id.tv_item_history_item_type);
        }
    }

    /**
     * Sends the same identity fields as the history request (uid when logged in, device key
     * always), plus the entry's aid and cont_type, with isdel set to 1 for this removal.
     */
    private void removeHistory(final int pos) {
        Map<String, Object> map = new HashMap<>();//存储数据
        //判断用户是否登录
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        String pwd = DeviceIDUtil.getUniqueId(context.getApplicationContext());
        map.put("key", pwd);
        map.put("aid", datas.get(pos).getId());
        map.put("cont_type", datas.get(pos).getCont_type());
        map.put("isdel", 1);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().removeOrAddHistory(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(context) {
                    @Override
                    public void onNext(ResultEntity t) {
                        super.onNext(t);
                        // The server's message is shown whatever the status is.
                        ToastUtil.showMessage(context, t.getMsg());
                        if (t.getStatus() == 1) {
                            // The entry is dropped only on status 1. notifyDataSetChanged rebinds
                            // every row, so the positions captured by the listeners match the
                            // shortened list again.
                            datas.remove(pos);
                            notifyDataSetChanged();
                        }

                    }
                });
    }

}
