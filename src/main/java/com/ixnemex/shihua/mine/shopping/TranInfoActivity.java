/*
 * Shows the shipping tracking details of one order. The order id arrives as the "data" intent
 * extra, initWeight creates the loading dialog and an empty list adapter, and initData posts that
 * id as JSON to the getTranInfo endpoint. The response fills the carrier, tracking number, state
 * and picture views, then shows either the step list or the empty-state label. The response is
 * also kept in tranInfoEntity, so the copy label can put the tracking number on the clipboard only
 * after a response carrying one has arrived.
 */
package com.ixnemex.shihua.mine.shopping;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.wedgit.CustomRoundAngleImageView;

import java.util.HashMap;
import java.util.Map;

public class TranInfoActivity extends MBaseAty {

    @Bind(R.id.iv_item_orders_tran_pic)
    CustomRoundAngleImageView ivItemOrdersTranPic;
    @Bind(R.id.tv_item_orders_tran_state)
    TextView tvItemOrdersTranState;
    @Bind(R.id.tv_item_orders_tran)
    TextView tvItemOrdersTran;
    @Bind(R.id.tv_item_orders_tran_num)
    TextView tvItemOrdersTranNum;
    @Bind(R.id.tv_orders_tran_copy)
    TextView tvOrdersTranCopy;
    @Bind(R.id.tv_orders_tran_no)
    TextView tvOrdersTranNo;
    @Bind(R.id.rlv_orders_tran)
    RecyclerView rlvOrdersTran;

    private TranInfoActivity self;
    private String newOID;
    private TranInfoEntity tranInfoEntity;

    private TranInfoAdapter adapter;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and views are bound before super.onCreate, so any init hook the base
        // class runs from onCreate already finds the bound fields.
        setContentView(R.layout.activity_traninfo);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("查看物流");
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        // This is null when the starting Intent carried no "data" extra.
        newOID = getIntent().getStringExtra("data");

        LinearLayoutManager mgr = new LinearLayoutManager(self);
        rlvOrdersTran.setLayoutManager(mgr);
        adapter = new TranInfoAdapter(self, R.layout.item_tran_info);
        rlvOrdersTran.setAdapter(adapter);
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();
        // The dialog is stopped in both onNext and onError, so the spinner ends whichever way the
        // request finishes.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, String> map = new HashMap<>();
        map.put("newOID", newOID);
        // The request body is a single-key JSON object, for example {"newOID":"123"} for an id of
        // 123.
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation(1).getTranInfo(json)).subscribe(new ProgressSubscriber<TranInfoEntity>(self) {

            @Override
            public void onNext(TranInfoEntity data) {
                super.onNext(data);
                LoadingUtil.stopLoading(loadingDialog);
                // Stored so that onViewClicked can read the tracking number later.
                tranInfoEntity = data;
                // Each text view is updated only when its value is present, so a missing value
                // leaves the layout's default text.
                if (data.getExpcom() != null) {
                    tvItemOrdersTran.setText(data.getExpcom());
                }
                if (data.getExpnum() != null) {
                    tvItemOrdersTranNum.setText(data.getExpnum());
                }
                if (data.getState() != null) {
                    tvItemOrdersTranState.setText(data.getState());
                }
                // An empty URL is skipped as well as null, so Glide is only asked to load a
                // non-blank address.
                if (data.getLitpic() != null && !data.getLitpic().isEmpty()) {
                    Glide.with(self).load(data.getLitpic()).centerCrop().dontAnimate().into(ivItemOrdersTranPic);
                }
                // A non-empty list shows the RecyclerView and hides the no-data label; a null or
                // empty list does the reverse.
                if (data.getLists() != null && data.getLists().size() > 0) {
                    rlvOrdersTran.setVisibility(View.VISIBLE);
                    tvOrdersTranNo.setVisibility(View.GONE);
                    adapter.setDatas(data.getLists());
                } else {
                    rlvOrdersTran.setVisibility(View.GONE);
                    tvOrdersTranNo.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                LoadingUtil.stopLoading(loadingDialog);
            }
        });
    }

    @OnClick(R.id.tv_orders_tran_copy)
    public void onViewClicked() {
        // The guard covers a tap before any response has arrived, or after a failed request, while
        // tranInfoEntity is still null.
        if (tranInfoEntity != null && tranInfoEntity.getExpnum() != null) {
            ClipboardManager cmb = (ClipboardManager) self.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(tranInfoEntity.getExpnum());
            ToastUtil.showMessage(self, "已复制到粘贴板");
        }
    }
}
