/*
 * Full-screen popup that shows community blocks in a three-column grid, lets the user pick one and
 * closes afterwards. The constructor builds the view and adapter. setSelectBlock copies the tab
 * list from CommunityFragment into its own list, and item clicks read from that copy. The close
 * icon or a tap on the backdrop also dismisses it.
 */
package com.ixnemex.shihua.community;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.shihua.R;

import java.util.ArrayList;
import java.util.List;

public class CommunityBlockPop extends PopupWindow implements View.OnClickListener, RBaseAdapter.OnItemClickListener {

    private Context context;
    private ImageView ivBlockClose;
    private RecyclerView rlvBlock;
    private List<CommunityTabEntity> datas;
    private BlockSelectListener blockSelectListener;
    private final CommunityBlockAdapter adapter;

    /**
     * Refreshes only when the shared tab list has more than one entry. With zero or one tab the
     * grid keeps its earlier contents. sb goes to the adapter as the selected block.
     */
    public void setSelectBlock(String sb) {
        if (CommunityFragment.tabList != null && CommunityFragment.tabList.size() > 1) {
            datas.clear();
            datas.addAll(CommunityFragment.tabList);
            adapter.setSelectBlock(sb);
            adapter.setDatas(datas);
        }
    }

    public CommunityBlockPop(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_block, null);
        ivBlockClose = (ImageView) view.findViewById(R.id.iv_block_close);
        rlvBlock = (RecyclerView) view.findViewById(R.id.rlv_block);
        setContentView(view);
        ivBlockClose.setOnClickListener(this);

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Dims the screen behind the grid with a mostly transparent black.
        setBackgroundDrawable(new ColorDrawable(0x30000000));
        setTouchable(true);
        // A tap on the root view, outside any child that handles the click itself, closes the
        // popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // datas is the list that setSelectBlock fills and onItemClick indexes.
        datas = new ArrayList<>();
        rlvBlock.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new CommunityBlockAdapter(context, R.layout.item_block);
        rlvBlock.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_block_close) {
            dismiss();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (blockSelectListener != null) {
            // position indexes datas, the same list last handed to the adapter.
            blockSelectListener.onBlockSelectListener(datas.get(position));
        }
        dismiss();
    }

    public void setBlockSelectListener(BlockSelectListener blockSelectListener) {
        this.blockSelectListener = blockSelectListener;
    }

    public interface BlockSelectListener {
        void onBlockSelectListener(CommunityTabEntity entity);
    }
}
