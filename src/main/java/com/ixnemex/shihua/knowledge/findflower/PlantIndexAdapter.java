/*
 * Lays out the plant page as an optional header at position 0, one row per category, and an
 * optional footer after the last row. Each category row shows a title, an optional description and
 * a nested vertical list of its entries, and its "more" link opens PlantTypeActivity for the
 * matching section. Header and footer are single views supplied by the caller. Setting either one
 * switches it on permanently and shifts the positions that getItemViewType, onBindViewHolder and
 * getItemCount compute from items.size() and the two flags.
 */
package com.ixnemex.shihua.knowledge.findflower;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnemex.shihua.R;

import java.util.List;

/**
 * 植物百科
 */

public class PlantIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes: header and footer holders only wrap the stored views, while each
     * TYPE_NORMAL holder inflates its own row layout.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_FOOTER = 2;

    private Context context;
    /**
     * Shared with the activity, which refills it and then calls notifyDataSetChanged.
     */
    private List<PlantIndexEntity.ClassBean> items;
    private View mHeaderView;
    private View mFooterView;

    /**
     * Set to true by setHeaderView and setFooterView, and never set back to false in this class.
     */
    private boolean isHasHeader = false;
    private boolean isHasFooter = false;

    /**
     * Plant id for the "more" links; it may be null until the activity calls setPid after a name
     * lookup.
     */
    private String pid;

    public PlantIndexAdapter(Context context, List<PlantIndexEntity.ClassBean> items, String pid) {
        this.items = items;
        this.context = context;
        this.pid = pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Each setter stores the view, turns on its slot and refreshes the whole list, because every
     * position after the header moves.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        isHasHeader = true;
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        isHasFooter = true;
        notifyDataSetChanged();

    }

    /**
     * Example with 3 categories and both extras: the count is 5, position 0 is the header,
     * positions 1 to 3 are rows and 4 is the footer; without the header the footer would sit at 3.
     */
    @Override
    public int getItemViewType(int position) {
        if (isHasHeader && position == 0) {
            return TYPE_HEADER;
        } else if (isHasHeader && isHasFooter && position == items.size() + 1) {
            return TYPE_FOOTER;
        } else if (!isHasHeader && isHasFooter && position == items.size()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Header and footer reuse the one view each that was handed in instead of inflating a new
        // one.
        if (isHasHeader && viewType == TYPE_HEADER) {
            return new HeadHolder(mHeaderView);
        } else if (isHasFooter && viewType == TYPE_FOOTER) {
            return new FooterHolder(mFooterView);
        } else {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plant_index, parent, false);
            return new PlantBaseHolder(layout);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The header has nothing to bind, and the footer is skipped by the instanceof check below
        // because it is not a PlantBaseHolder.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }

        if (holder instanceof PlantBaseHolder) {


            // Converts the list position to an index into items by removing the header's slot; for
            // example, with a header, position 2 maps to items.get(1).
            int pos = 0;
            if (isHasHeader && isHasFooter) {
                if (position == 0 || position == items.size() + 1) {
                    return;
                } else {
                    pos = position - 1;
                }

            } else if (position != 0 && isHasHeader && !isHasFooter) {
                pos = position - 1;
            } else if (!isHasHeader && isHasFooter) {
                if (position == items.size()) {
                    return;
                } else {
                    pos = position;
                }
            } else {
                pos = position;
            }

            final PlantIndexEntity.ClassBean dataBean = items.get(pos);
            final String name = dataBean.getName();
            boolean isVideo = false;
            // A "视频" row hides its divider, description and more link, and tells the child adapter
            // that its entries are videos.
            if ("视频".equals(name)) {
                isVideo = true;
                ((PlantBaseHolder) holder).line.setVisibility(View.GONE);
                ((PlantBaseHolder) holder).ll_plant_index_item_more.setVisibility(View.GONE);
                ((PlantBaseHolder) holder).tv_plant_index_item_des.setVisibility(View.GONE);
            } else {

                // Other rows show the description and its divider only when the text is non-empty;
                // visibility is set in both directions because holders are recycled.
                if (dataBean.getDes() == null || dataBean.getDes().isEmpty()) {
                    ((PlantBaseHolder) holder).line.setVisibility(View.GONE);
                    ((PlantBaseHolder) holder).tv_plant_index_item_des.setVisibility(View.GONE);
                } else {
                    ((PlantBaseHolder) holder).tv_plant_index_item_des.setVisibility(View.VISIBLE);
                    ((PlantBaseHolder) holder).line.setVisibility(View.VISIBLE);
                    ((PlantBaseHolder) holder).tv_plant_index_item_des.setText(dataBean.getDes());
                }
                ((PlantBaseHolder) holder).ll_plant_index_item_more.setVisibility(View.VISIBLE);
                isVideo = false;
            }
            ((PlantBaseHolder) holder).tv_plant_index_item_title.setText(name);
            ((PlantBaseHolder) holder).ll_plant_index_item_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if ("视频".equals(name)) {
                        jump(name,"video");
                    }

                    if ("养护".equals(name)) {
                        jump(name,"yanghu");
                    }

                    if ("技巧".equals(name)) {
                        jump(name,"jiqiao");
                    }
                    if ("诊疗".equals(name)) {
                        jump(name,"zhenliao");
                    }

                    if ("家居".equals(name)) {
                        jump(name,"jiaju");
                    }

                }
            });
            PlantBaseHolder plantBaseHolder = (PlantBaseHolder) holder;
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) plantBaseHolder.rlv_plant_index_child_list.getLayoutManager();

            // A recycled holder keeps its child list's layout manager and adapter, so both are
            // reused and created only the first time.
            if (linearLayoutManager == null) {
                linearLayoutManager = new LinearLayoutManager(context);
            }
            plantBaseHolder.rlv_plant_index_child_list.setLayoutManager(linearLayoutManager);

            PlantIndexItemAdapter plantIndexItemAdapter = (PlantIndexItemAdapter) plantBaseHolder.rlv_plant_index_child_list.getAdapter();
            if (plantIndexItemAdapter == null) {
                plantIndexItemAdapter = new PlantIndexItemAdapter(context, R.layout.item_plant_index_child);
            }
            List<PlantIndexEntity.ClassBean.ListBean> list = dataBean.getList();
            plantIndexItemAdapter.setIsVideoFlag(isVideo);

            // The child adapter gets this row's video flag and entries before it is attached, so a
            // recycled row shows this category's entries.
            plantIndexItemAdapter.setDatas(list);
            plantBaseHolder.rlv_plant_index_child_list.setAdapter(plantIndexItemAdapter);
        }
    }

    /**
     * Sends the same extras as the activity's jump: title, section flag and pid under "data",
     * "data2" and "data3".
     */
    private void jump(String name ,String flag) {
        Intent intentVideo = new Intent(context, PlantTypeActivity.class);
        intentVideo.putExtra("data", name);
        intentVideo.putExtra("data2", flag);
        intentVideo.putExtra("data3", pid);
        context.startActivity(intentVideo);
    }

    /**
     * One slot per category, plus one each for the header and footer when they are set.
     */
    @Override
    public int getItemCount() {
        int count = items.size();
        if (isHasFooter) {
            count++;
        }
        if (isHasHeader) {
            count++;
        }
        return count;
    }

    /**
     * Holds a category row's views, looked up once for each inflated row layout.
     */
    class PlantBaseHolder extends RecyclerView.ViewHolder {

        TextView tv_plant_index_item_title;
        LinearLayout ll_plant_index_item_more;
        TextView tv_plant_index_item_des;
        RecyclerView rlv_plant_index_child_list;
        ImageView line;

        public PlantBaseHolder(View itemView) {
            super(itemView);
            tv_plant_index_item_title = (TextView) itemView.findViewById(R.id.tv_plant_index_item_title);
            ll_plant_index_item_more = (LinearLayout) itemView.findViewById(R.id.ll_plant_index_item_more);
            tv_plant_index_item_des = (TextView) itemView.findViewById(R.id.tv_plant_index_item_des);
            rlv_plant_index_child_list = (RecyclerView) itemView.findViewById(R.id.rlv_plant_index_child_list);
            line = (ImageView) itemView.findViewById(R.id.line);

        }
    }

    class HeadHolder extends RecyclerView.ViewHolder {

        public HeadHolder(View itemView) {
            super(itemView);
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {

        public FooterHolder(View itemView) {
            super(itemView);
        }
    }
}
