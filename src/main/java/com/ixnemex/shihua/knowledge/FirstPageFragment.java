/*
 * Shows one tab of the knowledge front page: a paged RecyclerView of articles whose head view
 * holds a featured article and a ViewPager of daily selections. initData wires the views,
 * registers for RxBus messages and starts both requests. Pull-to-refresh resets nowpage to 0 and
 * reloads both lists, while load-more increments nowpage and appends. The first entry of page 0 is
 * taken out of items and shown in the head, so adapter positions run one ahead of items. Clicking
 * the head, a row or a pager image opens KnowledgeDetailActivity with the article id as "data" and
 * false as "data2".
 */
package com.ixnemex.shihua.knowledge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.signature.StringSignature;
import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.base.BaseLazyFragment;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.ToastUtil;
import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.MyApplication;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.knowledge.entity.DailySelectionEntity;
import com.ixnemex.shihua.knowledge.entity.KnowledgeListEntity;
import com.ixnemex.shihua.knowledge.knowledgedetail.KnowledgeDetailActivity;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.utils.GlideRoundTransform;
import com.ixnemex.shihua.utils.NetworkUtil;
import com.ixnemex.shihua.wedgit.viewpager.MyViewPager;
import com.ixnemex.shihua.wedgit.viewpager.PagerAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 知识 首页的 内部页面
 */

public class FirstPageFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener, RBaseAdapter.OnItemClickListener {
    /**
     * These views are filled by the view binder and set back to null in onDestroyView, which is
     * why network callbacks check srlFirstPage for null.
     */
    @Bind(R.id.iv_first_page)
    ImageView ivFirstPage;
    @Bind(R.id.rv_first_page)
    RecyclerView rvFirstPage;
    @Bind(R.id.srl_first_page)
    SmartRefreshLayout srlFirstPage;
    @Bind(R.id.cf_first_page)
    ClassicsFooter cfFirstPage;
    private FirstPageAdpter adapter;
    /**
     * Backing list for the adapter: every loaded entry across pages, except page 0's first entry,
     * which moves to the head.
     */
    private List<KnowledgeListEntity> items;
    /**
     * Zero-based page sent to the server, where 0 means a refresh; onLoadMore advances it before
     * the request and onError steps it back.
     */
    private int nowpage = 0;
    private int cat_id;
    private String cat_name;
    /**
     * RxBus stream registered under this class's simple name.
     */
    private Observable observable;
    private View item_view;    //head的item点击的事件

    //head的autolayout
    private ImageView rivFirstPageItemPic;
    private TextView tvFirstPageItemType;
    private TextView tvFirstPageItemTitle;
    private TextView tvFirstPageItemNum;
    private TextView tvFirstPageItemDes;

    //head的viewpager
    private List<DailySelectionEntity> headItems;
    private MyViewPager mvpHeadFirstPage;
    private DailySelectionAdapter pagerAdapter;

    /**
     * Stores the id under "data" and the title under "data2"; onCreateView reads back these same
     * keys.
     */
    public static FirstPageFragment getInstance(int id, String title) {
        FirstPageFragment fragment = new FirstPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("data", id);
        bundle.putString("data2", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_firstpage, container, false);
        Bundle arguments = getArguments();
        cat_id = arguments.getInt("data");
        cat_name = arguments.getString("data2");
        // Binding fills the @Bind fields from this inflated view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initPrepare() {

    }

    @Override
    protected void initData() {
        // Only messages posted under the tag "FirstPageFragment" reach rxBusCall, and they are
        // delivered on the main thread.
        observable = RxBus.getInstance().register(this.getClass().getSimpleName(), MessageSocket.class);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MessageSocket>() {
            @Override
            public void accept(MessageSocket messageSocket) throws Exception {
                rxBusCall(messageSocket);
            }
        });

        items = new ArrayList<>();
        headItems = new ArrayList<>();
        //初始化head的autolayout
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.head_first_page, null, false);
        rivFirstPageItemPic = inflate.findViewById(R.id.riv_first_page_item_pic);
        tvFirstPageItemDes = inflate.findViewById(R.id.tv_first_page_item_des);
        tvFirstPageItemNum = inflate.findViewById(R.id.tv_first_page_item_num);
        tvFirstPageItemType = inflate.findViewById(R.id.tv_first_page_item_type);
        tvFirstPageItemTitle = inflate.findViewById(R.id.tv_first_page_item_title);
        item_view = inflate.findViewById(R.id.ly_head_first_page);

        //初始化head的viewpager
        mvpHeadFirstPage = inflate.findViewById(R.id.mvp_head_first_page);
        mvpHeadFirstPage.setMinPageOffset(0.1f);
        int headvpm = getResources().getDimensionPixelSize(R.dimen.height_5dp);
        // The gap between pager pages is the 5dp dimension converted to pixels.
        mvpHeadFirstPage.setPageMargin(headvpm);

        pagerAdapter = new DailySelectionAdapter(headItems, getContext());
        mvpHeadFirstPage.setAdapter(pagerAdapter);

        //初始化下拉加载更多的事件
        srlFirstPage.setOnRefreshListener(this);
        srlFirstPage.setOnLoadMoreListener(this);
        // The footer shows its finished state for zero milliseconds once a load-more ends.
        cfFirstPage.setFinishDuration(0);

        //加载动画设置
        Glide.with(getActivity()).load(R.mipmap.loading).asGif().into(ivFirstPage);


        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        rvFirstPage.setLayoutManager(llm);
        adapter = new FirstPageAdpter(getContext(), R.layout.item_first_other_page);
        rvFirstPage.setAdapter(adapter);
        // With the head view set, adapter position 0 is the head, and onItemClick subtracts one to
        // reach items.
        adapter.setHeadView(inflate);
        adapter.setOnItemClickListener(this);
        // 获取数据
        getMianListPost();
        getDailySelection();
    }


    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Example: after pages 0 and 1 have loaded, nowpage becomes 2 and page 2 is requested.
        nowpage++;
        getMianListPost();
    }

    //下拉刷新，重新获取列表和头部viewpager的数据
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        nowpage = 0;
        // Restores the drag rate of 1.5 that rxBusCall lowers to 1 before it triggers a refresh.
        srlFirstPage.setHeaderMaxDragRate(1.5f);
        getMianListPost();
        getDailySelection();
    }

    //收到刷新消息时回到顶部并刷新
    public void rxBusCall(MessageSocket message) {
        switch (message.id) {
            // Message 103 scrolls to the top and refreshes. finishRefresh ends any refresh already
            // running, so that autoRefresh can start a new one, and that refresh goes through the
            // registered onRefresh.
            case 103:
                if (NetworkUtil.isNetworkAvailable(getContext())) {
                    rvFirstPage.scrollToPosition(0);
                    srlFirstPage.setHeaderMaxDragRate(1f);
                    srlFirstPage.finishRefresh();
                    srlFirstPage.autoRefresh();
                } else {
                    // Without a network only a toast is shown and nothing is reloaded.
                    ToastUtil.showMessage(MyApplication.getAppContext(), "网络异常");
                }
                break;

            default:
                break;
        }
    }

    /**
     * 获取首页列表的数据
     * uid是用户的id，若已登录则传递，若未登录则不传
     * page 如果= 0，表示刷新（默认传）
     * pagecount 每页的数据条数
     * 结果 List<KnowledgeListEntity> items
     */
    private void getMianListPost() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", nowpage);
        // Each page holds at most 15 entries.
        map.put("pagecount", 15);
        // uid is sent only for a logged-in user.
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getFirstPageList(json))
                .subscribe(new ProgressSubscriber<List<KnowledgeListEntity>>(getContext()) {
                    @Override
                    public void onNext(List<KnowledgeListEntity> bean) {
                        super.onNext(bean);
                        // Every successful load resets MainActivity's badgeView0 count to 0;
                        // getActivity is cast to MainActivity here.
                        if (((MainActivity) getActivity()).badgeView0 != null) ((MainActivity) getActivity()).badgeView0.setBadgeNumber(0);

                        // The loading dialog held in KnowledgeFragment is stopped on both success
                        // and error.
                        LoadingUtil.stopLoading(KnowledgeFragment.loadingDialog);
                        if (srlFirstPage != null) {
                            srlFirstPage.finishLoadMore();
                            srlFirstPage.finishRefresh();
                        }
                        // A refresh replaces the list and later pages append to it. Example: page
                        // 0 returns 15 entries, the head takes the first and items holds 14; page
                        // 1 returns 15 more and items holds 29.
                        if (nowpage == 0) {
                            items.clear();
                        }
                        if (bean != null && bean.size() > 0) {
                            items.addAll(bean);
                            if (nowpage == 0) {
                                // The first entry is removed from items and kept as a final local
                                // so the head click listener can use its id.
                                final KnowledgeListEntity item = items.get(0);
                                items.remove(0);
                                tvFirstPageItemTitle.setText(item.getTitle());
                                tvFirstPageItemNum.setText(item.getClicksum() + " 浏览");
                                tvFirstPageItemDes.setText(item.getDaodu());
                                tvFirstPageItemType.setText(item.getCat_name());
                                // The picture is skipped when there is none or when getContext
                                // returns null because the fragment is detached.
                                if (item.getLitpic() != null && item.getLitpic().size() > 0 && getContext() != null) {
                                    Glide.with(getContext()).load(item.getLitpic().get(0)).placeholder(R.mipmap.placeholder).dontAnimate().centerCrop()
                                            .transform(new CenterCrop(getContext()), new GlideRoundTransform(getContext(), 5)).into(rivFirstPageItemPic);
                                }
                                item_view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getContext(), KnowledgeDetailActivity.class);
                                        intent.putExtra("data", item.getId());
                                        intent.putExtra("data2", false);
                                        startActivity(intent);
                                    }
                                });
                            }
                        }
                        // setDatas also runs on an empty response, so a refresh that returns
                        // nothing leaves the list empty.
                        adapter.setDatas(items);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Rolls the page back so the next load-more asks for the same page again.
                        // Example: the page 2 request fails, nowpage drops to 1, and the next
                        // onLoadMore requests 2 again. A failed refresh stays at 0.
                        if (nowpage > 0) nowpage--;
                        LoadingUtil.stopLoading(KnowledgeFragment.loadingDialog);
                        if (srlFirstPage != null) {
                            // Passing false marks the load-more and the refresh as failed.
                            srlFirstPage.finishLoadMore(false);
                            srlFirstPage.finishRefresh(false);
                        }
                    }
                });
    }

    /**
     * 获取每日精选的数据
     */
    private void getDailySelection() {
        Map<String, Object> map = new HashMap<>();
        // Sends the current nowpage; both callers, initData and onRefresh, run this when nowpage
        // is 0.
        map.put("page", nowpage);
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getDailySelection(json))
                .subscribe(new ProgressSubscriber<List<DailySelectionEntity>>(getContext()) {
                    @Override
                    public void onNext(List<DailySelectionEntity> bean) {
                        super.onNext(bean);
                        // A null or empty response keeps the previous pages. This subscriber
                        // overrides no onError, so failures go only through ProgressSubscriber.
                        if (bean != null && bean.size() > 0) {
                            headItems.clear();
                            headItems.addAll(bean);
                            pagerAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Adapter position 0 is the head view, so row position 1 maps to items[0].
        KnowledgeListEntity item = items.get(position - 1);
        Intent intent = new Intent(getContext(), KnowledgeDetailActivity.class);
        intent.putExtra("data", item.getId());
        intent.putExtra("data2", false);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields back to null.
        ButterKnife.unbind(this);
    }

    //PagerAdapter
    class DailySelectionAdapter extends PagerAdapter {

        private List<DailySelectionEntity> selections;
        private Context context;

        /**
         * Keeps the passed list itself, so the fragment's changes to headItems show up here after
         * notifyDataSetChanged.
         */
        public DailySelectionAdapter(List<DailySelectionEntity> selections, Context context) {
            this.context = context;
            this.selections = selections;
        }

        @Override
        public int getCount() {
            return selections.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own root view, which instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent, then added to the container explicitly before it is
            // returned.
            View inflate = LayoutInflater.from(container.getContext()).inflate(R.layout.head_first_page_view, null);
            //初始化head viewpager的每个item
            ImageView rivPic = inflate.findViewById(R.id.riv_head_first_page_view_pic);
            TextView tvTitle = inflate.findViewById(R.id.tv_head_first_page_view_title);
            TextView tvTiem = inflate.findViewById(R.id.tv_head_first_page_view_time);

            // The signature is the current time divided by the milliseconds in a day, a whole-day
            // count. Example: 1,000,000,000 ms / 86,400,000 = 11. The cached image is reused while
            // that count stays the same, and is fetched again once it changes, even for the same
            // URL.
            Glide.with(container.getContext()).load(selections.get(position).getImgurl()).transform(new CenterCrop(context), new GlideRoundTransform(context, 5))
                    .signature(new StringSignature(String.valueOf(System.currentTimeMillis() / (1000 * 60 * 60 * 24)))).dontAnimate().into(rivPic);
            tvTitle.setText(selections.get(position).getTitle());
            tvTiem.setText(selections.get(position).getDay());

            rivPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, KnowledgeDetailActivity.class);
                    // selections is read when the click happens, so the id comes from whatever
                    // entry the shared list holds at this index at that time.
                    intent.putExtra("data", selections.get(position).getId());
                    intent.putExtra("data2", false);
                    startActivity(intent);
                }
            });
            container.addView(inflate);
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem returned for this position.
            container.removeView((View) object);
        }
    }

}
