/*
 * Shows every topic in a pull-to-refresh list and reports a background upload in a progress panel
 * on the same screen. initWeight wires up the list, refresh layout and adapter, subscribes to
 * RxBus MessageSocket events, and runs the first getTopics request. Each later pull repeats that
 * request and swaps the adapter's data for the response. Tapping a row opens TopicActivity with
 * that topic's id and name. rxBusCall turns numbered events into changes to the progress views,
 * and uses the static FlowerSendActivity.num as a shared flag for whether the panel has been set
 * up yet.
 */
package com.ixnemex.shihua.flower.topic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.flower.flowersend.FlowerSendActivity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全部话题列表
 */

public class FlowerTopicListActivity extends MBaseAty implements RBaseAdapter.OnItemClickListener, OnRefreshListener {
    @Bind(R.id.iv_flower_topic_list)
    ImageView ivFlowerTopicList;
    @Bind(R.id.rlv_flower_topic_list)
    RecyclerView rlvFlowerTopicList;
    @Bind(R.id.srl_flower_topic_list)
    SmartRefreshLayout srlFlowerTopicList;
    @Bind(R.id.iv_flower_progress_img)
    ImageView ivFlowerProgressImg;
    @Bind(R.id.iv_flower_progress_video)
    ImageView ivFlowerProgressVideo;
    @Bind(R.id.pb_flower_progress)
    ProgressBar pbFlowerProgress;
    @Bind(R.id.tv_flower_progress)
    TextView tvFlowerProgress;
    @Bind(R.id.ll_flower_progress)
    LinearLayout llFlowerProgress;
    @Bind(R.id.rl)
    RelativeLayout rl;
    /**
     * The activity itself, used inside anonymous classes where this would mean the inner object.
     */
    private FlowerTopicListActivity self;
    private LoadingDialog loadingDialog;
    private FlowerTopicListAdapter adapter;
    /**
     * The list last returned by the server; onItemClick indexes it, so it must match the rows the
     * adapter shows.
     */
    private List<TopicEntity> topicEntities;
    /**
     * Stays true until the first successful load; while it is true, requests show and hide the
     * blocking loading dialog rather than relying on the refresh header alone.
     */
    private boolean isFirstLoad = true;
    /**
     * The RxBus stream registered under this class's simple name.
     */
    private Observable observable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout inflation and binding come before super.onCreate so the bound fields exist before
        // any setup reads them; initWeight dereferences them directly.
        setContentView(R.layout.activity_flower_topic_list);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("全部话题");
        // The upload panel starts hidden, and only rxBusCall makes it visible.
        llFlowerProgress.setVisibility(View.GONE);
        observable = RxBus.getInstance().register(getClass().getSimpleName(), MessageSocket.class);
        // observeOn moves delivery to the main thread, because rxBusCall changes views.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MessageSocket>() {
            @Override
            public void accept(MessageSocket o) throws Exception {
                rxBusCall(o);
            }
        });
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        topicEntities = new ArrayList<TopicEntity>();
        // Topics arrive as one full list, so only pull-to-refresh is enabled and load-more is
        // turned off.
        srlFlowerTopicList.setEnableLoadMore(false);
        srlFlowerTopicList.setOnRefreshListener(self);
        Glide.with(self).load(R.mipmap.loading).asGif().into(ivFlowerTopicList);
        LinearLayoutManager manager = new LinearLayoutManager(self);
        rlvFlowerTopicList.setLayoutManager(manager);
        // Rows use item_flower_topic_list; the adapter also wires each row's join button.
        adapter = new FlowerTopicListAdapter(self, R.layout.item_flower_topic_list);
        rlvFlowerTopicList.setAdapter(adapter);
        adapter.setOnItemClickListener(self);
        // The first request runs while isFirstLoad is still true, so it shows the loading dialog.
        getTopics();
    }

    /**
     * Fetches all topics and replaces the displayed list; it is called from initWeight and from
     * every pull-to-refresh.
     */
    private void getTopics() {
        if (isFirstLoad) {
            LoadingUtil.startLoading(loadingDialog);
        }
        // The request body is this map serialized by Gson, which gives {"detail":1}.
        Map<Object, Object> paramsMap = new HashMap<>();
        paramsMap.put("detail", 1);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(paramsMap);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getTopics(jsonStr))
                .subscribe(new ProgressSubscriber<List<TopicEntity>>(self) {
                    @Override
                    public void onNext(List<TopicEntity> list) {
                        super.onNext(list);
                        srlFlowerTopicList.finishRefresh();
                        // isFirstLoad is cleared only on success, so after a failed first load it
                        // stays true and the next refresh shows the dialog again.
                        if (isFirstLoad) {
                            LoadingUtil.stopLoading(loadingDialog);
                            isFirstLoad = false;
                        }
                        // The old list is emptied and the field then takes the response list
                        // itself, which goes to the adapter; onItemClick reads that same object,
                        // so a row position maps straight to its entity.
                        self.topicEntities.clear();
                        self.topicEntities = list;
                        adapter.setDatas(topicEntities);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // finishRefresh(false) ends the header in its failed state, and the
                        // previous rows stay on screen.
                        srlFlowerTopicList.finishRefresh(false);
                        if (isFirstLoad) {
                            LoadingUtil.stopLoading(loadingDialog);
                        }
                    }
                });
    }

    @Override
    public void onItemClick(View view, int pos) {
        // The row position indexes topicEntities: tapping the third row sends the id and name of
        // topicEntities.get(2) as the extras data and data2.
        Intent intent = new Intent(self, TopicActivity.class);
        intent.putExtra("data", topicEntities.get(pos).getId());
        intent.putExtra("data2", topicEntities.get(pos).getName());
        startActivity(intent);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull repeats the full request; after the first success isFirstLoad is false, so no
        // dialog appears.
        getTopics();
    }

    /**
     * Handles one upload event, already on the main thread. ids 1 and 2 carry a percentage in pos
     * and a preview image path; 3 ends the upload, 4 reports failure, 5 hides the panel and 6
     * shows a compressing state. Other ids change nothing.
     */
    public void rxBusCall(MessageSocket bean) {
        // Any exception from the view updates is caught and dropped here, so it never reaches the
        // RxBus subscriber.
        try {
            switch (bean.id) {
                case 1:
                    int pos1 = bean.pos;
                    // FlowerSendActivity.num is static and shared. A value of 0 means the panel
                    // has not been set up for this upload, so the first event shows it, loads the
                    // preview and raises num. Later events only update the numbers.
                    if (0 == FlowerSendActivity.num) {
                        rl.setVisibility(View.VISIBLE);
                        // Case 1 shows the video badge; case 2 follows the same flow with the
                        // badge hidden.
                        ivFlowerProgressVideo.setVisibility(View.VISIBLE);
                        llFlowerProgress.setVisibility(View.VISIBLE);
                        pbFlowerProgress.setVisibility(View.VISIBLE);
                        tvFlowerProgress.setVisibility(View.VISIBLE);
                        FlowerSendActivity.num++;
                        String path = bean.path;
                        Glide.with(self).load(path).centerCrop().dontAnimate().into(ivFlowerProgressImg);
                    }
                    // The bar and the label follow pos directly: pos 42 sets the bar to 42 and the
                    // text to "42%".
                    pbFlowerProgress.setProgress(pos1);
                    tvFlowerProgress.setText(pos1 + "%");
                    break;
                case 2:
                    int pos2 = bean.pos;
                    if (0 == FlowerSendActivity.num) {
                        rl.setVisibility(View.VISIBLE);
                        ivFlowerProgressVideo.setVisibility(View.GONE);
                        llFlowerProgress.setVisibility(View.VISIBLE);
                        pbFlowerProgress.setVisibility(View.VISIBLE);
                        tvFlowerProgress.setVisibility(View.VISIBLE);
                        FlowerSendActivity.num++;
                        String path = bean.path;
                        Glide.with(self).load(path).centerCrop().dontAnimate().into(ivFlowerProgressImg);
                    }
                    pbFlowerProgress.setProgress(pos2);
                    tvFlowerProgress.setText(pos2 + "%");
                    break;
                case 3:
                    // neirong equal to "ok" means success, so the bar jumps to 100 and the panel
                    // closes. Any other value, null included, hides rl and resets the label to 0%
                    // while the panel stays visible.
                    if ("ok".equals(bean.neirong)) {
                        pbFlowerProgress.setProgress(100);
                        tvFlowerProgress.setText("100%");
                        llFlowerProgress.setVisibility(View.GONE);
                    } else {
                        rl.setVisibility(View.GONE);
                        ivFlowerProgressVideo.setVisibility(View.GONE);
                        llFlowerProgress.setVisibility(View.VISIBLE);
                        pbFlowerProgress.setVisibility(View.VISIBLE);
                        tvFlowerProgress.setVisibility(View.VISIBLE);
                        tvFlowerProgress.setText("0%");
                    }
                    break;
                case 4:
                    // The toast says the upload failed, and the panel is then hidden.
                    ToastUtil.showMessage(self, "上传失败");
                    llFlowerProgress.setVisibility(View.GONE);
                    break;
                case 5:

                    llFlowerProgress.setVisibility(View.GONE);
                    break;
                case 6:
                    // Compression has no percentage, so the bar is hidden and the label shows the
                    // compressing text. Here neirong holds the preview image path rather than a
                    // status word. num is left unchanged, so if it is still 0, the next progress
                    // event sets the panel up again.
                    rl.setVisibility(View.VISIBLE);
                    ivFlowerProgressVideo.setVisibility(View.VISIBLE);
                    llFlowerProgress.setVisibility(View.VISIBLE);
                    tvFlowerProgress.setVisibility(View.VISIBLE);
                    tvFlowerProgress.setText("视频压缩中...");
                    pbFlowerProgress.setVisibility(View.GONE);
                    String neirong = bean.neirong;
                    Glide.with(self).load(neirong).centerCrop().dontAnimate().into(ivFlowerProgressImg);
                    break;
            }
        } catch (Exception e) {
        }
    }
}
