/*
 * Shows a two-column grid of image URLs fetched page by page from a remote endpoint, filtered by
 * the "data" intent extra, with pull-to-refresh and load-more. initWeight sets up the views and
 * adapter and makes the first request. onRefresh resets to page 0 and onLoadMore moves to the next
 * page, and both go through getMainListPost. Its callback appends to the shared items list and
 * updates the footer and the empty-state view. The isFirstLoad and isRefresh flags decide whether
 * the loading dialog appears and whether the list is cleared. Tapping an item opens a preview
 * dialog over the whole list.
 */
package com.ixnemex.shihua.knowledge.findflower;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.utils.CeShiShuChu;
import com.ixnemex.shihua.utils.viewpictures.PreviewPicturesDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class PicturesActivity extends MBaseAty implements OnLoadMoreListener, OnRefreshListener, RBaseAdapter.OnItemClickListener {

    @Bind(R.id.rlv_pictures)
    RecyclerView rlvPictures;
    @Bind(R.id.srl_pictures)
    SmartRefreshLayout srlPictures;
    @Bind(R.id.ll_no_content)
    LinearLayout llNoContent;
    @Bind(R.id.iv_pictures)
    ImageView ivPictures;
    @Bind(R.id.cf_pictures)
    ClassicsFooter cfPictures;

    private PicturesActivity self;
    /**
     * One list is shared by the adapter and the preview dialog, so both always see the same pages
     * in order.
     */
    private List<String> items;
    private PictursAdapter adapter;
    private LoadingDialog loadingDialog;
    private String imgflag;

    /**
     * Zero-based page index sent with each request; it is raised before a load-more and lowered
     * again if that request fails.
     */
    private int nowpage = 0;
    private boolean isFirstLoad = true;
    private boolean isRefresh = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the fields are bound before the super call, so they are already
        // filled when the base class's onCreate runs.
        setContentView(R.layout.activity_pictures);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("图库");
        imgflag = getIntent().getStringExtra("data");
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        items = new ArrayList<>();
        Glide.with(self).load(R.mipmap.loading).asGif().into(ivPictures);
        srlPictures.setOnRefreshListener(self);
        srlPictures.setOnLoadMoreListener(self);
        // With a zero finish duration, the footer closes at once when a load ends.
        cfPictures.setFinishDuration(0);
        GridLayoutManager manager=new GridLayoutManager(this,2);
        rlvPictures.setLayoutManager(manager);
        adapter=new PictursAdapter(this,R.layout.item_pictures);
        rlvPictures.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The first request goes out with nowpage 0 and isFirstLoad true, so the loading dialog is
        // shown.
        getMainListPost();
    }

    private void getMainListPost() {
        // A load-more shows only the footer's own progress and does not open the blocking dialog.
        if (isRefresh || isFirstLoad) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("imgflag", imgflag);
        map.put("nowpage", nowpage);
        // Page size 20; the response handler compares the page length against this value to detect
        // the last page.
        map.put("pagecount", 20);
        ServiceFactory.getInstance().postSubmitForm("https://api.example/index.php/V4/FindFlower/tukuimg", "jsonStr", map, new ServiceFactory.OnDownDataListener() {
            @Override
            public void onResponse(String code, String data) {
                // Both refresh indicators are finished on every response, because only one of them
                // is active at a time.
                LoadingUtil.stopLoading(loadingDialog);
                srlPictures.finishLoadMore();
                srlPictures.finishRefresh();
                CeShiShuChu.dayin(data);
                try {
                    JSONArray array = new JSONArray(data);
                    // The old list is cleared only after a refresh succeeds, so a failed refresh
                    // keeps the items already on screen.
                    if (isRefresh) {
                        items.clear();
                        adapter.notifyDataSetChanged();
                    }
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            items.add(array.getString(i));
                        }
                        // A page shorter than the requested size means there is nothing more to load
                        if (array.length() < 20) {
                            srlPictures.finishLoadMoreWithNoMoreData();
                        }
                        adapter.setDatas(items);
                    } else {
                        // An empty page after earlier items ends paging. An empty page with no
                        // items leaves the footer alone, and the empty-state view takes over
                        // instead.
                        if (items != null && items.size() > 0) {
                            srlPictures.finishLoadMoreWithNoMoreData();
                        }
                    }
                    // The empty-state view is shown only when the very first load returns nothing;
                    // it is hidden again once items are loaded.
                    if (isFirstLoad && items.size() == 0) {
                        llNoContent.setVisibility(View.VISIBLE);
                    } else if (items.size() > 0) {
                        llNoContent.setVisibility(View.GONE);
                    }
                    // This is cleared only after a parse succeeds, so a response that fails to
                    // parse keeps the next request treated as a first load.
                    isFirstLoad = false;
                } catch (Exception e) {
                    CeShiShuChu.dayin("找花图库数据解析异常");
                }
            }

            @Override
            public void onFailure(String code, String erro) {
                LoadingUtil.stopLoading(loadingDialog);
                // Undoes the increment from onLoadMore so that the same page is retried. Example:
                // a failed request for page 3 sets nowpage back to 2, and the next load-more asks
                // for page 3 again. A refresh is already at 0.
                if (!isRefresh && nowpage > 0) {
                    nowpage--;
                }
                // Passing false finishes both indicators in their failed state.
                srlPictures.finishLoadMore(false);
                srlPictures.finishRefresh(false);
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        nowpage++;
        isRefresh = false;
        getMainListPost();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The no-more-data flag set by an earlier last page is cleared here; otherwise load-more
        // would stay disabled after a refresh.
        srlPictures.setNoMoreData(false);
        nowpage = 0;
        isRefresh = true;
        getMainListPost();
    }

    @Override
    public void onItemClick(View itemView, int position) {
       // Gives the dialog the full list and the tapped index, so it opens on that image.
       new PreviewPicturesDialog(self,R.style.dialog_preview,items,position).show();
    }
}
