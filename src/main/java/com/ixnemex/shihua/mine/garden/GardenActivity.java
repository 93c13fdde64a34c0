/*
 * Shows the signed-in user's garden as a two-column grid that is loaded page by page from the
 * server. initWeight wires the widgets and sends the first request. Pull-to-refresh, load-more and
 * returning from the add or detail screens each reset or advance the shared page counter and call
 * the same request method. That method's callbacks rebuild the shared item list, switch between
 * the grid and an empty-state panel, and stop the refresh indicators. Tapping a plant opens its
 * detail screen with the plant passed as JSON.
 */
package com.ixnemex.shihua.mine.garden;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GardenActivity extends MBaseAty implements OnLoadMoreListener, OnRefreshListener, RBaseAdapter.OnItemClickListener {


    @Bind(R.id.iv_garden_list)
    ImageView ivGardenList;
    @Bind(R.id.rlv_garden_list)
    RecyclerView rlvGardenList;
    @Bind(R.id.cf_garden_list)
    ClassicsFooter cfGardenList;
    @Bind(R.id.srl_garden_list)
    SmartRefreshLayout srlGardenList;
    @Bind(R.id.tv_no_des)
    TextView tvNoDes;
    @Bind(R.id.tv_no_send)
    TextView tvNoSend;
    @Bind(R.id.ll_no_content)
    LinearLayout llNoContent;
    @Bind(R.id.tv_garden_add)
    TextView tvGardenAdd;


    private GardenActivity self;
    private GardenListAdapter adapter;
    private List<GardenListEntity.ListBean> items;
    /**
     * This is the zero-based page sent to the server. A response for page 0 means the list is
     * rebuilt from scratch.
     */
    private int nowpage = 0;

    /**
     * This flag lets onError recognise a failed load-more so it can roll nowpage back.
     */
    private boolean isLoadMore = false;//是否点击加载更多
    private LoadingDialog loadingDialog;
    /**
     * This stays true until the first response or error arrives. Only that first request shows the
     * blocking loading dialog; later requests rely on the refresh layout's own indicators.
     */
    private boolean isFirstLoad = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, so the bound fields are
        // already non-null while the base class's onCreate runs.
        setContentView(R.layout.activity_garden);
        self = this;
        ButterKnife.bind(self);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setSwipeBackEnable(false);
        setTitle("我的花园");

        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        items = new ArrayList<>();

        srlGardenList.setOnRefreshListener(this);
        srlGardenList.setOnLoadMoreListener(this);
        // A zero finish duration keeps the footer from lingering on its finished state after each
        // page loads.
        cfGardenList.setFinishDuration(0);

        Glide.with(self).load(R.mipmap.loading).asGif().into(ivGardenList);

        GridLayoutManager layoutmanager = new GridLayoutManager(self, 2);
        rlvGardenList.setLayoutManager(layoutmanager);

        adapter = new GardenListAdapter(self, R.layout.item_garden);
        rlvGardenList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        tvGardenAdd.setOnClickListener(this);

        getGardenPlantPost();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image_include://返回
                exit();
                break;
            case R.id.tv_garden_add://添加
                Intent addintent = new Intent(self, AddPlantActivity.class);
                // Request code 25 is matched in onActivityResult, which reloads from page 0 after
                // a plant is added.
                startActivityForResult(addintent, 25);
                break;
            default:
                break;
        }
    }


    private void getGardenPlantPost() {
        if (isFirstLoad)
            LoadingUtil.startLoading(loadingDialog);
        // The request body is a JSON object holding the user id and the current page, for example
        // page 2 after two load-mores.
        Map map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("page", nowpage);
        Gson gson = new Gson();
        String strEntity = gson.toJson(map);

        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getGardenPlant(strEntity))
                .subscribe(new ProgressSubscriber<GardenListEntity>(self) {
                    @Override
                    public void onNext(GardenListEntity entity) {
                        super.onNext(entity);
                        if (isFirstLoad) {
                            LoadingUtil.stopLoading(loadingDialog);
                            isFirstLoad = false;
                        }
                        // A response for page 0 replaces the list, and a response for any other
                        // page appends to it.
                        if (nowpage == 0)
                            items.clear();
                        // An empty or missing page means the server has no more items. Load-more
                        // then stays disabled until setNoMoreData(false) is called on refresh or
                        // reload.
                        if (entity != null && entity.getList() != null && entity.getList().size() > 0) {
                            items.addAll(entity.getList());
                            adapter.setDatas(items);
                        } else {
                            srlGardenList.finishLoadMoreWithNoMoreData();
                        }
                        // Visibility depends on the whole accumulated list, not on this page. An
                        // empty later page keeps the grid visible, while an empty page 0 switches
                        // to the empty-state panel.
                        if (items != null && items.size() != 0) {
                            srlGardenList.setVisibility(View.VISIBLE);
                            llNoContent.setVisibility(View.GONE);
                        } else {
                            srlGardenList.setVisibility(View.GONE);
                            llNoContent.setVisibility(View.VISIBLE);
                            tvNoDes.setText("快把你的花添加到花园，记录它的生长");
                        }

                        // Both indicators are finished on every response because the same callback
                        // serves refresh and load-more.
                        srlGardenList.finishLoadMore();
                        srlGardenList.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        if (isFirstLoad) {
                            LoadingUtil.stopLoading(loadingDialog);
                            isFirstLoad = false;
                        }
                        srlGardenList.finishLoadMore();
                        srlGardenList.finishRefresh();
                        // Example: a load-more moved nowpage from 2 to 3. On failure it goes back
                        // to 2, so the next load-more asks for page 3 again.
                        if (isLoadMore) {//加载更多失败时回退页码
                            isLoadMore = false;
                            nowpage--;
                        }
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page is advanced before the request is sent, and onError undoes the change if the
        // request fails.
        isLoadMore = true;
        nowpage++;
        getGardenPlantPost();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        isLoadMore = false;
        nowpage = 0;
        // Clears any no-more-data state set by an earlier empty page, so load-more works again
        // once the list restarts at page 0.
        srlGardenList.setNoMoreData(false);
        getGardenPlantPost();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add screen (25) and the plant detail screen (27) both trigger the same full reload
        // from page 0. Any other request code, or a result other than OK, is ignored.
        if (resultCode == RESULT_OK) {
            //添加种植
            if (requestCode == 25) {
                isLoadMore = false;
                nowpage = 0;
                srlGardenList.setNoMoreData(false);
                getGardenPlantPost();
            }
            //更新成功
            if (requestCode == 27) {
                isLoadMore = false;
                nowpage = 0;
                srlGardenList.setNoMoreData(false);
                getGardenPlantPost();
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(self, GardenMomentActivity.class);
        // The position indexes the shared items list, which the adapter received through setDatas.
        GardenListEntity.ListBean entity = items.get(position);
        Gson gson = new Gson();
        String strEntity = gson.toJson(entity);
        intent.putExtra("data", strEntity);
        intent.putExtra("data2", UserUtil.getUserID());
        startActivityForResult(intent, 27);
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    /**
     * @Description: 页面退出
     */
    private void exit() {
        // The caller always receives RESULT_OK when this screen closes, whether through the back
        // key or the title bar's back image.
        setResult(RESULT_OK);
        finish();
    }
}
