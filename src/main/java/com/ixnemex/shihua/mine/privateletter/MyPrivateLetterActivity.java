/*
 * Shows the user's chat conversations in an embedded RongIM ConversationListFragment and offers
 * links to other screens. onCreate sets the layout, binds the views, colors the status bar and
 * calls initView. initView makes this activity the click listener for the header controls and for
 * the three rows of a popup layout, requests the chat token, and gives the fragment a rong URI
 * that sets how each conversation type is grouped. The add icon shows the popup in a dialog
 * created on first use. Each popup row closes the dialog and opens another activity.
 */
package com.ixnemex.shihua.mine.privateletter;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.knowledge.floweridentifiy.FlowerIdentificationActivity;
import com.ixnemex.shihua.rongim.RongIMLogin;
import com.ixnemex.shihua.utils.SwipeBackFragmentActivity;
import com.ixnemex.shihua.utils.statusbar.StatusBarUtil;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

/**
 * 我的私信的界面
 */
public class MyPrivateLetterActivity extends SwipeBackFragmentActivity implements View.OnClickListener {


    @Bind(R.id.iv_private_letter_back)
    ImageView ivPrivateLetterBack;
    @Bind(R.id.iv_private_letter_add)
    ImageView ivPrivateLetterAdd;
    private MyPrivateLetterActivity self;
    /**
     * Popup content, inflated once in initView and reused as the dialog's content view.
     */
    private View pop_view;
    private LinearLayout ll_pop_private_letter_add;
    private LinearLayout ll_pop_private_letter_iden;
    private LinearLayout ll_pop_private_letter_start;
    /**
     * Created on the first tap of the add icon and reused after that.
     */
    private Dialog dialog;
    private ConversationListFragment conversationlist;
    private Uri uri;
    @Bind(R.id.rl_private_letter_search)
    RelativeLayout rlPrivateLetterSearch;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_private_letter);
        ButterKnife.bind(this);
        self = this;
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setStatusBarColor(this, this.getResources().getColor(R.color.bk_w), true);

        initView();

    }


    //控件赋值
    public void initView() throws NullPointerException {
        // A single onClick handles all six clickable views by switching on the view id.
        ivPrivateLetterBack.setOnClickListener(this);
        ivPrivateLetterAdd.setOnClickListener(this);
        rlPrivateLetterSearch.setOnClickListener(this);

        pop_view = LayoutInflater.from(this).inflate(R.layout.pop_private_letter, null);
        ll_pop_private_letter_add = (LinearLayout) pop_view.findViewById(R.id.ll_pop_private_letter_add);
        ll_pop_private_letter_iden = (LinearLayout) pop_view.findViewById(R.id.ll_pop_private_letter_iden);
        ll_pop_private_letter_start = (LinearLayout) pop_view.findViewById(R.id.ll_pop_private_letter_start);

        ll_pop_private_letter_add.setOnClickListener(this);
        ll_pop_private_letter_iden.setOnClickListener(this);
        ll_pop_private_letter_start.setOnClickListener(this);

        // A tap on the popup's background, outside its rows, closes the dialog.
        pop_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popDismiss();
            }
        });

        RongIMLogin.getToken(this);


        // The fragment is declared in the layout under R.id.conversationlist, so it can be found
        // right after setContentView.
        conversationlist = (ConversationListFragment) getSupportFragmentManager().findFragmentById(R.id.conversationlist);

        // The host is this app's package name, and each query parameter names a conversation type
        // and sets whether its conversations are grouped.
        uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")//设置会话列表界面，本例集成到Fragment中
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//设置公共账号会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//设置应用公众服务会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//设置系统会话聚合显示
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "true")//设置讨论组会话聚合显示
                .build();
        conversationlist.setUri(uri);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_private_letter_back:
                finish();
                break;
            case R.id.iv_private_letter_add:
                // The dialog is built once; later taps reuse it with pop_view as its content,
                // shown at the top of the window.
                if (dialog == null) {
                    dialog = new Dialog(self, R.style.dialog_list);
                    dialog.setContentView(pop_view);
                    Window window = dialog.getWindow();
                    window.setGravity(Gravity.TOP);
                }
                dialog.show();
                break;
            case R.id.ll_pop_private_letter_add:
                // The dialog is closed first so the popup is not still open when the user comes
                // back.
                popDismiss();
                Intent intent_add = new Intent(self, AddFriendsActivity.class);
                startActivity(intent_add);
                break;
            case R.id.ll_pop_private_letter_iden:
                popDismiss();
                Intent intent_identifiy = new Intent(self, FlowerIdentificationActivity.class);
                startActivity(intent_identifiy);
                break;
            case R.id.ll_pop_private_letter_start:
                popDismiss();
                Intent intent_start = new Intent(self, StartChatActivity.class);
                startActivity(intent_start);
                break;
            case R.id.rl_private_letter_search:
                Intent intent_search = new Intent(self, SearchChatActivity.class);
                startActivity(intent_search);
                break;
        }
    }

    private void popDismiss() {
        // Only reached once the dialog exists, because every caller is a popup view that can be
        // tapped only after the dialog has shown it.
        if (dialog.isShowing()) dialog.dismiss();
    }
}
