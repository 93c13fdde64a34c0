/*
 * Shows a mixed list of search entities as two kinds of rows, picked by each entity's type: hot
 * keywords with a rank number, and history keywords with a delete button. The list is held by
 * reference, so the owner edits it and then calls notifyDataSetChanged. Taps go out through two
 * listener interfaces. Hot rows report their keyword text, and history rows report their adapter
 * position for a title tap or a delete.
 */
package com.ixnemex.shihua.search;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnemex.shihua.R;

import java.util.List;

public class SearchKeywordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SearchEntity> items;
    private Context context;

    /**
     * Callbacks for history rows; both get the position the row had when it was bound.
     */
    public interface HistoryListener {
        void onTitleClick(int position);

        void onDelClick(int position);
    }

    /**
     * Callback for hot rows; it gets the keyword text, not a position.
     */
    public interface HotListener {
        void onHotKeywordClick(String keyword);
    }

    @Override
    public int getItemViewType(int position) {
        // The entity type is also the view type, so onCreateViewHolder can switch on
        // SearchEntity.HOT and SearchEntity.HISTORY.
        return items.get(position).getType();
    }

    public void setHistoryListener(HistoryListener historyListener) {
        this.historyListener = historyListener;
    }

    private HistoryListener historyListener;
    private HotListener hotListener;

    public void setHotListener(HotListener hotListener) {
        this.hotListener = hotListener;
    }

    public SearchKeywordAdapter(Context context, List<SearchEntity> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        if (viewType == SearchEntity.HOT) {
            view = LayoutInflater.from(context).inflate(R.layout.item_search_hot, parent, false);
            HotHolder holder = new HotHolder(view);
            return holder;
        } else if (viewType == SearchEntity.HISTORY) {
            view = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
            HistoryHolder holder = new HistoryHolder(view);
            return holder;
        } else {
            return null;
        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchEntity item = items.get(position);
        if (holder instanceof HotHolder) {

            HotHolder hotHolder = (HotHolder) holder;

            // The number is the row's place among the hot rows, whenever it is bound: the hot rows
            // follow the history rows, so after two history rows position 2 shows 1.
            int shu = 1;
            for (int i = 0; i < position; i++) {
                if (items.get(i).getType() == SearchEntity.HOT) {
                    shu++;
                }
            }
            hotHolder.num.setText(shu + ".");
            // Ranks 1 to 3 are shown in red and the rest get back the layout's own color, because
            // a recycled holder may still carry red from an earlier row.
            if (shu < 4) {
                hotHolder.num.setTextColor(context.getResources().getColor(R.color.praise_red));
            } else {
                hotHolder.num.setTextColor(hotHolder.defaultNumColors);
            }
            hotHolder.title.setText(item.getName());
            hotHolder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hotListener != null) {
                        // Passes the keyword of the item bound when this listener was set.
                        hotListener.onHotKeywordClick(item.getName());
                    }
                }
            });
        }

        if (holder instanceof HistoryHolder) {
            HistoryHolder historyHolder = (HistoryHolder) holder;
            historyHolder.keyword.setText(item.getName());
            historyHolder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (historyListener != null) {
                        // position is fixed when the row is bound; after a delete the owner calls
                        // notifyDataSetChanged, which binds the rows again with their new
                        // positions.
                        historyListener.onDelClick(position);
                    }
                }
            });
            historyHolder.keyword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    historyListener.onTitleClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class HotHolder extends RecyclerView.ViewHolder {
        TextView num;
        TextView title;
        /**
         * The number's color as it comes from the layout, saved before any bind changes it.
         */
        ColorStateList defaultNumColors;

        public HotHolder(View view) {
            super(view);
            num = (TextView) view.findViewById(R.id.tv_item_search_keyword_num);
            defaultNumColors = num.getTextColors();
            title = (TextView) view.findViewById(R.id.tv_item_search_keyword_title);
        }


    }

    class HistoryHolder extends RecyclerView.ViewHolder {
        TextView keyword;
        ImageView del;

        public HistoryHolder(View view) {
            super(view);
            keyword = (TextView) view.findViewById(R.id.tv_iten_history_keyword);
            del = (ImageView) view.findViewById(R.id.iv_iten_history_del);
        }


    }
}
