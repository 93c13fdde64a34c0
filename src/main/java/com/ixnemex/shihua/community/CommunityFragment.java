/*
 * Runs the community screen: a tab strip over a ViewPager with one CommunityListFragment per
 * section, a section picker popup, a way into the post composer, and a progress strip for posts
 * being uploaded. initData needs the views bound by initView; it registers on the RxBus, wires the
 * pager listener and loads the tab list. getTabList merges the server list with the channel order
 * saved under "mychannels" and "morechannels", then builds the tabs. The selected section's fid,
 * name, minimum points and flags live in fields that each page change refreshes and that
 * setOnClick and the popups read. Upload progress and section switches arrive through rxBusCall,
 * and messages for the list fragments are posted under CommunityListFragment's simple name.
 */
package com.ixnemex.shihua.community;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hc.base.base.BaseLazyLoadFragment;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.EnhanceCommunityTabLayout;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.communitysend.CommunitySendActivity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.utils.CeShiShuChu;
import com.ixnemex.shihua.utils.Global;
import com.ixnemex.shihua.utils.NetworkAnomaly;
import com.ixnemex.shihua.utils.NetworkUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommunityFragment extends BaseLazyLoadFragment implements NetworkAnomaly.ReloadListener, PopChannelSelect.OnCompleteCallback {
    @Bind(R.id.tl_fm_community)
    EnhanceCommunityTabLayout tlFmCommunity;
    @Bind(R.id.vp_fm_community)
    ViewPager vpFmCommunity;
    @Bind(R.id.na_fm_community)
    NetworkAnomaly naFmCommunity;
    @Bind(R.id.iv_fm_community)
    ImageView ivFmCommunity;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.iv_community_progress_img)
    ImageView ivCommunityProgressImg;
    @Bind(R.id.iv_community_progress_video)
    ImageView ivCommunityProgressVideo;
    @Bind(R.id.rl_video)
    RelativeLayout rlVideo;
    @Bind(R.id.pb_community_progress)
    ProgressBar pbCommunityProgress;
    @Bind(R.id.tv_community_progress)
    TextView tvCommunityProgress;
    @Bind(R.id.ll_community_progress)
    LinearLayout llCommunityProgress;

    /**
     * A bus stream registered under this class's simple name. disposable holds its subscription,
     * which onDestroyView disposes.
     */
    private Observable observable;
    private Disposable disposable;
    private TabPageAdapter tabAdapter;
    /**
     * Flags of the selected section, handed to the composer. It is empty while one of the two
     * fixed tabs is selected.
     */
    private List<CommunityTabEntity.FlagBean> flags;
    /**
     * The tabs actually shown, in pager order: the two fixed entries first, then the user's
     * channels. The adapter holds this same list object, so clearing or refilling it changes what
     * the adapter sees.
     */
    private List<CommunityTabEntity> tabLists;
    /**
     * The raw server tab list from the last successful load. onComplete uses it to copy each
     * section's flags onto the channels the picker returns.
     */
    public static List<CommunityTabEntity> tabList;
    /**
     * The defaults match the fixed first tab. fid "-1" is the id getTabList gives the "推荐" entry,
     * and fname is the placeholder used when no real section is chosen.
     */
    private String fname = "请选择版块", fid = "-1";
    /**
     * isReLoad marks a load started from the network error view, so a success can hide that view.
     * isFirstLoad stays true until the first successful response and decides whether an error
     * shows the error view.
     */
    private boolean isReLoad = false, isFirstLoad = true;
    private PopTip popTip;
    /**
     * The minimum points needed to post in the selected section. It is 0 on the two fixed tabs.
     */
    private int minjifen = 0;
    public static LoadingDialog loadingDialog;

    /**
     * Binding must happen here, before initData, which uses every bound view.
     */
    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_community, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Each time the page becomes visible, asks the current section's list fragment for its unread
     * count.
     */
    @Override
    protected void onVisible() {
        getUnreadInfo();
    }

    @Override
    protected void initData() {
        // Receives any MessageSocket posted under the key "CommunityFragment", the simple name of
        // this class.
        observable = RxBus.getInstance().register(this.getClass().getSimpleName(), MessageSocket.class);
        // Delivery moves to the main thread because rxBusCall changes views.
        disposable = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MessageSocket>() {
            @Override
            public void accept(MessageSocket socket) throws Exception {
                rxBusCall(socket);
            }
        });
        flags = new ArrayList<>();
        tabLists = new ArrayList<>();
        tabList = new ArrayList<>();
        loadingDialog = LoadingUtil.creatLoadingDialog(getContext());
        tabAdapter = new TabPageAdapter(getChildFragmentManager());
        naFmCommunity.setOnReloadListener(this);
        // Extends the TabLayout's own page listener, so the tab strip still follows swipes, and
        // then updates the current-section fields from the newly selected tab.
        vpFmCommunity.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tlFmCommunity.getTabLayout()) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // position indexes tabLists directly. This holds because the adapter pages come
                // from the same list object in the same order.
                fid = tabLists.get(position).getFid();
                // The two fixed tabs have no section of their own. Posting from them starts with
                // the placeholder name, no point threshold and no flags.
                if ("推荐".equals(tabLists.get(position).getName())) {
                    fname = "请选择版块";
                    minjifen = 0;
                    flags.clear();
                } else if ("精华".equals(tabLists.get(position).getName())) {
                    fname = "请选择版块";
                    minjifen = 0;
                    flags.clear();
                } else {
                    // Flags are cleared before the refill, so switching between sections never
                    // mixes their flags.
                    flags.clear();
                    fname = tabLists.get(position).getName();
                    minjifen = tabLists.get(position).getMinjifen();
                    if (tabLists.get(position) != null && tabLists.get(position).getFlag() != null) {
                        flags.addAll(tabLists.get(position).getFlag());
                    }
                }
                // Uses the fid already updated above, so the unread request targets the newly
                // selected page.
                getUnreadInfo();
            }
        });
        // Without a network the error view is shown and no load is made; onReloadListener retries
        // later.
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            naFmCommunity.setVisibility(View.GONE);
            getTabList();
        } else {
            naFmCommunity.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from the error view. Only with a network does it show the loading dialog, set
     * isReLoad so a success hides the error view, and fetch the tabs again.
     */
    @Override
    public void onReloadListener() {
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            LoadingUtil.startLoading(loadingDialog);
            isReLoad = true;
            getTabList();
        } else {
            ToastUtil.showMessage(getContext(), "无网络连接");
        }
    }

    //双击刷新
    public void doubleClickLoad() {
        // Sends code 103 with the current fid under the key of CommunityListFragment's simple
        // name.
        RxBus.getInstance().post(CommunityListFragment.class.getSimpleName(), new MessageSocket(103, fid));
    }

    //未读消息数量
    public void getUnreadInfo() {
        // Same channel as doubleClickLoad, but with code 104.
        RxBus.getInstance().post(CommunityListFragment.class.getSimpleName(), new MessageSocket(104, fid));
    }

    //点击
    public void setOnClick(int type) {
        // The user's points default to 0 when there is no user info or the value is blank after
        // trimming. For example, minjifen 50 and jifen " 30 " give 30 < 50, so the PopTip with the
        // threshold appears instead of the composer.
        int myjifen = 0;
        if (UserUtil.getUserInfo() != null && UserUtil.getUserInfo().getJifen() != null
                && !UserUtil.getUserInfo().getJifen().trim().isEmpty()) {
            myjifen = Integer.parseInt(UserUtil.getUserInfo().getJifen().trim());
        }
        if (myjifen < minjifen) {
            // The tip popup is created once and reused on later clicks.
            if (popTip == null) {
                popTip = new PopTip(getContext());
            }
            popTip.setData(minjifen, 0);
            popTip.showAtLocation(llCommunityProgress, Gravity.BOTTOM, 0, 0);
        } else {
            // Both branches open the composer with the same extras, except data3: 0 for type 0 and
            // 1 for any other type.
            if (type == 0) {
                Intent intent = new Intent(getContext(), CommunitySendActivity.class);
                intent.putExtra("data", fid);
                intent.putExtra("data2", fname);
                intent.putExtra("data3", 0);
                intent.putExtra("data4", minjifen);
                // flags is created as an ArrayList in initData, so the cast to Serializable holds.
                intent.putExtra("data6", (Serializable) flags);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), CommunitySendActivity.class);
                intent.putExtra("data", fid);
                intent.putExtra("data2", fname);
                intent.putExtra("data3", 1);
                intent.putExtra("data4", minjifen);
                intent.putExtra("data6", (Serializable) flags);
                startActivity(intent);
            }
        }
    }

    /**
     * Both the icon and the extra view open the channel picker. The saved lists are read fresh on
     * each click, so the popup reflects the last save by getTabList or onComplete. The fragment is
     * passed as the callback, so the picker's result arrives in onComplete.
     */
    @OnClick({R.id.iv_fm_community, R.id.view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_fm_community:
            case R.id.view:
                List<CommunityTabEntity> myChannel = SPHelper.getDataList(getContext(), "mychannels", CommunityTabEntity.class);
                List<CommunityTabEntity> moreChannel = SPHelper.getDataList(getContext(), "morechannels", CommunityTabEntity.class);
                PopChannelSelect popupWindow = new PopChannelSelect(getContext());
                popupWindow.setOnCompleteCallback(this);
                popupWindow.setDatas(fid, myChannel, moreChannel);
                popupWindow.showAtLocation(tlFmCommunity, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    /**
     * Fetches the section list and, on success, rebuilds tabLists, the tab strip and the pager
     * from it. On failure it shows the error view only if no load has ever succeeded.
     */
    private void getTabList() {
        LoadingUtil.startLoading(loadingDialog);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getTabList())
                .subscribe(new ProgressSubscriber<List<CommunityTabEntity>>(getContext()) {
                    @Override
                    public void onNext(List<CommunityTabEntity> result) {
                        super.onNext(result);
                        CeShiShuChu.dayin(Global.getGson().toJson(result));
                        // The first success clears isFirstLoad, so later errors no longer bring up
                        // the error view.
                        if (isFirstLoad) {
                            isFirstLoad = false;
                        }
                        if (isReLoad) {
                            isReLoad = false;
                            naFmCommunity.setVisibility(View.GONE);
                        }
                        // A null result leaves the existing tabs unchanged.
                        if (result != null) {
                            tabList.clear();
                            tabList.addAll(result);
                            tabLists.clear();
                            // 固定添加“推荐”和“精华”两个标签
                            CommunityTabEntity entity1 = new CommunityTabEntity();
                            entity1.setShow(true);
                            entity1.setName("推荐");
                            entity1.setFid("-1");
                            CommunityTabEntity entity2 = new CommunityTabEntity();
                            entity2.setShow(true);
                            entity2.setName("精华");
                            entity2.setFid("-2");
                            // The fixed tabs always take positions 0 and 1, ahead of any channel,
                            // with ids "-1" and "-2".
                            tabLists.add(0, entity1);
                            tabLists.add(1, entity2);
                            List<CommunityTabEntity> myChannel = SPHelper.getDataList(getContext(), "mychannels", CommunityTabEntity.class);
                            List<CommunityTabEntity> moreChannel = SPHelper.getDataList(getContext(), "morechannels", CommunityTabEntity.class);
                            // With saved channels, the saved order is kept and reconciled with the
                            // server. Without them, the server order is used as it is.
                            if (myChannel != null && myChannel.size() != 0) {
                                // Drops saved channels whose fid the server no longer returns. The
                                // walk goes backwards, so a removal never skips the next entry.
                                for (int m = myChannel.size() - 1; m >= 0; m--) {
                                    boolean isFind = false;
                                    for (int j = 0; j < result.size(); j++) {
                                        if (result.get(j).getFid().equals(myChannel.get(m).getFid())) {
                                            isFind = true;
                                            break;
                                        }
                                    }
                                    if (!isFind) {
                                        myChannel.remove(m);
                                    }
                                }
                                if (moreChannel != null && moreChannel.size() > 0) {
                                    for (int m = moreChannel.size() - 1; m >= 0; m--) {
                                        boolean isFind = false;
                                        for (int j = 0; j < result.size(); j++) {
                                            if (result.get(j).getFid().equals(moreChannel.get(m).getFid())) {
                                                isFind = true;
                                                break;
                                            }
                                        }
                                        if (!isFind) {
                                            moreChannel.remove(m);
                                        }
                                    }
                                }
                                // Server sections found in neither saved list count as new. Those
                                // that are found get isnew "0" in both places, so they are not
                                // passed to addTab as new.
                                List<CommunityTabEntity> addChannel = new ArrayList<>();
                                for (int i = 0; i < result.size(); i++) {
                                    CommunityTabEntity temp = result.get(i);
                                    boolean isFound = false;
                                    for (int j = 0; j < myChannel.size(); j++) {
                                        if (temp.getFid().equals(myChannel.get(j).getFid())) {
                                            isFound = true;
                                            temp.setIsnew("0");
                                            myChannel.get(j).setIsnew("0");
                                            break;
                                        }
                                    }
                                    for (int z = 0; z < moreChannel.size(); z++) {
                                        if (temp.getFid().equals(moreChannel.get(z).getFid())) {
                                            isFound = true;
                                            temp.setIsnew("0");
                                            moreChannel.get(z).setIsnew("0");
                                            break;
                                        }
                                    }
                                    if (!isFound) {
                                        addChannel.add(temp);
                                    }
                                }
                                // New sections with position 1 go to the front of the channels,
                                // and others go to the end. For example, saved [A,B] and server
                                // [A,C,D] with C at position 1: pruning leaves [A], the new ones
                                // are [C,D], and the result is [C,A,D]. The tabs become 推荐, 精华, C,
                                // A, D.
                                if (addChannel.size() > 0) {
                                    for (int i = 0; i < addChannel.size(); i++) {
                                        if (addChannel.get(i).getPosition() == 1) {
                                            myChannel.add(0, addChannel.get(i));
                                        } else {
                                            myChannel.add(addChannel.get(i));
                                        }
                                    }
                                }
                                // Saved entries may carry old flags, so each kept channel takes
                                // the flags of the server entry with the same fid.
                                for (int i = 0; i < result.size(); i++) {
                                    for (int j = 0; j < myChannel.size(); j++) {
                                        if (result.get(i).getFid().equals(myChannel.get(j).getFid())) {
                                            myChannel.get(j).setFlag(result.get(i).getFlag());
                                            break;
                                        }
                                    }
                                }
                                tabLists.addAll(myChannel);
                            } else {
                                tabLists.addAll(result);
                            }
                            // addTab receives true only for entries whose isnew is exactly "1".
                            for (int i = 0; i < tabLists.size(); i++) {
                                if ("1".equals(tabLists.get(i).getIsnew())) {
                                    tlFmCommunity.addTab(tabLists.get(i).getName(), true);
                                } else {
                                    tlFmCommunity.addTab(tabLists.get(i).getName(), false);
                                }
                            }
                            // The list saved as "mychannels" is the full tab list, including the
                            // two fixed entries.
                            SPHelper.saveDataList(getContext(), "mychannels", tabLists);
                            // The adapter gets the list before it is set on the pager, so getCount
                            // is correct when the pager attaches.
                            tabAdapter.setDataList(tabLists);
                            vpFmCommunity.setAdapter(tabAdapter);
                            tlFmCommunity.setupWithViewPager(vpFmCommunity);
                        }
                    }

                    // The null check matters because this callback can arrive after unbind has
                    // cleared the field.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isFirstLoad && naFmCommunity != null) {
                            naFmCommunity.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Handles the picker result in three cases, chosen by change2Main and communityTabEntity:
     * rebuild and stay on the current section, jump to a section without rebuilding, or rebuild
     * and jump. First, each returned channel takes the flags of the matching fid from the last
     * server list.
     */
    @Override
    public void onComplete(List<CommunityTabEntity> myTabDatas, List<CommunityTabEntity> moreTabDatas,
                           boolean change2Main, CommunityTabEntity communityTabEntity) {
        if (myTabDatas != null && myTabDatas.size() > 0) {
            for (int i = 0; i < tabList.size(); i++) {
                for (int j = 0; j < myTabDatas.size(); j++) {
                    if (tabList.get(i).getFid().equals(myTabDatas.get(j).getFid())) {
                        myTabDatas.get(j).setFlag(tabList.get(i).getFlag());
                        break;
                    }
                }
            }
        }
        if (change2Main && communityTabEntity == null) {
            // Old tabs and child fragments are removed before tabLists is refilled, so every page
            // is recreated in the new order.
            tlFmCommunity.getTabLayout().removeAllTabs();
            tabAdapter.reMoveAll();
            tabLists.clear();
            tabLists.addAll(myTabDatas);
            SPHelper.saveDataList(getContext(), "mychannels", tabLists);
            SPHelper.saveDataList(getContext(), "morechannels", moreTabDatas);
            // The current section keeps its page if it still exists; otherwise position stays 0.
            // For example, if the current fid lands at index 3 of the new list, page 3 is
            // selected.
            int position = 0;
            String fid = this.fid;
            for (int i = 0; i < tabLists.size(); i++) {
                if (fid.equals(tabLists.get(i).getFid())) {
                    position = i;
                    break;
                }
            }
            tabAdapter.setDataList(tabLists);
            // Because the adapter returns POSITION_NONE, this call rebuilds every page from the
            // new list.
            tabAdapter.notifyDataSetChanged();
            for (int i = 0; i < tabLists.size(); i++) {
                if ("1".equals(tabLists.get(i).getIsnew())) {
                    tlFmCommunity.addTab(tabLists.get(i).getName(), true);
                } else {
                    tlFmCommunity.addTab(tabLists.get(i).getName(), false);
                }
            }
            if (vpFmCommunity != null) {
                vpFmCommunity.setCurrentItem(position);
            }
        }
        // No rebuild happens here; only the page changes. An fid not in tabLists falls back to
        // page 0.
        if (communityTabEntity != null && !change2Main) {//跳转
            String fid = communityTabEntity.getFid();
            int position = 0;
            for (int i = 0; i < tabLists.size(); i++) {
                if (fid.equals(tabLists.get(i).getFid())) {
                    position = i;
                    break;
                }
            }
            vpFmCommunity.setCurrentItem(position);
        }
        // The same rebuild as the first case, but the target is the chosen section instead of the
        // current one.
        if (communityTabEntity != null && change2Main) {
            tlFmCommunity.getTabLayout().removeAllTabs();
            tabAdapter.reMoveAll();
            tabLists.clear();
            tabLists.addAll(myTabDatas);
            SPHelper.saveDataList(getContext(), "mychannels", tabLists);
            SPHelper.saveDataList(getContext(), "morechannels", moreTabDatas);
            String fid = communityTabEntity.getFid();
            int position = 0;
            for (int i = 0; i < tabLists.size(); i++) {
                if (fid.equals(tabLists.get(i).getFid())) {
                    position = i;
                    break;
                }
            }
            tabAdapter.setDataList(tabLists);
            tabAdapter.notifyDataSetChanged();
            for (int i = 0; i < tabLists.size(); i++) {
                if ("1".equals(tabLists.get(i).getIsnew())) {
                    tlFmCommunity.addTab(tabLists.get(i).getName(), true);
                } else {
                    tlFmCommunity.addTab(tabLists.get(i).getName(), false);
                }
            }
            vpFmCommunity.setCurrentItem(position);
        }
    }

    /**
     * Dispatches bus messages by socket.id, on the main thread. Ids other than those listed are
     * ignored, and an exception in any case is caught here.
     */
    public void rxBusCall(MessageSocket socket) {
        try {
            switch (socket.id) {
                case 1:// 上传进度，显示视频标识
                    int value = socket.pos;
                    // CommunitySendActivity.num is checked, so only a message arriving while it is
                    // 0 shows the strip and loads the thumbnail from socket.path. Later messages
                    // only move the bar; for example, pos 42 shows "42%".
                    if (CommunitySendActivity.num == 0) {
                        rlVideo.setVisibility(View.VISIBLE);
                        ivCommunityProgressVideo.setVisibility(View.VISIBLE);
                        llCommunityProgress.setVisibility(View.VISIBLE);
                        pbCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setVisibility(View.VISIBLE);
                        CommunitySendActivity.num++;
                        String path = socket.path;
                        Glide.with(getContext()).load(path).centerCrop().dontAnimate().into(ivCommunityProgressImg);
                    }
                    pbCommunityProgress.setProgress(value);
                    tvCommunityProgress.setText(value + "%");
                    break;
                case 2:// 上传进度，隐藏视频标识
                    // Same as case 1, except the video icon is hidden.
                    int value2 = socket.pos;
                    if (CommunitySendActivity.num == 0) {
                        rlVideo.setVisibility(View.VISIBLE);
                        ivCommunityProgressVideo.setVisibility(View.GONE);
                        llCommunityProgress.setVisibility(View.VISIBLE);
                        pbCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setVisibility(View.VISIBLE);
                        CommunitySendActivity.num++;
                        String path = socket.path;
                        Glide.with(getContext()).load(path).centerCrop().dontAnimate().into(ivCommunityProgressImg);
                    }
                    pbCommunityProgress.setProgress(value2);
                    tvCommunityProgress.setText(value2 + "%");
                    break;
                case 3:// 上传完成，否则从0%开始显示
                    String neirong3 = socket.neirong;
                    // "ok" sets the bar to 100, hides the strip and sends code 105 with the
                    // composer's fid to the list fragments. Any other value resets the text to
                    // "0%" and hides the video area.
                    if ("ok".equals(neirong3)) {
                        pbCommunityProgress.setProgress(100);
                        tvCommunityProgress.setText("100%");
                        llCommunityProgress.setVisibility(View.GONE);
                        RxBus.getInstance().post(CommunityListFragment.class.getSimpleName(), new MessageSocket(105, CommunitySendActivity.fid));
                    } else {
                        rlVideo.setVisibility(View.GONE);
                        ivCommunityProgressVideo.setVisibility(View.GONE);
                        llCommunityProgress.setVisibility(View.VISIBLE);
                        pbCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setVisibility(View.VISIBLE);
                        tvCommunityProgress.setText("0%");
                    }
                    break;
                case 4:// 上传失败
                    ToastUtil.showMessage(getContext(), "上传失败");
                    llCommunityProgress.setVisibility(View.GONE);
                    break;
                case 5:// 发送成功
                    llCommunityProgress.setVisibility(View.GONE);
                    // Sends the same 105 notification as a successful case 3.
                    RxBus.getInstance().post(CommunityListFragment.class.getSimpleName(), new MessageSocket(105, CommunitySendActivity.fid));
                    break;
                case 6:// 视频压缩中
                    // Compression has no percentage, so the bar is hidden and only the text shows.
                    // The thumbnail comes from neirong here, not from path.
                    rlVideo.setVisibility(View.VISIBLE);
                    ivCommunityProgressVideo.setVisibility(View.VISIBLE);
                    llCommunityProgress.setVisibility(View.VISIBLE);
                    tvCommunityProgress.setVisibility(View.VISIBLE);
                    tvCommunityProgress.setText("视频压缩中...");
                    pbCommunityProgress.setVisibility(View.GONE);
                    String url6 = socket.neirong;
                    Glide.with(getContext()).load(url6).centerCrop().dontAnimate().into(ivCommunityProgressImg);
                    break;
                case 108:// 切换到指定版块
                    // Selects the first tab whose fid equals neirong, or page 0 if none matches.
                    String fid = socket.neirong;
                    int position = 0;
                    for (int i = 0; i < tabLists.size(); i++) {
                        if (fid.equals(tabLists.get(i).getFid())) {
                            position = i;
                            break;
                        }
                    }
                    vpFmCommunity.setCurrentItem(position);
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds one CommunityListFragment per tab from its fid. It reads the list object passed to
     * setDataList, so changes the fragment makes to tabLists reach it directly.
     */
    class TabPageAdapter extends FragmentPagerAdapter {
        private FragmentManager mFragmentManager;
        private List<CommunityTabEntity> tabLists;
        private long baseId = 0;

        public TabPageAdapter(FragmentManager fm) {
            super(fm);
            mFragmentManager = fm;
        }

        @Override
        public Fragment getItem(int position) {
            return CommunityListFragment.getInstance(tabLists.get(position).getFid());
        }

        /**
         * Returns 0 before setDataList is called, so a pager attached that early shows no pages.
         */
        @Override
        public int getCount() {
            return tabLists != null ? tabLists.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabLists.get(position).getName();
        }

        /**
         * Removes every fragment held by the child manager in one transaction and runs it at once.
         * The next notify or setAdapter then builds fresh fragments instead of reattaching old
         * ones. Allowing state loss lets the commit go through even after state has been saved.
         */
        public void reMoveAll() {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            List<Fragment> fragments = mFragmentManager.getFragments();
            for (int i = 0; i < fragments.size(); i++) {
                ft.remove(fragments.get(i));
            }
            ft.commitAllowingStateLoss();
            mFragmentManager.executePendingTransactions();
        }

        /**
         * FragmentPagerAdapter tags each fragment by item id. Raising baseId through
         * notifyChangeInPosition gives every position a new id. For example, count 5 and n 1 add
         * 6, so position 0 gets id 6.
         */
        @Override
        public long getItemId(int position) {
            return baseId + position;
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged treat every page as removed and instantiate it
         * again.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        public void notifyChangeInPosition(int n) {
            baseId += getCount() + n;
        }

        public void setDataList(List<CommunityTabEntity> tabLists) {
            this.tabLists = tabLists;
        }

        /**
         * Empty, so a page scrolled away stays attached; fragments only leave through reMoveAll.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    @Override
    protected void onInvisible() {
    }

    /**
     * The subscription is disposed before unbinding, so bus messages stop reaching rxBusCall
     * before the view fields are nulled.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        ButterKnife.unbind(this);
    }

    @Override
    protected void initPrepare() {
    }
}
