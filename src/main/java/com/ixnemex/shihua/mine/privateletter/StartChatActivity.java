/*
 * Shows the current user's friends as one list with fpy headers and a side index bar, and opens a
 * private chat with a friend once the server allows it. initWeight creates an empty items list
 * shared with the adapter, then starts searchFriendList. Its reply fills items and attaches the
 * adapter, header decoration and index bar. A tap goes through onItemClick to checkChat, which
 * asks the server and calls RongIM when the status is 1. The back icon closes the screen, and the
 * search row opens SearchChatActivity.
 */
package com.ixnemex.shihua.mine.privateletter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hc.base.util.SizeUtils;
import com.hc.base.util.ToastUtil;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.wedgit.IndexBar;
import com.ixnemex.shihua.wedgit.IndexLayout;
import com.ixnemex.shihua.wedgit.NormalDecorationList;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新建聊天
 */
public class StartChatActivity extends MBaseAty implements RecyclerviewAdapter.OnItemClickListener {

    @Bind(R.id.iv_start_chat_back)
    ImageView ivStartChatBack;
    @Bind(R.id.ll_start_chat_search)
    LinearLayout llStartChatSearch;
    @Bind(R.id.rlv_start_chat_list)
    RecyclerView rlvStartChatList;
    @Bind(R.id.il_start_chat_index)
    IndexLayout ilStartChatIndex;
    private StartChatActivity self;
    private LinearLayoutManager manager;
    private RecyclerviewAdapter adapter;
    /**
     * Holds friends from every group, flattened in server order. The same instance is given to the
     * adapter, so positions here match list positions, and the decoration and index listener read
     * it directly.
     */
    private List<FriendsEntity.DataBean.ItemsBean> items;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_start_chat);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        items = new ArrayList<>();
        manager = new LinearLayoutManager(this);
        rlvStartChatList.setLayoutManager(manager);
        // The adapter is created here but attached to the RecyclerView only when the friend list
        // reply arrives, so the list shows nothing until then.
        adapter = new RecyclerviewAdapter(self, items);
        adapter.setOnItemClickListener(this);
        searchFriendList();
    }


    @OnClick({R.id.iv_start_chat_back, R.id.ll_start_chat_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_start_chat_back:
                finish();
                break;
            case R.id.ll_start_chat_search:
                startActivity(new Intent(self, SearchChatActivity.class));
                break;
        }
    }

    /**
     * 获取好友列表
     */
    private void searchFriendList() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserUtil.getUserInfo().getUid());
        String jsonStr = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().searchFriendList(jsonStr)).subscribe(new ProgressSubscriber<FriendsEntity>(self) {
            @Override
            public void onNext(FriendsEntity friendsEntity) {
                super.onNext(friendsEntity);
                List<FriendsEntity.DataBean> groupFriendsList = friendsEntity.getData();
                // Old items are cleared only when the reply has at least one group; a null or
                // empty data list keeps whatever items already held.
                if(groupFriendsList != null && groupFriendsList.size() >0) {
                    if (items != null) {
                        items.clear();
                    }
                }
                List<String> indexList = new ArrayList<>();
                // Groups are flattened in order while indexList collects each distinct fpy once.
                // For example, groups with fpy A, B, A give the index A, B, and all three groups'
                // friends are appended to items.
                for (int i = 0; groupFriendsList != null && i < groupFriendsList.size(); i++) {
                    List<FriendsEntity.DataBean.ItemsBean> friendsList = groupFriendsList.get(i).getItems();
                    if(!indexList.contains(groupFriendsList.get(i).getFpy())){
                        indexList.add(groupFriendsList.get(i).getFpy());
                    }
                    self.items.addAll(friendsList);
                }
                adapter.setData(self.items);
                manager.scrollToPositionWithOffset(0, 0);
                // The header text for a row is the fpy of the item at that position in items.
                NormalDecorationList decoration = new NormalDecorationList() {
                    @Override
                    public String getHeaderName(int position) {
                        return items.get(position).getFpy();
                    }
                };
                // Header height and text size are converted from dp to pixels for the current
                // screen density.
                decoration.setHeaderHeight(SizeUtils.dp2px(self, 20));
                decoration.setTextSize(SizeUtils.dp2px(self, 13));
                decoration.setTextColor(getResources().getColor(R.color.word_gray));
                rlvStartChatList.addItemDecoration(decoration);
                rlvStartChatList.setAdapter(adapter);
                ilStartChatIndex.setIndexBarHeightRatio(0.9f);
                ilStartChatIndex.getIndexBar().setIndexsList(indexList);
                //索引栏切换监听
                ilStartChatIndex.getIndexBar().setIndexChangeListener(new IndexBar.IndexChangeListener() {
                    @Override
                    public void indexChanged(String letter) {
                        // Picking a letter scrolls the first item whose fpy equals it to the top;
                        // a letter with no matching item leaves the list where it is.
                        for (int i = 0; i < items.size(); i++) {
                            if (letter.equals(items.get(i).getFpy())) {
                                manager.scrollToPositionWithOffset(i, 0);
                                break;
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        checkChat(position);
    }

    /**
     * 验证好友权限
     */
    private void checkChat(int pos){
        // pos is the adapter position, and it indexes items directly because the adapter was given
        // the same list.
        final FriendsEntity.DataBean.ItemsBean itemsBean = items.get(pos);
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("fid", itemsBean.getUid());
        String jsonStr = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().checkChat(jsonStr)).subscribe(new ProgressSubscriber<ResultEntity>(self) {
            @Override
            public void onNext(ResultEntity response) {
                super.onNext(response);
                // Status 1 opens a RongIM private chat with the friend's uid, using the username
                // as title. Status 0 shows the server's message, and any other status does nothing
                // beyond what the progress subscriber does.
                if(response.getStatus() == 1){
                    RongIM.getInstance().startPrivateChat(self, itemsBean.getUid(), itemsBean.getUsername());
                }else if(response.getStatus() == 0){
                    ToastUtil.showMessage(self,response.getMsg());
                }
            }
        });
    }
}
