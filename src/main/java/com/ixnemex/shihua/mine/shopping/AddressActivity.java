/*
 * Shows the user's shipping addresses in a paged list with pull-to-refresh and load-more. A swipe
 * menu deletes an address after a confirm dialog. Tapping the edit icon, tapping a row or tapping
 * "add new" opens AddAddressActivity. When the "data" extra is "getAddress", tapping a row instead
 * returns that address to the caller. initWeight sets up the widgets and listeners, and initData
 * fetches page nowpage of 10 rows into list. onRefresh, onLoadMore and a RESULT_OK return from the
 * editor (request code 22) adjust nowpage and call initData again. Positions reported by the
 * adapter are used directly as indexes into list.
 */
package com.ixnemex.shihua.mine.shopping;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.lzy.imagepicker.util.Utils;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.wedgit.recyclerview.OnItemMenuClickListener;
import com.ixnemex.shihua.wedgit.recyclerview.SwipeMenu;
import com.ixnemex.shihua.wedgit.recyclerview.SwipeMenuBridge;
import com.ixnemex.shihua.wedgit.recyclerview.SwipeMenuCreator;
import com.ixnemex.shihua.wedgit.recyclerview.SwipeMenuItem;
import com.ixnemex.shihua.wedgit.recyclerview.SwipeRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own refresh, load-more, row-click and edit listener, so every user action funnels
 * back into nowpage, list and initData.
 */
public class AddressActivity extends MBaseAty implements OnRefreshListener,
        OnLoadMoreListener, RBaseAdapter.OnItemClickListener, AddressAdapter.EditListener {


    @Bind(R.id.rlv_address)
    SwipeRecyclerView rlvAddress;
    @Bind(R.id.tv_address_add_new)
    TextView tvAddressAddNew;
    @Bind(R.id.tv_none)
    TextView tvNone;
    @Bind(R.id.cf_address_list)
    ClassicsFooter cfAddressList;
    @Bind(R.id.srl_address)
    SmartRefreshLayout srlAddress;

    private AddressAdapter adapter;
    /**
     * Every page loaded so far, in order. It is replaced when page 0 arrives and appended to for
     * later pages.
     */
    private List<AddressListEntity> list;
    private LoadingDialog loadingDialog;
    /**
     * Set to this in onCreate and used by the anonymous listeners and the swipe menu creator
     * below.
     */
    private AddressActivity self;

    /**
     * Zero-based page index sent as "p". Page 0 means the response replaces list instead of
     * extending it.
     */
    private int nowpage = 0;
    /**
     * The loading dialog is shown only for the first request. The flag is cleared on that
     * request's first success or error, so later refreshes rely on the refresh layout's own
     * indicator.
     */
    private boolean isFirstLoad = true;
    /**
     * Read from the "data" extra and may be null. Only the value "getAddress" switches row taps
     * into pick-and-return mode.
     */
    private String type;

    /**
     * Gives each row one right-side delete item, 68dp wide and 85dp tall with a red background. It
     * reads self, which onCreate assigns before any row can be laid out.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu,
                                 int viewType) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(self)
                    .setBackground(self.getResources().getDrawable(R.drawable.ret_cor_red_0_solid))
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setTextSize(14)
                    .setHeight(Utils.dp2px(self, 85))
                    .setWidth(Utils.dp2px(self, 68));
            rightMenu.addMenuItem(deleteItem);
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the fields are bound before super.onCreate, so anything the base
        // class runs during its onCreate can already use the bound views.
        setContentView(R.layout.activity_address_list);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("收货人地址");

        type = getIntent().getStringExtra("data");

        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        list = new ArrayList<>();

        srlAddress.setOnRefreshListener(this);
        srlAddress.setOnLoadMoreListener(this);
        // A finish duration of 0 makes the footer leave its loading state immediately once
        // finishLoadMore is called.
        cfAddressList.setFinishDuration(0);
        rlvAddress.setSwipeMenuCreator(swipeMenuCreator);
        // Tapping the delete item first closes the open swipe menu. It then asks for confirmation,
        // and only the positive button calls delAddress. The negative button has no listener and
        // just dismisses the dialog.
        rlvAddress.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, final int adapterPosition) {
                rlvAddress.smoothCloseMenu();
                AlertDialog.Builder builder = new AlertDialog.Builder(self);
                builder.setTitle("提示").setMessage("要删除该地址吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                delAddress(adapterPosition);
                            }
                        }).setNegativeButton("取消", null);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        LinearLayoutManager dataManager = new LinearLayoutManager(self);
        rlvAddress.setLayoutManager(dataManager);
        adapter = new AddressAdapter(self, R.layout.item_address);
        rlvAddress.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnEditListener(this);
    }

    /**
     * Sends the row's id and the prefixed user id as JSON to the delete endpoint. On status 1 it
     * removes the row locally rather than refetching. The server's message is toasted whatever the
     * status.
     */
    private void delAddress(final int adapterPosition) {
        int id = list.get(adapterPosition).getId();

        Map<Object, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("HuserID", "yhdq_" + UserUtil.getUserID());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation(1).delAddress(json)).subscribe(new ProgressSubscriber<ResultEntity>(self) {
            @Override
            public void onNext(ResultEntity resultEntity) {
                super.onNext(resultEntity);
                ToastUtil.showMessage(self, resultEntity.getMsg());
                if (resultEntity.getStatus() == 1) {
                    // Guards the removal in case list has shrunk since the menu was tapped, for
                    // example after a refresh returned fewer rows.
                    if (list.size() > adapterPosition) {
                        list.remove(adapterPosition);
                    }
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        });
    }

    /**
     * Requests page nowpage with 10 rows per page. For example, a first load sends p=0 and
     * replaces list, then one load-more sends p=1 and appends. A page shorter than 10 rows, say 7,
     * turns off further load-more. A last page of exactly 10 leaves load-more on, and the next
     * request comes back empty. An empty page 0 clears list without calling setDatas, but the
     * empty-state text then covers the list anyway.
     */
    @Override
    public void initData() throws NullPointerException {
        super.initData();
        if (isFirstLoad) LoadingUtil.startLoading(loadingDialog);

        Map<Object, Object> map = new HashMap<>();
        map.put("HuserID", "yhdq_" + UserUtil.getUserID());
        map.put("p", nowpage);
        map.put("pcount", 10);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation(1).getAddressList(json)).subscribe(new ProgressSubscriber<List<AddressListEntity>>(self) {
            @Override
            public void onNext(List<AddressListEntity> data) {
                super.onNext(data);
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
                // This one callback serves both pull-to-refresh and load-more, so both indicators
                // are finished whichever one started the request.
                srlAddress.finishRefresh();
                srlAddress.finishLoadMore();
                if (nowpage == 0) {
                    list.clear();
                }
                if (data != null && data.size() > 0) {
                    if (data.size() < 10) {
                        srlAddress.finishLoadMoreWithNoMoreData();
                    }
                    list.addAll(data);
                    adapter.setDatas(list);
                }
                // An empty result shows the "none" text and hides the whole refresh layout. Any
                // rows make the list visible again.
                if (list != null && list.size() == 0) {
                    tvNone.setVisibility(View.VISIBLE);
                    srlAddress.setVisibility(View.GONE);
                } else {
                    tvNone.setVisibility(View.GONE);
                    srlAddress.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                srlAddress.finishRefresh();
                srlAddress.finishLoadMore();
                // Undoes the increment from onLoadMore, so the next load-more retries the same
                // page. For example, a failed load-more that raised nowpage from 2 to 3 sets it
                // back to 2. A failed page 0 stays at 0.
                if (nowpage > 0) nowpage--;
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Goes back to page 0 and re-enables load-more, which a short page may have switched off.
        nowpage = 0;
        srlAddress.setNoMoreData(false);
        initData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page number is raised before the request, and the error path in initData lowers it
        // again if the request fails.
        nowpage++;
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 22 is used for every AddAddressActivity launch here. A RESULT_OK return
        // reloads from page 0, the same as a pull-to-refresh but without its animation.
        if (resultCode == RESULT_OK) {
            if (requestCode == 22) {
                nowpage = 0;
                srlAddress.setNoMoreData(false);
                initData();
            }
        }
    }

    @Override
    public void onEdit(int position) {
        AddressListEntity addressListEntity = list.get(position);
        Intent intent = new Intent(self, AddAddressActivity.class);
        // The row entity goes out as the "data" extra, so AddressListEntity must be Serializable
        // or Parcelable for putExtra to accept it.
        intent.putExtra("data", addressListEntity);
        startActivityForResult(intent, 22);
    }

    @Override
    public void onItemClick(View view, int position) {
        // In pick mode, the tapped address is written into the intent that started this screen and
        // returned with RESULT_OK. In any other mode, a tap opens the editor like the edit icon
        // does.
        if (type != null && !type.isEmpty() && "getAddress".equals(type)) {
            AddressListEntity addressListEntity = list.get(position);
            Intent intent = getIntent();
            intent.putExtra("data", addressListEntity);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            AddressListEntity addressListEntity = list.get(position);
            Intent intent = new Intent(self, AddAddressActivity.class);
            intent.putExtra("data", addressListEntity);
            startActivityForResult(intent, 22);
        }
    }

    @OnClick(R.id.tv_address_add_new)
    public void onViewClicked() {
        // Opens the editor with no "data" extra, unlike the edit paths, using the same request
        // code 22 so a saved result triggers a reload.
        startActivityForResult(new Intent(self, AddAddressActivity.class), 22);
    }


}
