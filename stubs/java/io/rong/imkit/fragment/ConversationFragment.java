/**
 * Stand-in for the RongCloud IM SDK, which no registry serves: the chat area of a conversation
 * screen, plain views built in code: the target's portrait row (a tap goes to the
 * ConversationClickListener) and the plugin panel of the registered extension modules. The target
 * comes from the hosting Activity's Intent data (targetId, title query parameters).
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class ConversationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        Uri data = getActivity().getIntent().getData();
        final String targetId = data == null ? null : data.getQueryParameter("targetId");
        final String title = data == null ? null : data.getQueryParameter("title");
        TextView portrait = new TextView(inflater.getContext());
        portrait.setText(title);
        portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo userInfo = RongIM.getInstance().getUserInfo(targetId);
                if (userInfo == null) userInfo = new UserInfo(targetId, title, null);
                if (RongIM.getConversationClickListener() != null) {
                    RongIM.getConversationClickListener().onUserPortraitClick(getActivity(),
                            Conversation.ConversationType.PRIVATE, userInfo, targetId);
                }
            }
        });
        layout.addView(portrait);
        LinearLayout plugins = new LinearLayout(inflater.getContext());
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            for (IPluginModule plugin : module.getPluginModules(Conversation.ConversationType.PRIVATE)) {
                TextView item = new TextView(inflater.getContext());
                item.setText(plugin.obtainTitle(inflater.getContext()));
                plugins.addView(item);
            }
        }
        layout.addView(plugins);
        return layout;
    }
}
