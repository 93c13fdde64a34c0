/*
 * Lists Daren entries in a two-column grid under a description text and opens DarenTypeActivity
 * for the tapped entry. initWeight builds the grid and adapter, registers this activity as the
 * click listener, then fires a description request and a list request that run independently. The
 * list reply becomes both the items field and the adapter data, which is what lets a tap position
 * index items.
 */
package com.ixnemex.shihua.mine.editprofile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

public class DarenListActivity extends MBaseAty implements RBaseAdapter.OnItemClickListener  {

    @Bind(R.id.rlv_daren_list)
    RecyclerView rlvDarenList;
    @Bind(R.id.tv_daren_list_des)
    TextView tvDarenListDes;

    private LoadingDialog loadingDialog;
    private DarenListActivity self;
    private DarenListAdapter adapter;
    private List<DarenEntity> items;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views are bound before super.onCreate so the fields are set before the base class runs.
        setContentView(R.layout.activity_daren_list);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // The dialog is created before getDarenListPost starts it.
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        items = new ArrayList<>();
        setTitle("达人认证");
        // 2 is the column count, and each cell comes from item_daren_list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(self, 2);
        rlvDarenList.setLayoutManager(gridLayoutManager);
        adapter = new DarenListAdapter(self, R.layout.item_daren_list);
        rlvDarenList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The two requests are not ordered against each other, so either reply may arrive first.
        getDarenDesPost();
        getDarenListPost();
    }


    private void getDarenListPost() {
        LoadingUtil.startLoading(loadingDialog);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getDarenList())
                .subscribe(new ProgressSubscriber<List<DarenEntity>>(self) {

                    @Override
                    public void onNext(List<DarenEntity> result) {
                        super.onNext(result);
                        LoadingUtil.stopLoading(loadingDialog);
                        // items is replaced, not appended to, so it refers to the same list handed
                        // to the adapter.
                        items = result;
                        adapter.setDatas(result);
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The dialog is closed on failure as well as on success, and on failure
                        // items stays the empty list from initWeight.
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }


    private void getDarenDesPost() {
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getDarenDes())
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {

                    @Override
                    public void onNext(ResultEntity result) {
                        super.onNext(result);
                        // With no html the description view keeps its layout text.
                        if (result.getHtml() == null || result.getHtml().isEmpty()) {
                            return;
                        }
                        tvDarenListDes.setText(result.getHtml());
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(self, DarenTypeActivity.class);
        // The tapped entry's id goes to DarenTypeActivity as "data" and its getMore value as
        // "data2".
        intent.putExtra("data", items.get(position).getId());
        intent.putExtra("data2", items.get(position).getMore());
        startActivity(intent);
    }

}
