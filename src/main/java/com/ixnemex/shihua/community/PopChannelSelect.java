/*
 * Shows a full-screen popup with a three-column grid of channels split into two lists, "my"
 * channels and more channels, which CommunityChannelAdapter renders and lets the user drag to
 * reorder. The owner fills both lists with setDatas before showing the popup. Tapping a channel
 * reports the adapter's current lists and the tapped entity through OnCompleteCallback, then
 * closes the popup. The close icon reports only if the adapter flags an edit state, and first asks
 * whether to save when the adapter is also in edit mode. The back key just dismisses.
 */
package com.ixnemex.shihua.community;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.helper.ItemDragHelperCallback;

import java.util.ArrayList;
import java.util.List;

public class PopChannelSelect extends PopupWindow implements View.OnClickListener {
    RecyclerView rlvChannel;
    ImageView ivChannelClose;
    //数据集
    List<CommunityTabEntity> dataList;
    //第二部分数据集
    List<CommunityTabEntity> moreDataList;
    private Context context;
    private View view;
    /**
     * Created once in the constructor and handed the same two list objects that setDatas later
     * refills in place.
     */
    private final CommunityChannelAdapter adapter;
    private ItemClickListener itemClickListener;
    private OnCompleteCallback onCompleteCallback;

    public PopChannelSelect(final Context context) {
        super(context);
        this.context = context;
        // Inflated with a null parent because the view becomes the popup's root content and has no
        // container yet.
        this.view = LayoutInflater.from(context).inflate(R.layout.pop_channel, null);
        rlvChannel = (RecyclerView) view.findViewById(R.id.rlv_channel);
        ivChannelClose = (ImageView) view.findViewById(R.id.iv_channel_close);
        ivChannelClose.setOnClickListener(this);
        dataList = new ArrayList<>();
        moreDataList = new ArrayList<>();
        setContentView(view);
        view.setFocusable(true);
        // The content view must be focusable for this listener to see the back key; consuming the
        // key stops it reaching the activity underneath.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        // Three spans per row; the span lookup below decides whether an item fills one span or the
        // whole row.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        rlvChannel.setLayoutManager(manager);
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        // Attaching the helper is what enables drag gestures, and the adapter gets the helper so
        // its items can start drags.
        helper.attachToRecyclerView(rlvChannel);
        adapter = new CommunityChannelAdapter(context, helper, dataList, moreDataList);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view types 1 and 3 take one column, all others the full row
                int itemViewType = adapter.getItemViewType(position);
                // With three spans, items of view type 1 or 3 sit three to a row, while an item of
                // view type 0 (for example) returns 3 and fills its own row.
                return itemViewType == 1 || itemViewType == 3 ? 1 : 3;
            }
        });
        rlvChannel.setAdapter(adapter);
        adapter.setOnMyChannelItemClickListener(new CommunityChannelAdapter.OnMyChannelItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (adapter != null && onCompleteCallback != null) {
                    // The fourth argument is the tapped entity, so the owner can switch to it
                    // along with any reordered lists.
                    onCompleteCallback.onComplete(adapter.myChannelReturn(), adapter.moreChannelReturn(), adapter.getEditState(), dataList.get(position));
                }
                dismiss();
            }
        });
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background is what lets PopupWindow react to outside touches; this one dims
        // the screen behind the popup.
        setBackgroundDrawable(new ColorDrawable(0x30000000));
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
    }

    /**
     * Replaces both lists' contents and names the selected channel, then refreshes the grid; data1
     * fills "my" channels and data2 the extra list.
     */
    public void setDatas(String select, List<CommunityTabEntity> data1, List<CommunityTabEntity> data2) {
        if (dataList != null && moreDataList != null) {
            dataList.clear();
            moreDataList.clear();
        }
        // ArrayList.addAll throws NullPointerException on a null argument, so both lists must be
        // non-null, though they may be empty.
        dataList.addAll(data1);
        moreDataList.addAll(data2);
        // Selection and initial data reach the adapter before notifyDataSetChanged so the redraw
        // already uses them.
        adapter.setSelected(select);
        adapter.setInitDatas(dataList, moreDataList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The save prompt appears only when the adapter is in edit mode and also reports an edit
        // state; otherwise the close falls through to the plain report below.
        if (adapter != null && adapter.getIsEditMode() && adapter.getEditState()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("提示").setMessage("是否保存更改？").setPositiveButton("保存", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // saveDatas runs before the lists are read, so the callback receives the saved
                    // arrangement.
                    adapter.saveDatas();
                    if (adapter != null && adapter.getEditState() && onCompleteCallback != null) {
                        onCompleteCallback.onComplete(adapter.myChannelReturn(), adapter.moreChannelReturn(), adapter.getEditState(), null);
                    }
                    dismiss();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // "Cancel" skips saveDatas but still reports whatever myChannelReturn and
                    // moreChannelReturn give, then closes.
                    if (adapter != null && adapter.getEditState() && onCompleteCallback != null) {
                        onCompleteCallback.onComplete(adapter.myChannelReturn(), adapter.moreChannelReturn(), adapter.getEditState(), null);
                    }
                    dismiss();
                }
            });
            builder.create().show();
        } else {
            if (adapter != null && adapter.getEditState() && onCompleteCallback != null) {
                // Outside edit mode the lists come from myChannel and moreChannel instead of the
                // *Return methods.
                onCompleteCallback.onComplete(adapter.myChannel(), adapter.moreChannel(), adapter.getEditState(), null);
            }
            dismiss();
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnCompleteCallback(OnCompleteCallback onCompleteCallback) {
        this.onCompleteCallback = onCompleteCallback;
    }

    public interface ItemClickListener {
        void setOnItemClick(View v, CommunityTabEntity entity);
    }

    public interface OnCompleteCallback {
        /**
         * entity holds the tapped channel from a grid tap and is null from every close path;
         * isUpdate carries the adapter's edit state.
         */
        void onComplete(List<CommunityTabEntity> data1, List<CommunityTabEntity> data2, boolean isUpdate, CommunityTabEntity entity);
    }
}
