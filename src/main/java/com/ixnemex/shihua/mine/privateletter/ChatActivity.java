/*
 * Shows a one-to-one chat screen whose partner id and title come from the query parameters of the
 * launching Intent's data URI. On opening, and again whenever the top overlay is tapped, it asks
 * the server whether this user may chat with that partner and shows or hides the overlay to match.
 * The settings text and the partner's avatar both open ProfileActivity with request code 11, and a
 * non-empty "data" extra returned from it replaces the title. The avatar click listener is
 * registered with RongIM only while the screen is resumed.
 */
package com.ixnemex.shihua.mine.privateletter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.utils.SwipeBackFragmentActivity;
import com.ixnemex.shihua.utils.statusbar.StatusBarUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class ChatActivity extends SwipeBackFragmentActivity {
    @Bind(R.id.iv_chat_back)
    ImageView ivChatBack;
    @Bind(R.id.tv_chat_config)
    TextView tvChatConfig;
    @Bind(R.id.tv_chat_title)
    TextView tvChatTitle;
    @Bind(R.id.view_top)
    ImageView viewTop;
    private String uid;
    private String title;
    private SwipeBackLayout mSwipeBackLayout;
    private ChatActivity self;
    private RongIM.ConversationClickListener clickListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        self = this;
        // Makes the root view fit the system windows so content sits below the status bar, which
        // is then coloured to match the header.
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        //设置状态栏颜色
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.bk_w), true);
        initView();
    }

    public void initView() throws NullPointerException {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Intent intent = getIntent();
        // Both values come from the data URI's query parameters, and a missing parameter yields
        // null; uid is used later as the partner id for the server check and the profile screen.
        title = intent.getData().getQueryParameter("title");
        uid = intent.getData().getQueryParameter("targetId");
        tvChatTitle.setText(title);
        //头像点击
        clickListener = new RongIM.ConversationClickListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
                // Tapping one's own avatar does nothing. Tapping any other avatar opens the
                // profile of the conversation partner uid rather than userInfo's id. Returning
                // true in both cases stops RongIM's default avatar handling.
                if (!userInfo.getUserId().equals(UserUtil.getUserID())) {
                    Intent intent = new Intent(self, ProfileActivity.class);
                    intent.putExtra("data", uid);
                    intent.putExtra("data2", title);
                    startActivityForResult(intent, 11);
                }
                return true;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
                // Returning false leaves these events to RongIM's default handling.
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }
        };
        // Runs the chat-permission check once when the screen is set up.
        checkChatPost(uid,title);
    }

    @OnClick({R.id.iv_chat_back, R.id.tv_chat_config,R.id.view_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_chat_back:
                finish();
                break;
            case R.id.tv_chat_config:
                Intent intent = new Intent(this, ProfileActivity.class);
                intent.putExtra("data", uid);
                intent.putExtra("data2", title);
                startActivityForResult(intent, 11);
                break;
            // Tapping the overlay repeats the server check, so the overlay hides itself once
            // chatting is allowed.
            case R.id.view_top:
                checkChatPost(uid,title);
                break;
        }
    }
    private void checkChatPost(String uid, String title) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("fid", uid);
        String jsonRequest = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().checkChat(jsonRequest)).subscribe(new ProgressSubscriber<ResultEntity>(self) {
            @Override
            public void onNext(ResultEntity entity) {
                super.onNext(entity);
                // Status 1 hides the overlay; status 0 shows it and displays the server's message;
                // any other status leaves it as it is.
                if (entity.getStatus() == 1) {
                    viewTop.setVisibility(View.GONE);
                } else if(entity.getStatus() == 0){
                    viewTop.setVisibility(View.VISIBLE);
                    ToastUtil.showMessage(self,entity.getMsg());
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 11 is handled, and only with RESULT_OK; an empty returned name keeps the
        // current title.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 11:
                    String reName = data.getStringExtra("data");
                    if (!reName.isEmpty()) tvChatTitle.setText(reName);
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set here and cleared in onPause, so RongIM's global avatar callback
        // points to this screen only while it is in front.
        RongIM.setConversationClickListener(clickListener);
    }

    @Override
    protected void onPause() {
        RongIM.setConversationClickListener(null);
        super.onPause();
    }

}
