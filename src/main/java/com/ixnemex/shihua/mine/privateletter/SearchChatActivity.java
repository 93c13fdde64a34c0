/*
 * Searches the user's friends by keyword and opens a private chat with the chosen one. initWeight
 * sets up focus, the keyboard, the list adapter and the IME search action. Pressing search calls
 * getFriend, which posts uid and the trimmed keyword as JSON, flattens the grouped response items
 * into the shared items list, and shows either the list or a no-result text. Each row shows a
 * rounded avatar and the name passed through CharacterParser.getColoredName with the keyword.
 * Tapping a row refreshes the RongIM user cache and starts a chat. Touching the outer layouts, or
 * pausing, hides the keyboard.
 */
package com.ixnemex.shihua.mine.privateletter;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.utils.CharacterParser;
import com.ixnemex.shihua.utils.GlideRoundTransform;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查找好友页
 */

public class SearchChatActivity extends MBaseAty implements AdapterView.OnItemClickListener, View.OnTouchListener {
    @Bind(R.id.et_search_chat)
    EditText etSearchChat;
    @Bind(R.id.tv_search_chat_cancle)
    TextView tvSearchChatCancle;
    @Bind(R.id.tv_search_chat_loading)
    ImageView tvSearchChatLoading;
    @Bind(R.id.lv_search_chat_list)
    ListView lvSearchChatList;
    @Bind(R.id.tv_search_chat_no)
    TextView tvSearchChatNo;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;
    @Bind(R.id.ll_ll)
    LinearLayout llLl;

    private CharacterParser mCharacterParser;
    /**
     * Holds the last searched keyword. The adapter reads it on every getView, so rows are colored
     * against the most recent search.
     */
    private String mFilterString;
    /**
     * Alias of this, used as the context for the Glide transforms inside the adapter.
     */
    private SearchChatActivity self;
    private FriendListAdapter adapter;
    /**
     * After the first search the adapter displays this same list object, so onItemClick can index
     * it with the row position.
     */
    private List<FriendsEntity.DataBean.ItemsBean> items;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_chat);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        items = new ArrayList<>();
        mCharacterParser = CharacterParser.getInstance();
        llLl.setOnTouchListener(this);
        llSearch.setOnTouchListener(this);
        etSearchChat.setFocusable(true);
        etSearchChat.setFocusableInTouchMode(true);
        etSearchChat.requestFocus();
        // The keyboard is asked to show on entry, and onResume repeats the request explicitly.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        adapter = new FriendListAdapter();
        lvSearchChatList.setAdapter(adapter);
        lvSearchChatList.setOnItemClickListener(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        etSearchChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepting IME_ACTION_UNSPECIFIED as well lets an enter key that reports action 0
                // start the search. Returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    getFriend();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        // Focus is taken first because showSoftInput acts on the focused view.
        etSearchChat.requestFocus();
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(etSearchChat,0);
        super.onResume();
    }

    @Override
    protected void onPause() {
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etSearchChat.getWindowToken(), 0);
        super.onPause();
    }

    private void getFriend() {
        // The keyword is stored before the request, so rows are colored with the text that was
        // actually searched even if the box changes later.
        mFilterString = etSearchChat.getText().toString().trim();
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("uid", UserUtil.getUserID());
        dataMap.put("keyword", mFilterString);
        String json = new Gson().toJson(dataMap);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().searchFriendList(json))
                .subscribe(new ProgressSubscriber<FriendsEntity>(SearchChatActivity.this) {
                    @Override
                    public void onNext(FriendsEntity data) {
                        super.onNext(data);
                        List<FriendsEntity.DataBean> datas = data.getData();
                        // Results replace the old ones rather than adding to them. For example,
                        // response groups of 3 and 2 items give a list of five rows.
                        if (items != null) {
                            items.clear();
                        }
                        for (int i = 0; datas != null && i < datas.size(); i++) {
                            List<FriendsEntity.DataBean.ItemsBean> item = datas.get(i).getItems();
                            // Each group's items are appended in response order, so rows follow
                            // group order and then item order.
                            items.addAll(item);
                        }
                        // Passing the same list keeps the adapter and items on one object, and
                        // notifyDataSetChanged redraws the rows.
                        adapter.setData(items);
                        // Zero results swap the list for the no-result text, and any result swaps
                        // it back.
                        if (items.size() == 0) {
                            lvSearchChatList.setVisibility(View.GONE);
                            tvSearchChatNo.setVisibility(View.VISIBLE);
                            tvSearchChatNo.setText("没有搜索到相关联系人");
                        } else {
                            tvSearchChatNo.setVisibility(View.GONE);
                            lvSearchChatList.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private class FriendListAdapter extends BaseAdapter {
        private List<FriendsEntity.DataBean.ItemsBean> filterFriendList = new ArrayList<>();

        public void setData(List<FriendsEntity.DataBean.ItemsBean> data) {
            // The adapter keeps the caller's list itself, so later changes to it appear on the
            // next redraw.
            filterFriendList = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return filterFriendList.size();
        }

        @Override
        public Object getItem(int position) {
            if (filterFriendList == null) {
                return null;
            }
            if (position >= filterFriendList.size()) {
                return null;
            }
            return filterFriendList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            FriendsEntity.DataBean.ItemsBean item = (FriendsEntity.DataBean.ItemsBean) getItem(position);
            // Rows are recycled. A new view and holder are built only when no view is passed in.
            // Otherwise the holder stored in the tag is reused.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(SearchChatActivity.this, R.layout.item_filter_friend_list, null);
                viewHolder.portraitImageView = (ImageView) convertView.findViewById(R.id.civ_listitem_avatar);
                viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.nameSingleTextView = (TextView) convertView.findViewById(R.id.item_tv_friend_name_single);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();

            }
            String imgurl = item.getAvatar();
            Glide.with(SearchChatActivity.this)
                    .load(imgurl)
                    .transform(new CenterCrop(self), new GlideRoundTransform(self, true))
                    .into(viewHolder.portraitImageView);
            viewHolder.nameTextView.setText(mCharacterParser.getColoredName(mFilterString,item.getUsername()));
            return convertView;
        }
    }

    class ViewHolder {
        ImageView portraitImageView;
        TextView nameTextView;
        TextView nameSingleTextView;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes items directly, and this matches the adapter rows because both share
        // one list.
        FriendsEntity.DataBean.ItemsBean item = items.get(position);
        // A null avatar gives a null portrait Uri. The cache is refreshed before the chat opens so
        // the chat has this name and avatar.
        UserInfo userInfo = new UserInfo(item.getUid(), item.getUsername(), item.getAvatar() == null ? null : Uri.parse(item.getAvatar()));
        RongIM.getInstance().refreshUserInfoCache(userInfo);
        RongIM.getInstance().startPrivateChat(SearchChatActivity.this, item.getUid(), item.getUsername());
    }

    @OnClick(R.id.tv_search_chat_cancle)
    public void onViewClicked() {
        finish();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()){
            case R.id.ll_ll:
            case R.id.ll_search:
                // Moving focus to llSearch takes it away from the edit box before the keyboard is
                // hidden. Returning false lets the touch continue to other handlers.
                llSearch.setFocusable(true);
                llSearch.setFocusableInTouchMode(true);
                llSearch.requestFocus();
                ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etSearchChat.getWindowToken(), 0);
                break;
        }
        return false;
    }
}
