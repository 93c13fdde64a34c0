/*
 * An abstract RecyclerView adapter that shows a list of items, with an optional single head row at
 * position 0. The head comes from either a layout id or a ready-made view. When a head is set,
 * getItemCount adds one row and getItemViewType marks row 0 as TYPE_HEAD. onCreateViewHolder then
 * builds a HeadViewHolder for that row and a MyViewHolder for every other row. onBindViewHolder
 * shifts each row back by the head and passes the data item to the subclass's bindDatas.
 * MyViewHolder sends clicks to the adapter's listeners, and the nested decorations add spacing
 * between items.
 */
package com.hc.base.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用法提要
 * <p>
 * 1、定义一个布局=》填到构造方法中；如果加headview，调用setHeadView或setHeadViewId
 * 2、设置点击事件
 */

public abstract class RBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //item类型
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_CONTENT = 1;
    public Context context;
    //布局id
    private int resid;
    //headview的布局id
    private Integer headResId;
    /**
     * A ready-made head view, used only when headResId is null; setting either field turns the
     * head row on.
     */
    private View headRes;

    /**
     * setDatas stores the caller's list itself, so later addData, addDatas and deleteData calls
     * change that same list object.
     */
    private List<T> datas;

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    /**
     * @param context
     * @param resid     存放数据的布局资源
     */
    public RBaseAdapter(Context context, int resid) {
        this.context = context;
        this.resid = resid;
        datas = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * The list must not be null, because getItemCount and the add and delete methods call methods
     * on it; every row is redrawn.
     */
    public void setDatas(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<T> datas) {
        // The size is read before addAll, so it is the index of the first appended item; its row
        // comes after the head row when one is set.
        int startPosition = this.datas.size();
        this.datas.addAll(datas);
        notifyItemRangeInserted(startPosition + headCount(), datas.size());
    }


    public List<T> getDatas() {
        return datas;
    }


    /**
     * position is a data index, as in addDatas; the row notified is below the head row when one
     * is set.
     */
    public void addData(T item, int position) {
        this.datas.add(position, item);
        notifyItemInserted(position + headCount());
    }

    /**
     * position is a data index; with a head set, deleting data index 2 notifies row 3.
     */
    public void deleteData(int position) {
        this.datas.remove(position);
        notifyItemRemoved(position + headCount());
    }

    /**
     * Gives the row offset between data indexes and adapter positions: 1 when either head source
     * is set, otherwise 0.
     */
    private int headCount() {
        return (headResId == null && headRes == null) ? 0 : 1;
    }


    /**
     * Every row is refreshed because row types and the count shift. A layout id also wins over a
     * view passed to setHeadView.
     */
    public void setHeadViewId(int headViewId) {
        this.headResId = headViewId;
        notifyDataSetChanged();
    }

    /**
     * 手动设置headview
     *
     * @param headView
     */
    public void setHeadView(View headView) {
        this.headRes = headView;
        notifyItemInserted(0);
    }

    public Integer getHeadResId() {
        return headResId;
    }

    @Override
    public int getItemViewType(int position) {
        // Only row 0, and only when a head exists, is TYPE_HEAD: with a head, position 0 gives
        // TYPE_HEAD and position 3 gives TYPE_CONTENT.
        if ((headResId == null && headRes == null) || position != 0) {
            return TYPE_CONTENT;
        } else {
            return TYPE_HEAD;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            // The head layout id is inflated fresh for each head holder; the ready-made view is
            // used only when no id is set.
            View head = headResId != null ? LayoutInflater.from(context).inflate(headResId, parent, false) : headRes;
            return new HeadViewHolder(head);
        }
        View view = LayoutInflater.from(context).inflate(resid, parent, false);
        return new MyViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With a head, row 0 is not bound, and row 3 binds datas.get(2) with position 2. count is
        // always the data size without the head.
        if (headRes == null && headResId == null) {
            bindDatas(holder, datas.get(position), position, datas.size());
        } else {
            if (position > 0) {
                bindDatas(holder, datas.get(position - 1), position - 1, datas.size());
            }
        }
    }


    @Override
    public int getItemCount() {
        // For example, 5 items with a head gives 6 rows.
        return (headResId == null && headRes == null) ? datas.size() : datas.size() + 1;
    }

    /**
     * 设置recyclerview 数据绑定和参数显示
     *
     * @param holder
     * @param item
     * @param position
     * @param count    count 是数据的总量
     */

    protected abstract void bindDatas(RecyclerView.ViewHolder holder, T item, int position, int count);


    /**
     * Head holders get no click listeners, so the item listeners never fire for the head row.
     */
    public static class HeadViewHolder extends RecyclerView.ViewHolder {

        public HeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        private Map<Integer, View> cacheMap = new HashMap<>();

        /**
         * The listeners are attached once per holder. getAdapterPosition is the row position,
         * which counts the head row, so listeners must subtract 1 when a head is set. It returns
         * RecyclerView.NO_POSITION (-1) while the holder has no current row.
         */
        public MyViewHolder(final RBaseAdapter<?> adapter, View itemView) {
            super(itemView);
            this.itemView = itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter.onItemClickListener != null) {
                        adapter.onItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (adapter.onItemLongClickListener != null) {
                        adapter.onItemLongClickListener.onItemLongClick(v, getAdapterPosition());
                    }
                    // Returning true consumes the long press, so the click listener does not also
                    // fire for it.
                    return true;
                }
            });

        }

        /**
         * 根据id获取控件
         *
         * @param viewId
         * @return
         */
        public <T extends View> T getView(int viewId) {
            // The first lookup for an id searches itemView and caches the result, including a null
            // for an id that is not in the layout; later calls return the cached entry.
            View view = null;
            if (cacheMap.containsKey(viewId)) {
                view = cacheMap.get(viewId);
            } else {
                view = itemView.findViewById(viewId);
                cacheMap.put(viewId, view);
            }
            return (T) view;
        }

        /**
         * Shares cacheMap with getView, so for the same id either method returns whatever the
         * other one already cached.
         */
        public <T extends View> T getWeakReferenceView(int viewId) {
            View view = null;
            if (cacheMap.containsKey(viewId)) {
                view = cacheMap.get(viewId);
            } else {
                View findViewbyid = itemView.findViewById(viewId);
                WeakReference<View> weakView = new WeakReference<View>(findViewbyid);
                view = weakView.get();
                cacheMap.put(viewId, view);
            }
            return (T) view;
        }

        /**
         * id must name a TextView inside itemView. The holder is returned so several calls can be
         * chained.
         */
        public MyViewHolder bindTextView(int id, String text) {
            ((TextView) getView(id)).setText(text);
            return MyViewHolder.this;
        }
    }

    /**
     * 伪网格布局
     */
    public static class GridItemPadding extends RecyclerView.ItemDecoration {
        //列数index
        int index;
        private final int padLeft;
        private final int padbottom;
        private final boolean headviewFlag;

        /**
         * index is the column count. Every item gets padLeft on its left and padbottom below it,
         * except items in the first column, which get no left space.
         */
        public GridItemPadding(int index, int padLeft, int padbottom, boolean headviewFlag) {
            this.index = index;
            this.padLeft = padLeft;
            this.padbottom = padbottom;
            this.headviewFlag = headviewFlag;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = padLeft;
            outRect.bottom = padbottom;
            // With a head row, positions are shifted down by one so the first item after the head
            // counts as 0. For example, with index 3 and no head, positions 0, 3 and 6 get left 0.
            int postion = headviewFlag ? (parent.getChildLayoutPosition(view) - 1) : parent.getChildLayoutPosition(view);
            if (postion % index == 0) {
                outRect.left = 0;
            }
        }
    }

    /**
     * 用于线性布局的padding
     */
    public static class LvItemPadding extends RecyclerView.ItemDecoration {
        /**
         * Adds space only below each item.
         */
        int padding;

        public LvItemPadding(int padding) {
            this.padding = padding;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(0, 0, 0, padding);
        }
    }

    /**
     * position is the adapter row position, which includes the head row when one is set.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
