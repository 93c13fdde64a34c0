/*
 * Shows two channel lists in one run of adapter positions: position 0 is a header, 1 to
 * myList.size() map to myList, the next position is the second header, and the rest map to
 * moreList. Clicks and drags move entries between or within the lists and notify only the rows
 * they affect. Entering edit mode copies both lists and rebinds every row, and drag moves arrive
 * through onItemMove.
 */
package com.ixnemex.shihua.community;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.helper.ItemDragHelperCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel editor's grid: header "我的频道" with the 编辑/完成 button, the user's channels, header
 * "更多频道", the other channels. View types: 0 and 2 headers (full row), 1 my channel, 3 more
 * channel (one cell each).
 * Tapping a more channel adds it to mine. Out of edit mode a tap on my channel reports it; in edit
 * mode (编辑, or a long press) it moves back to more, and a long press drags it. Fixed channels
 * (isShow) stay. The lists given are edited in place; entering edit mode keeps a copy that
 * myChannelReturn/moreChannelReturn give back while editing, until saveDatas.
 */
public class CommunityChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemDragHelperCallback.OnItemMoveListener {
    private static final int TYPE_MY_HEADER = 0;
    private static final int TYPE_MY = 1;
    private static final int TYPE_MORE_HEADER = 2;
    private static final int TYPE_MORE = 3;

    private Context context;
    private ItemTouchHelper helper;
    private List<CommunityTabEntity> myList;
    private List<CommunityTabEntity> moreList;
    /**
     * Copies taken when edit mode starts or on saveDatas; the *Return methods hand them out while
     * editing.
     */
    private List<CommunityTabEntity> savedMy = new ArrayList<>();
    private List<CommunityTabEntity> savedMore = new ArrayList<>();
    private boolean isEditMode = false;
    /**
     * Becomes true on any move, add or removal, and goes back to false only through setInitDatas.
     */
    private boolean editState = false;
    private String selected;
    private OnMyChannelItemClickListener onMyChannelItemClickListener;

    public CommunityChannelAdapter(Context context, ItemTouchHelper helper, List<CommunityTabEntity> myList, List<CommunityTabEntity> moreList) {
        this.context = context;
        this.helper = helper;
        this.myList = myList;
        this.moreList = moreList;
    }

    /**
     * Replaces the lists and leaves edit mode without notifying, so the caller has to refresh the
     * view.
     */
    public void setInitDatas(List<CommunityTabEntity> myList, List<CommunityTabEntity> moreList) {
        this.myList = myList;
        this.moreList = moreList;
        isEditMode = false;
        editState = false;
    }

    /**
     * fid of the channel shown now; it is drawn in the system colour.
     */
    public void setSelected(String selected) {
        this.selected = selected;
    }

    public boolean getEditState() {
        return editState;
    }

    public boolean getIsEditMode() {
        return isEditMode;
    }

    public List<CommunityTabEntity> myChannel() {
        return myList;
    }

    public List<CommunityTabEntity> moreChannel() {
        return moreList;
    }

    public List<CommunityTabEntity> myChannelReturn() {
        // While editing, this is the copy from the start of edit mode, that is, the channels as
        // they were before the pending changes.
        return isEditMode ? savedMy : myList;
    }

    public List<CommunityTabEntity> moreChannelReturn() {
        return isEditMode ? savedMore : moreList;
    }

    public void saveDatas() {
        // New lists holding the same entries, so later edits to myList and moreList do not reach
        // the copies.
        savedMy = new ArrayList<>(myList);
        savedMore = new ArrayList<>(moreList);
    }

    public void setOnMyChannelItemClickListener(OnMyChannelItemClickListener listener) {
        this.onMyChannelItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 of my channels and 2 more channels: 0 is the first header, 1-3 are mine, 4 is the
        // second header, 5-6 are the more channels, 7 positions in all.
        if (position == 0) {
            return TYPE_MY_HEADER;
        } else if (position <= myList.size()) {
            return TYPE_MY;
        } else if (position == myList.size() + 1) {
            return TYPE_MORE_HEADER;
        }
        return TYPE_MORE;
    }

    @Override
    public int getItemCount() {
        // The two extra positions are the headers, so with both lists empty the count is 2.
        return myList.size() + moreList.size() + 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_MY_HEADER || viewType == TYPE_MORE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.item_channel_header, parent, false));
        }
        return new ChannelHolder(inflater.inflate(R.layout.item_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_MY_HEADER || type == TYPE_MORE_HEADER) {
            HeaderHolder h = (HeaderHolder) holder;
            boolean my = type == TYPE_MY_HEADER;
            h.tvTitle.setText(my ? "我的频道" : "更多频道");
            // The tip and the button text depend on isEditMode, which is why setEditMode rebinds
            // every row.
            h.tvTip.setText(my ? (isEditMode ? "拖动排序" : "点击进入频道") : "点击添加频道");
            h.tvEdit.setVisibility(my ? View.VISIBLE : View.GONE);
            h.tvEdit.setText(isEditMode ? "完成" : "编辑");
            h.tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setEditMode(!isEditMode);
                }
            });
            return;
        }
        final ChannelHolder h = (ChannelHolder) holder;
        if (type == TYPE_MY) {
            CommunityTabEntity item = myList.get(position - 1);
            h.tvName.setText(item.getName());
            // Highlights the channel whose fid equals the selected one; a null fid never matches.
            h.tvName.setTextColor(context.getResources().getColor(
                    item.getFid() != null && item.getFid().equals(selected) ? R.color.system_color : R.color.word_black));
            h.ivDelete.setVisibility(isEditMode && !item.isShow() ? View.VISIBLE : View.GONE);
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the holder's position at click time, not the bound one, because moves
                    // shift rows without rebinding them.
                    int index = h.getAdapterPosition() - 1;
                    if (!isEditMode) {
                        if (onMyChannelItemClickListener != null) {
                            onMyChannelItemClickListener.onItemClick(v, index);
                        }
                    } else if (!myList.get(index).isShow()) {
                        // With 3 of my channels, tapping index 1 (position 2) puts that channel at
                        // the front of moreList. My list drops to 2, so the second header is at 3
                        // and the moved row is at myList.size() + 2 = 4. The rebind gives it the
                        // "+" prefix and the more-channel click handler.
                        moreList.add(0, myList.remove(index));
                        editState = true;
                        notifyItemMoved(index + 1, myList.size() + 2);
                        notifyItemChanged(myList.size() + 2);
                    }
                }
            });
            h.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!isEditMode) {
                        // Entering edit mode takes the copy first, so the copy does not include
                        // the drag that follows.
                        setEditMode(true);
                    }
                    if (!myList.get(h.getAdapterPosition() - 1).isShow()) {
                        helper.startDrag(h);
                    }
                    return true;
                }
            });
        } else {
            CommunityTabEntity item = moreList.get(position - myList.size() - 2);
            h.tvName.setText("+ " + item.getName());
            h.tvName.setTextColor(context.getResources().getColor(R.color.word_black));
            h.ivDelete.setVisibility(View.GONE);
            // Clears a long-click handler left over from when this holder showed one of my
            // channels.
            h.itemView.setOnLongClickListener(null);
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = h.getAdapterPosition();
                    // The index uses the old myList size, because the argument is evaluated before
                    // add: with 3 of mine, a tap at position 6 removes more index 6 - 3 - 2 = 1.
                    myList.add(moreList.remove(pos - myList.size() - 2));
                    editState = true;
                    // After the add, the new channel's position is its index plus one, which
                    // equals the new myList.size(). The rebind drops the "+" and attaches the
                    // my-channel handlers.
                    notifyItemMoved(pos, myList.size());
                    notifyItemChanged(myList.size());
                }
            });
        }
    }

    private void setEditMode(boolean editMode) {
        // Only entering edit mode takes a copy. Leaving it keeps the old copy, and the *Return
        // methods then give the live lists.
        if (editMode) {
            saveDatas();
        }
        isEditMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Both are adapter positions and must map into myList (1 to myList.size()). A move onto a
        // fixed channel is refused by returning false.
        CommunityTabEntity target = myList.get(toPosition - 1);
        if (target.isShow()) {
            return false;
        }
        // Removing and then inserting at the target index shifts the entries in between by one,
        // which matches notifyItemMoved.
        myList.add(toPosition - 1, myList.remove(fromPosition - 1));
        editState = true;
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    public interface OnMyChannelItemClickListener {
        void onItemClick(View v, int position);
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvTip, tvEdit;

        HeaderHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_channel_title);
            tvTip = (TextView) itemView.findViewById(R.id.tv_channel_tip);
            tvEdit = (TextView) itemView.findViewById(R.id.tv_channel_edit);
        }
    }

    static class ChannelHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivDelete;

        ChannelHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_channel_name);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_channel_delete);
        }
    }
}
