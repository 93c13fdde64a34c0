/**
 * Stand-in for the RongCloud IM SDK, which no registry serves: lists the conversations kept by the
 * RongIM stand-in (pinned first, with unread counts) as plain rows built in code; the types listed
 * are those named in the Uri's query; a row shows the user's name once it is cached; tapping a row
 * opens that private chat.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class ConversationListFragment extends Fragment {
    private Uri uri;
    private LinearLayout list;
    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            if (list != null) refresh();
        }
    };

    public void setUri(Uri uri) {
        this.uri = uri;
        if (list != null) refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);
        RongIM.getInstance().watchUserInfo(redraw, true);
        return scrollView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RongIM.getInstance().watchUserInfo(redraw, false);
        list = null;
    }

    private void refresh() {
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (list == null || getActivity() == null) return;
                list.removeAllViews();
                int pad = (int) (16 * getResources().getDisplayMetrics().density);
                for (final Conversation conversation : conversations) {
                    // Only whether the type's query parameter is present counts here, and a null
                    // Uri lists every type; the SDK also reads that parameter's value, "true" or
                    // "false", as whether conversations of that type are grouped into one row.
                    if (uri != null && uri.getQueryParameter(conversation.getConversationType().getName()) == null) {
                        continue;
                    }
                    UserInfo userInfo = RongIM.getInstance().getUserInfo(conversation.getTargetId());
                    String name = userInfo != null ? userInfo.getName() : conversation.getConversationTitle();
                    final String title = name != null ? name : conversation.getTargetId();
                    TextView row = new TextView(getActivity());
                    row.setPadding(pad, pad, pad, pad);
                    int unread = conversation.getUnreadMessageCount();
                    row.setText((conversation.isTop() ? "[置顶] " : "") + title + (unread > 0 ? "  (" + unread + ")" : ""));
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Every row opens a private chat, whatever the conversation's type;
                            // the SDK opens each conversation in its own type.
                            RongIM.getInstance().startPrivateChat(getActivity(), conversation.getTargetId(), title);
                        }
                    });
                    list.addView(row);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }
}
