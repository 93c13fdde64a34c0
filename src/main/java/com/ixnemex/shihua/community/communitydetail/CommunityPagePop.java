/*
 * Full-screen page picker. setSelectPage fills a list of page labels "1" to "all" and marks the
 * current one. Tapping a row reports its zero-based index to the PageClickListener and closes the
 * popup, while tapping the cancel text or any uncovered part of the content view just closes it.
 */
package com.ixnemex.shihua.community.communitydetail;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.shihua.R;

import java.util.ArrayList;
import java.util.List;

public class CommunityPagePop extends PopupWindow implements View.OnClickListener, RBaseAdapter.OnItemClickListener {

    private Context context;
    private RecyclerView rlvPopPage;
    private List<String> datas;
    private PopPageAdapter popPageAdapter;
    private TextView tvPopPageCancel;


    interface PageClickListener {
        void onPageClickListener(int pageNum);
    }

    private PageClickListener pageClickListener;


    public void setOnPageClickListener(PageClickListener pageClickListener) {
        this.pageClickListener = pageClickListener;
    }

    /**
     * page is zero-based, but the adapter compares it against one-based labels, hence page + 1.
     * Example: all = 3 and page = 1 builds "1", "2", "3" and highlights "2", while all = 0 leaves
     * the list empty. The highlight is set before the data is handed over to the adapter.
     */
    public void setSelectPage(int all, int page) {
        if (popPageAdapter != null) {
            popPageAdapter.setSelectPage(page + 1);
        }
        datas.clear();
        for (int i = 0; i < all; i++) {
            datas.add(i + 1 + "");
        }
        popPageAdapter.setDatas(datas);
    }

    public CommunityPagePop(Context context) {
        super(context);
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.pop_community_page, null);
        rlvPopPage = (RecyclerView) view.findViewById(R.id.rlv_pop_page);
        tvPopPageCancel = (TextView) view.findViewById(R.id.tv_pop_page_cancel);

        tvPopPageCancel.setOnClickListener(this);
        // Clicks on the content root that no child consumes close the popup, like the cancel text.
        view.setOnClickListener(this);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x30000000));
        setOutsideTouchable(true);
        setTouchable(true);

        datas = new ArrayList<>();
        rlvPopPage.setLayoutManager(new LinearLayoutManager(context));
        popPageAdapter = new PopPageAdapter(context, R.layout.item_pop_page);
        rlvPopPage.setAdapter(popPageAdapter);
        popPageAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * position is the row index, one less than the label: tapping "3" reports 2, the same
     * zero-based numbering that setSelectPage takes. The popup closes even when no listener is
     * set.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (pageClickListener != null) {
            pageClickListener.onPageClickListener(position);
        }
        dismiss();
    }
}
