/**
 * Stand-in for the RongCloud IM SDK, which no registry serves: connects locally with the token the
 * app fetches (the user id is the token less a leading "token-", the form the backend stand-in
 * answers), keeps the conversations started here, their pin state and unread counts, the
 * blacklist and the user-info cache in memory, tells the unread observers, and opens a private
 * chat through the app's conversation Intent
 * (rong://PACKAGE/conversation/private?targetId=ID&title=TITLE). Callbacks arrive on the main
 * thread, as the SDK's do.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static Context appContext;
    private static String currentUserId;
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;
    private static ConversationClickListener conversationClickListener;

    private final List<Conversation> conversations = new ArrayList<>();
    private final Set<String> blacklist = new HashSet<>();
    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> observers = new LinkedHashMap<>();
    /** The conversation lists shown, told when a user's info is cached (see {@link #watchUserInfo}). */
    private final Set<Runnable> userInfoWatchers = new LinkedHashSet<>();
    private boolean messageAttachedUserInfo;

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (token == null || token.isEmpty()) {
                    callback.onTokenIncorrect();
                    return;
                }
                // Any token that is not null or empty is accepted here, unlike the SDK, which
                // checks the token with the RongCloud server before it calls onSuccess.
                currentUserId = token.startsWith("token-") ? token.substring(6) : token;
                callback.onSuccess(currentUserId);
            }
        });
    }

    public void logout() {
        currentUserId = null;
        conversations.clear();
        blacklist.clear();
        userInfoCache.clear();
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        conversationClickListener = listener;
    }

    public static ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    /**
     * The flag is only stored here; nothing in this stub attaches the current user's info to
     * messages, as the SDK does when it is set.
     */
    public void setMessageAttachedUserInfo(boolean state) {
        messageAttachedUserInfo = state;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
        for (Runnable watcher : userInfoWatchers) {
            post(watcher);
        }
    }

    /** Stand-in hook (not SDK API): a shown conversation list redraws when a name becomes known. */
    public void watchUserInfo(Runnable watcher, boolean watch) {
        if (watch) {
            userInfoWatchers.add(watcher);
        } else {
            userInfoWatchers.remove(watcher);
        }
    }

    /** The cached user, else the provider's answer (cached when the provider was set so); may be null. */
    public UserInfo getUserInfo(String userId) {
        UserInfo userInfo = userInfoCache.get(userId);
        if (userInfo == null && userInfoProvider != null) {
            userInfo = userInfoProvider.getUserInfo(userId);
            if (userInfo != null && cacheUserInfo) {
                userInfoCache.put(userId, userInfo);
            }
        }
        return userInfo;
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        Conversation conversation = obtain(Conversation.ConversationType.PRIVATE, targetId);
        conversation.setConversationTitle(title);
        // Opening the chat reads it.
        if (conversation.getUnreadMessageCount() > 0) {
            conversation.setUnreadMessageCount(0);
            notifyUnread();
        }
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    /** A message arriving for this user: counted as unread unless the sender is blacklisted. */
    public void receiveMessage(Message message) {
        if (blacklist.contains(message.getTargetId())) {
            return;
        }
        Conversation conversation = obtain(message.getConversationType(), message.getTargetId());
        conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        notifyUnread();
    }

    public void getConversationList(final RongIMClient.ResultCallback<List<Conversation>> callback) {
        // Pinned conversations come first, then the rest. Each group keeps the order in which its
        // conversations were first created here, newest first. The SDK orders conversations by
        // their latest message instead, and here a message that arrives does not move its
        // conversation up.
        final List<Conversation> list = new ArrayList<>();
        for (Conversation conversation : conversations) {
            if (conversation.isTop()) list.add(conversation);
        }
        for (Conversation conversation : conversations) {
            if (!conversation.isTop()) list.add(conversation);
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(list);
            }
        });
    }

    public void getConversation(Conversation.ConversationType type, String targetId,
                                final RongIMClient.ResultCallback<Conversation> callback) {
        final Conversation conversation = find(type, targetId);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(conversation);
            }
        });
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                     RongIMClient.ResultCallback<Boolean> callback) {
        obtain(type, targetId).setTop(isTop);
        succeed(callback, true);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId,
                              RongIMClient.ResultCallback<Boolean> callback) {
        Conversation conversation = find(type, targetId);
        if (conversation != null && conversation.getUnreadMessageCount() > 0) {
            conversation.setUnreadMessageCount(0);
            notifyUnread();
        }
        succeed(callback, true);
    }

    public void getBlacklistStatus(String userId, RongIMClient.ResultCallback<RongIMClient.BlacklistStatus> callback) {
        succeed(callback, blacklist.contains(userId)
                ? RongIMClient.BlacklistStatus.IN_BLACK_LIST : RongIMClient.BlacklistStatus.NOT_IN_BLACK_LIST);
    }

    public void addToBlacklist(String userId, RongIMClient.OperationCallback callback) {
        // Blacklist changes stay in memory and always succeed here, unlike the SDK, which sends
        // them to the server and may report an error to the callback.
        blacklist.add(userId);
        succeed(callback);
    }

    public void removeFromBlacklist(String userId, RongIMClient.OperationCallback callback) {
        blacklist.remove(userId);
        succeed(callback);
    }

    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer,
                                                     Conversation.ConversationType... conversationTypes) {
        observers.put(observer, conversationTypes);
        tell(observer, conversationTypes);
    }

    private void notifyUnread() {
        for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> entry : observers.entrySet()) {
            tell(entry.getKey(), entry.getValue());
        }
    }

    private void tell(final IUnReadMessageObserver observer, Conversation.ConversationType[] types) {
        int count = 0;
        List<Conversation.ConversationType> typeList = Arrays.asList(types);
        for (Conversation conversation : conversations) {
            if (typeList.contains(conversation.getConversationType())) {
                count += conversation.getUnreadMessageCount();
            }
        }
        final int total = count;
        post(new Runnable() {
            @Override
            public void run() {
                observer.onCountChanged(total);
            }
        });
    }

    private Conversation find(Conversation.ConversationType type, String targetId) {
        for (Conversation conversation : conversations) {
            if (conversation.getConversationType() == type && conversation.getTargetId().equals(targetId)) {
                return conversation;
            }
        }
        return null;
    }

    private Conversation obtain(Conversation.ConversationType type, String targetId) {
        Conversation conversation = find(type, targetId);
        if (conversation == null) {
            conversation = new Conversation(type, targetId);
            conversations.add(0, conversation);
        }
        return conversation;
    }

    private static <T> void succeed(final RongIMClient.ResultCallback<T> callback, final T result) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    private static void succeed(final RongIMClient.OperationCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
