/*
 * Lets the user type a keyword and searches for it when the keyboard's search or Enter action
 * fires. A match hands the found uid to MomentsActivity. If nothing matches and the text is an
 * 11-character phone number, a row appears that sends the app's share text by SMS. Views are bound
 * in onCreate, and the edit box is focused and listened to in initWeight. searchFriend and
 * getInfoPost each post a Gson-built JSON body through ServiceFactory and handle the reply in a
 * ProgressSubscriber tied to self.
 */
package com.ixnemex.shihua.mine.privateletter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.mine.AppShareEntity;
import com.ixnemex.shihua.mine.moment.MomentsActivity;
import com.ixnemex.shihua.utils.CheckPhoneNumUtil;
import com.ixnemex.shihua.utils.ShareUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索添加好友
 */
public class SearchFriendAddActivity extends MBaseAty {
    @Bind(R.id.et_search_friend_num)
    EditText etSearchFriendNum;
    @Bind(R.id.tv_search_friend_cancle)
    TextView tvSearchFriendCancle;
    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.tv_search_friend_recommend_num)
    TextView tvSearchFriendRecommendNum;
    @Bind(R.id.ll_search_friend_recommend)
    LinearLayout llSearchFriendRecommend;
    private SearchFriendAddActivity self;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout and bindings are in place before super.onCreate, so whatever the base class
        // runs during creation already sees non-null view fields.
        setContentView(R.layout.activity_search_friend_add);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        //自动获取焦点且弹出键盘
        etSearchFriendNum.setFocusable(true);
        etSearchFriendNum.setFocusableInTouchMode(true);
        etSearchFriendNum.requestFocus();
        // Requesting focus together with forcing the soft input visible makes the keyboard open on
        // the edit box as soon as the screen shows.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        etSearchFriendNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                //当actionId == IME_ACTION_SEARCH 或者 IME_ACTION_UNSPECIFIED时触发搜索
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    // A hardware Enter arrives as UNSPECIFIED with both a down and an up event.
                    // Only the down triggers the search, while the up is still consumed, so one
                    // press sends one request. A null event also goes straight to the search.
                    if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    searchFriend();
                    return true;
                }
                return false;
            }

        });
    }

    @OnClick({R.id.tv_search_friend_cancle, R.id.ll_search_friend_recommend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search_friend_cancle:
                finish();
                break;
            case R.id.ll_search_friend_recommend:
                getInfoPost();
                break;
        }
    }

    /**
     * 搜索好友
     */
    private void searchFriend(){
        // The trimmed text is sent as {"keyword": text}; an empty field still sends a request,
        // with an empty keyword.
        Map<String, String> map = new HashMap<>();
        final String trim = etSearchFriendNum.getText().toString().trim();
        map.put("keyword",trim);
        String jsonStr = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().searchFriend(jsonStr)).subscribe(new ProgressSubscriber<ResultEntity>(self) {
            @Override
            public void onNext(ResultEntity resultEntity) {
                super.onNext(resultEntity);
                String uid = resultEntity.getUid();
                // A non-empty uid means a match: the tv text and the recommend row are hidden, and
                // the uid is passed to MomentsActivity.qiDongMomentsActivity. A null or empty uid
                // counts as no match and shows tv.
                if (uid != null && !uid.isEmpty()) {
                    tv.setVisibility(View.GONE);
                    llSearchFriendRecommend.setVisibility(View.GONE);
                    MomentsActivity.qiDongMomentsActivity(self, uid);
                } else {
                    tv.setVisibility(View.VISIBLE);
                    // The recommend row shows only when CheckPhoneNumUtil.isMobileNO accepts the
                    // text and it is exactly 11 characters long; the number is then copied into
                    // tvSearchFriendRecommendNum. Ten or twelve characters hide the row even if
                    // the check passes.
                    if (CheckPhoneNumUtil.isMobileNO(trim) && trim.length() == 11) {
                        llSearchFriendRecommend.setVisibility(View.VISIBLE);
                        tvSearchFriendRecommendNum.setText(trim);
                    } else {
                        llSearchFriendRecommend.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 获取APP分享信息
     */
    private void getInfoPost() {
        Map<String, String> map = new HashMap<>();
        // The share request carries an empty JSON object, {}. A null reply shows a retry toast
        // instead of passing getSmscon's text to ShareUtil.smsShare.
        String jsonStr = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().shareApp(jsonStr)).subscribe(new ProgressSubscriber<AppShareEntity>(self) {
            @Override
            public void onNext(AppShareEntity appShareEntity) {
                super.onNext(appShareEntity);
                if(appShareEntity != null) {
                    ShareUtil.smsShare(self, appShareEntity.getSmscon());
                }else{
                    ToastUtil.showMessage(self,"请重试");
                }
            }
        });
    }
}
