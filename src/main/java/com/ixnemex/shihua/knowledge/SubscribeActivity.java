/*
 * Lets the user edit their subscriptions in two four-column grids: entries in subscribeds are
 * shown as subscribed, and entries in notSubscribeds as ones that can be added. getSubscribed
 * fills both lists, the adapter callbacks move a tapped entry from one list to the other, and
 * dragging reorders entries within a grid. The save button sends the subscribed ids in their
 * current order. A status of 1 returns RESULT_OK, which the calling fragment uses to reload its
 * tabs.
 */
package com.ixnemex.shihua.knowledge;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.knowledge.entity.SubscribeEntity;
import com.ixnemex.shihua.knowledge.entity.SubscribeitemEntity;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.utils.CeShiShuChu;
import com.ixnemex.shihua.utils.Global;
import com.ixnemex.shihua.utils.UtilDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * *****************************************
 * 关注页
 * *****************************************
 */
public class SubscribeActivity extends MBaseAty implements SubscribeAdapter.OnSubscribedListener, SubscribeAdapter.OnNotSubscribedListener {
    private SubscribeActivity self;
    @Bind(R.id.rlv_subscribe_my)
    RecyclerView rlvSubscribeMy;
    @Bind(R.id.rlv_subscribe_add)
    RecyclerView rlvSubscribeAdd;
    private SubscribeAdapter subscribeAdapter;
    private List<SubscribeEntity> subscribeds;
    private List<SubscribeEntity> notSubscribeds;
    private SubscribeAdapter notSubscribedAdapter;
    /**
     * Drag and swipe flags written by getMovementFlags and shared by the touch callbacks of both
     * grids.
     */
    private int dragFlags;
    private int swipeFlags;
    private int un_dragFlags;
    private int un_swipeFlags;
    /**
     * Ids collected from subscribeds on each save; the list is cleared first so repeated saves do
     * not pile up ids.
     */
    private List<String> subs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and bound before super.onCreate, so any base-class setup run from
        // there already sees the bound RecyclerViews.
        setContentView(R.layout.activity_subscribe);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
        setTitle("");
        setSuretext("保存");
        setSureColor(R.color.gray_33);
        gettvOkInclude().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs a login; without one, the login dialog is shown and nothing is
                // sent.
                if (UserUtil.getLoginStatus()) {
                    subs.clear();
                    if (subscribeds != null && subscribeds.size() > 0) {
                        // The order of subs follows subscribeds, so the positions the user dragged
                        // entries to are what gets saved.
                        for (int i = 0; i < subscribeds.size(); i++) {
                            subs.add(subscribeds.get(i).getSid());
                        }
                    }
                    editSubscribedPost();
                } else {
                    UtilDialog.login(self);
                }
            }
        });
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        subscribeds = new ArrayList<>();
        notSubscribeds = new ArrayList<>();
        subs = new ArrayList<>();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(self, 4);
        rlvSubscribeMy.setLayoutManager(gridLayoutManager);
        // Both grids use the same adapter class. setSubscribed tells each adapter which role it
        // plays and which listener receives its clicks.
        subscribeAdapter = new SubscribeAdapter(self, R.layout.item_subscribe);
        subscribeAdapter.setSubscribed(true);
        rlvSubscribeMy.setAdapter(subscribeAdapter);
        subscribeAdapter.setOnSubscribedListener(this);
        bindTouchHelper(rlvSubscribeMy, subscribeds, subscribeAdapter);

        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(self, 4);
        rlvSubscribeAdd.setLayoutManager(gridLayoutManager2);
        notSubscribedAdapter = new SubscribeAdapter(self, R.layout.item_subscribe);
        notSubscribedAdapter.setSubscribed(false);
        rlvSubscribeAdd.setAdapter(notSubscribedAdapter);
        notSubscribedAdapter.setOnNotSubscribedListener(this);
        bindTouchHelper(rlvSubscribeAdd, notSubscribeds, notSubscribedAdapter);

    }

    /**
     * Attaches drag-to-reorder to one grid. The callback reorders the given backing list in place
     * so it stays in step with what the adapter shows, and swiping is turned off.
     */
    private void bindTouchHelper(RecyclerView rec, final List<SubscribeEntity> lists, final SubscribeAdapter adapter) {
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // In a GridLayoutManager items can be dragged in all four directions. The swipe
                // flag is 0, so onSwiped is not expected to run.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    swipeFlags = 0;
                }
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int from = viewHolder.getAdapterPosition();
                int to = target.getAdapterPosition();
                // Moving one slot at a time shifts every item between the two positions. For
                // example, dragging from 0 to 2 swaps 0 with 1 and then 1 with 2, so the dragged
                // item ends at index 2 and the former items 1 and 2 move to 0 and 1.
                if (from < to) {
                    for (int i = from; i < to; i++) {
                        Collections.swap(lists, i, i + 1);
                    }
                } else {
                    for (int i = from; i > to; i--) {
                        Collections.swap(lists, i, i - 1);
                    }
                }
                // Returning true accepts the move. onMove can be called several times during one
                // drag as the item passes each slot.
                adapter.notifyItemMoved(from, to);
                return true;
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Once the drag ends, the whole grid is redrawn from the reordered list.
                adapter.notifyDataSetChanged();
            }
        };
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(rec);
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();
        // Subscriptions are loaded once here, and the results are appended to the lists that
        // initWeight created empty.
        getSubscribed();
    }

    @Override
    public void onSubscribedListener(int pos) {
        // The entity is read before removal so it can be appended to the end of the other list.
        // Both grids refresh because both lists changed, and nothing is sent until save.
        SubscribeEntity subscribeEntity = subscribeds.get(pos);
        notSubscribeds.add(subscribeEntity);
        subscribeds.remove(pos);
        notSubscribedAdapter.notifyDataSetChanged();
        subscribeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNotSubscribedListener(int pos) {
        // The reverse move: the tapped entry from the add grid goes to the end of the subscribed
        // list.
        SubscribeEntity subscribeEntity = notSubscribeds.get(pos);
        subscribeds.add(subscribeEntity);
        notSubscribeds.remove(pos);
        notSubscribedAdapter.notifyDataSetChanged();
        subscribeAdapter.notifyDataSetChanged();
    }

    /**
     * Requests the user's current and suggested subscriptions, sending "uid" only when logged in.
     * getMineSubscibe fills subscribeds and getRecSubscibe fills notSubscribeds.
     */
    private void getSubscribed() {
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        String timestamp = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getSubscribed(timestamp))
                .subscribe(new ProgressSubscriber<SubscribeitemEntity>(self) {
                    @Override
                    public void onNext(SubscribeitemEntity data) {
                        super.onNext(data);
                        subscribeds.addAll(data.getMineSubscibe());
                        notSubscribeds.addAll(data.getRecSubscibe());
                        subscribeAdapter.setDatas(subscribeds);
                        notSubscribedAdapter.setDatas(notSubscribeds);
                    }
                });
    }

    /**
     * Posts the uid and the subs id list, as a JSON array under "subs". The result message is
     * shown as a toast, and only status 1 sets RESULT_OK and closes the page. On any other status
     * the user stays on the page with the edits kept. Exceptions thrown while handling the result
     * are caught and printed.
     */
    private void editSubscribedPost() {
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("subs", subs);
        String timestamp = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getEditSubscribed(timestamp))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity result) {
                        super.onNext(result);
                        CeShiShuChu.dayin(Global.getGson().toJson(result));
                        try {
                            ToastUtil.showMessage(self, result.getMsg());
                            if (result.getStatus() == 1) {
                                setResult(Activity.RESULT_OK);
                                self.finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
