/*
 * Shows the points-explanation entries as one unpaged list, fetched once. initWeight creates the
 * loading dialog, the backing list and the adapter. initData then shows the dialog, requests the
 * entries through getApiFuncation() with no argument, and stops the dialog on both success and
 * error. A successful non-empty response replaces list and hands it to the adapter. A null or
 * empty response leaves the rows already shown untouched.
 */
package com.ixnemex.shihua.mine.shopping;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

public class IntegralIntroActivity extends MBaseAty {

    @Bind(R.id.rlv_integral_intro)
    RecyclerView rlvIntegralIntro;

    private IntegralIntroActivity self;
    private List<IntegralIntroEntity> list;
    private LoadingDialog loadingDialog;
    private IntegralIntroAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_integral_intro);
        // Unlike the address screen, self is set before binding here. Both steps still finish
        // before super.onCreate runs.
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("积分说明");

        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        list = new ArrayList<>();

        LinearLayoutManager dataManager = new LinearLayoutManager(self);
        rlvIntegralIntro.setLayoutManager(dataManager);
        adapter = new IntegralIntroAdapter(self, R.layout.item_integral_intro);
        rlvIntegralIntro.setAdapter(adapter);
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();
        // Unlike the address list, the dialog is shown on every call, because there is no
        // first-load flag.
        LoadingUtil.startLoading(loadingDialog);
        ServiceFactory.getInstance()
                .setObservable(ServiceFactory.getApiFuncation().getIntegralIntro()).subscribe(new ProgressSubscriber<List<IntegralIntroEntity>>(self) {
            @Override
            public void onNext(List<IntegralIntroEntity> data) {
                super.onNext(data);
                LoadingUtil.stopLoading(loadingDialog);
                // The clear and replace happen only when rows arrive, so a failed or empty reload
                // keeps the earlier contents on screen.
                if (data != null && data.size() > 0) {
                    list.clear();
                    list.addAll(data);
                    adapter.setDatas(list);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Stopping the dialog here too ensures a failed request does not leave it showing.
                LoadingUtil.stopLoading(loadingDialog);
            }
        });
    }
}
