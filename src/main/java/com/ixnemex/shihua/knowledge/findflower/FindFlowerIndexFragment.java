/*
 * Shows the flower-finding screen: a four-column grid of plants grouped by a letter field, with
 * group labels drawn by a GridDecoration, a header view that holds an image and a five-column grid
 * of hot plants, and a side IndexBar that jumps to a group. initView builds the views, adapters,
 * grid managers and RxBus subscription, and initData then fetches the main list and the header
 * image. getMainListPost fills the shared items list, which both FindFlowerAdapter and the
 * decoration read, and attaches the decoration and adapter on the first non-empty load.
 * Pull-to-refresh and an RxBus message with id 103 both rerun that list request. onDestroyView
 * disposes the subscription and unbinds the views.
 */
package com.ixnemex.shihua.knowledge.findflower;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hc.base.base.BaseFragment;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.SizeUtils;
import com.hc.base.util.ToastUtil;
import com.ixnemex.shihua.MyApplication;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.knowledge.floweridentifiy.FlowerIdentificationActivity;
import com.ixnemex.shihua.utils.NetworkUtil;
import com.ixnemex.shihua.wedgit.GridDecoration;
import com.ixnemex.shihua.wedgit.IndexBar;
import com.ixnemex.shihua.wedgit.IndexLayout;
import com.ixnemex.shihua.wedgit.NormalDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 找花
 */

public class FindFlowerIndexFragment extends BaseFragment implements OnRefreshListener, View.OnClickListener {

    @Bind(R.id.iv_find_flower_index)
    ImageView ivFindFlowerIndex;
    @Bind(R.id.rlv_find_flower_index)
    RecyclerView rlvFindFlowerIndex;
    /**
     * Set by the view binder and nulled on unbind; the request callbacks test this field to see
     * whether the view still exists.
     */
    @Bind(R.id.srl_find_flower_index)
    SmartRefreshLayout srlFindFlowerIndex;
    @Bind(R.id.il_find_flower_index)
    IndexLayout ilFindFlowerIndex;
    /**
     * Items of every group flattened in server order; adapter position p shows items.get(p - 1),
     * because position 0 is the header view.
     */
    private List<FindFlowerIndexEntity.ListBean.ItemsBean> items;

    private List<FindFlowerIndexEntity.HotBean> topItems;
    private View head_view;
    private FindFlowerAdapter adapter;
    private HeadFindFlowerAdapter headAdapter;

    private ImageView ivHeadFindFlower;
    private RecyclerView rlvHeadFindFlower;
    /**
     * Main four-column grid, kept so the load callback and the index bar can scroll by adapter
     * position.
     */
    private GridLayoutManager manager;

    private boolean isRefresh = false;
    private Observable<MessageSocket> observable;
    private Disposable rxBusDisposable;
    /**
     * Pixel gap handed to the decoration, computed once in initView.
     */
    private int space;

    /**
     * Builds the fragment with no arguments; all its data comes from network requests later.
     */
    public static FindFlowerIndexFragment getInstance() {
        FindFlowerIndexFragment findFlowerIndexFragment = new FindFlowerIndexFragment();
        return findFlowerIndexFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_flower_index, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        super.initView();

        //RxBus相关  收到刷新消息时重新加载
        observable = RxBus.getInstance().register(this.getClass().getSimpleName(), MessageSocket.class);
        // Messages are delivered on the main thread because rxBusCall touches the refresh layout,
        // and the disposable is released in onDestroyView.
        rxBusDisposable = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MessageSocket>() {
                    @Override
                    public void accept(MessageSocket socket) throws Exception {
                        rxBusCall(socket);
                    }
                });

        Glide.with(getActivity()).load(R.mipmap.loading).asGif().into(ivFindFlowerIndex);
        srlFindFlowerIndex.setOnRefreshListener(this);

        items = new ArrayList<>();
        topItems = new ArrayList<>();
        // Inflated with no parent and given to the main adapter as its head view once hot data
        // arrives.
        head_view = LayoutInflater.from(getContext()).inflate(R.layout.head_find_flower_index, null, false);
        ivHeadFindFlower = (ImageView) head_view.findViewById(R.id.iv_head_find_flower);
        rlvHeadFindFlower = (RecyclerView) head_view.findViewById(R.id.rlv_head_find_flower);
        ivHeadFindFlower.setOnClickListener(this);

        // Hot plants are shown five per row inside the header.
        GridLayoutManager manager1 = new GridLayoutManager(getContext(), 5);
        rlvHeadFindFlower.setLayoutManager(manager1);
        headAdapter = new HeadFindFlowerAdapter(getContext(), R.layout.item_head_find_flower_index);
        rlvHeadFindFlower.setAdapter(headAdapter);

        manager = new GridLayoutManager(getContext(), 4);
        rlvFindFlowerIndex.setLayoutManager(manager);
        adapter = new FindFlowerAdapter(getActivity(), R.layout.item_find_flower_index);

        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {//头部占满一行
                    return 4;
                }
                // Every plant item takes one of the four columns.
                return 1;
            }
        });

        // Splits the width left after four 85dp cells into eight parts, e.g. a 1080px screen at
        // density 3 gives (1080 - 255 * 4) / 8 = 7 px.
        space = (SizeUtils.getScreenWidth(getContext()) - SizeUtils.dp2px(getContext(), 85) * 4) / 8;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Marks this load as a refresh. The decoration and adapter already attached are kept and
        // not added again.
        isRefresh = true;
        srlFindFlowerIndex.setHeaderMaxDragRate(1.5f);
        // Only the main list is reloaded; getTop is not called again, so the header image stays as
        // it is.
        getMainListPost();
    }

    @Override
    public void initData() {
        super.initData();
        isRefresh = false;
        // The callbacks of both requests use the adapters, manager and header views created in
        // initView, so that must run first.
        getMainListPost();
        getTop();
    }

    public void rxBusCall(MessageSocket messageSocket) {
        // Only messages with id 103 cause a reload; every other id is ignored.
        if (messageSocket.id == 103) {
            if (NetworkUtil.isNetworkAvailable(getContext())) {
                // The drag rate is reset and any running refresh is closed, then autoRefresh shows
                // the refresh header and calls onRefresh, which raises the rate to 1.5 again.
                srlFindFlowerIndex.setHeaderMaxDragRate(1f);
                srlFindFlowerIndex.finishRefresh();
                srlFindFlowerIndex.autoRefresh();
            } else {
                // Without a network only a toast is shown and nothing is requested.
                ToastUtil.showMessage(MyApplication.getAppContext(), "网络异常");
            }
        }
    }

    private void getMainListPost() {
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().findFlowerIndex())
                .subscribe(new ProgressSubscriber<FindFlowerIndexEntity>(getContext()) {
                    @Override
                    public void onNext(FindFlowerIndexEntity findFlowerIndexEntity) {
                        super.onNext(findFlowerIndexEntity);
                        // The response can arrive after onDestroyView has nulled the bound views,
                        // so returning here avoids touching them.
                        if(srlFindFlowerIndex==null){
                            return;
                        }
                        srlFindFlowerIndex.finishRefresh();
                        if (findFlowerIndexEntity != null) {

                            List<FindFlowerIndexEntity.HotBean> hotBeanList = findFlowerIndexEntity.getHot();
                            final List<FindFlowerIndexEntity.ListBean> listBeen = findFlowerIndexEntity.getList();
                            //加载顶部数据
                            if (hotBeanList != null && topItems != null) {
                                topItems.clear();
                                topItems.addAll(hotBeanList);
                                // The head adapter gets the new hot list, and the head view is set
                                // on the main adapter on every response that has hot data.
                                headAdapter.setDatas(hotBeanList);
                                adapter.setHeadView(head_view);
                            }

                            //加载列表数据
                            if (listBeen != null && listBeen.size() > 0 && items != null) {
                                // Cleared in place rather than replaced, because the adapter also
                                // holds this same list.
                                items.clear();
                                for (int i = 0; i < listBeen.size(); i++) {
                                    // Groups are joined in order, e.g. group A with 3 items and
                                    // group B with 2 give items 0-2 from A and 3-4 from B, shown
                                    // at positions 1-5.
                                    items.addAll(listBeen.get(i).getItems());
                                }

                                adapter.setDatas(items);
                                // Jumps back to the header whenever new list data arrives.
                                manager.scrollToPositionWithOffset(0, 0);
                                // Index entries start with the "热门" label, then each distinct
                                // letter in first-seen order, so a letter repeated by a later
                                // group is added only once.
                                List<String> indexBarDatas = new ArrayList<>();
                                indexBarDatas.add("热门");
                                for (FindFlowerIndexEntity.ListBean bean : listBeen) {
                                    if (!indexBarDatas.contains(bean.getZimu())) {
                                        indexBarDatas.add(bean.getZimu());
                                    }
                                }


                                // Decoration and adapter are attached only while the list has no adapter.
                                // Later loads update the same items list, which the decoration
                                // reads through.
                                if (rlvFindFlowerIndex.getAdapter() == null) {
                                    // Built with the item count at first attach and four columns;
                                    // getHeaderName maps an adapter position to a group label,
                                    // shifted by one for the header at position 0.
                                    GridDecoration decoration = new GridDecoration(items.size(), 4, space) {
                                        @Override
                                        public String getHeaderName(int pos) {
                                            if (pos == 0) {
                                                return "热门";
                                            }
                                            return items.get(pos - 1).getZimu();
                                        }
                                    };
                                    decoration.setOnDecorationHeadDraw(new NormalDecoration.OnDecorationHeadDraw() {
                                        @Nullable
                                        @Override
                                        public View getHeaderView(int pos) {
                                            // A new view is inflated on each call; for item
                                            // positions the icon is hidden and the item's letter
                                            // is shown on a gray background.
                                            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_decoration_view, null);
                                            TextView textView = (TextView) view.findViewById(R.id.tv_decorration);
                                            ImageView imageView = (ImageView) view.findViewById(R.id.iv_decorration);
                                            if (pos == 0) {
                                                // The header at position 0 gets an empty TextView,
                                                // so no letter label is drawn above it.
                                                return new TextView(getContext());
                                            } else {
                                                imageView.setVisibility(View.GONE);
                                                textView.setTextColor(getContext().getResources().getColor(R.color.word_gray));
                                                textView.setText(items.get(pos - 1).getZimu());
                                                view.setBackgroundColor(getResources().getColor(R.color.gray_bk));
                                            }
                                            return view;
                                        }
                                    });

                                    if (rlvFindFlowerIndex.getItemDecorationCount() > 0) {
                                        rlvFindFlowerIndex.removeItemDecoration(decoration);
                                    }
                                    rlvFindFlowerIndex.addItemDecoration(decoration);
                                    // Because the adapter is set only here, the list stays empty
                                    // until a load returns at least one group.
                                    rlvFindFlowerIndex.setAdapter(adapter);
                                    ilFindFlowerIndex.setIndexBarHeightRatio(0.9f);
                                }
                                // The index list and listener are replaced on every load, so the
                                // listener's listBeen always refers to the latest response.
                                ilFindFlowerIndex.getIndexBar().setIndexsList(indexBarDatas);
                                ilFindFlowerIndex.getIndexBar().setIndexChangeListener(new IndexBar.IndexChangeListener() {
                                    @Override
                                    public void indexChanged(String item) {
                                        // The "热门" label scrolls to the header, and the first
                                        // group's letter scrolls to position 1, its first item.
                                        if ("热门".equals(item)) {
                                            manager.scrollToPositionWithOffset(0, 0);
                                        } else if (item.equals(listBeen.get(0).getZimu())) {
                                            manager.scrollToPositionWithOffset(1, 0);
                                        } else {
                                            // Sums the sizes of the groups before the match: with
                                            // groups A(3), B(2), C(4), choosing C adds 3 and then
                                            // 2, breaks at i = 2 with 5, and scrolls to 6, the
                                            // first C item. A letter that matches no group ends
                                            // with the sizes of all groups but the last.
                                            int positon = 0;
                                            for (int i = 1; i < listBeen.size(); i++) {
                                                positon = positon + listBeen.get(i - 1).getItems().size();
                                                if (item.equals(listBeen.get(i).getZimu())) {
                                                    break;
                                                }
                                            }
                                            manager.scrollToPositionWithOffset(positon + 1, 0);
                                        }
                                    }
                                });

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Guarded like onNext, since the error can also arrive after unbind;
                        // passing false marks the refresh as failed.
                        if (srlFindFlowerIndex != null)
                            srlFindFlowerIndex.finishRefresh(false);
                    }
                });
    }

    private void getTop() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("name", "shihua");
        ServiceFactory.getInstance().postSubmitForm("https://api.flowerapp.example/index.php/V4/FindFlower/tukuimg", "jsonStr", maps, new ServiceFactory.OnDownDataListener() {
            @Override
            public void onResponse(String code, String msg) {

                try {
                    // The response is read as a JSON array, and only the string at index 0 is
                    // loaded into the header image, with the bundled header picture as placeholder
                    // and error image.
                    JSONArray jsonArray = new JSONArray(msg);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (i == 0) {
                            Glide.with(getContext()).load(jsonArray.getString(0))
                                    .dontAnimate()
                                    .placeholder(R.mipmap.find_flower_head)
                                    .error(R.mipmap.find_flower_head)
                                    .into(ivHeadFindFlower);
                        }
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rxBusDisposable != null) {
            // Stops RxBus messages from reaching rxBusCall once the views are unbound below.
            rxBusDisposable.dispose();
        }
        // Unbinding nulls the bound fields, which the null checks in the request callbacks rely
        // on.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the header image uses this listener, and tapping it opens the identification
            // screen.
            case R.id.iv_head_find_flower:
                startActivity(new Intent(getContext(), FlowerIdentificationActivity.class));
                break;
        }
    }
}
