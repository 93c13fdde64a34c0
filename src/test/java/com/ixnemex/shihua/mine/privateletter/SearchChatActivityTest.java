package com.ixnemex.shihua.mine.privateletter;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.server.Store;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchChatActivityTest {

    @Before
    public void setUp() {
        signOut();
        synchronized (server().store) {
            server().store.follows.clear();
            Store.of(server().store.follows, "1001").add("1002");
        }
    }

    /** 1001 searches friends by a part of the name and opens the chat with the match; no match says so, also after a match. */
    @Test
    public void searchAndChat() {
        signIn("1001");
        SearchChatActivity a = Robolectric.buildActivity(SearchChatActivity.class).setup().get();
        EditText et = a.findViewById(R.id.et_search_chat);
        et.setText("玫瑰");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("no match", () -> texts(a.getWindow().getDecorView()).contains("没有搜索到相关联系人"));
        et.setText("兰花");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = a.findViewById(R.id.lv_search_chat_list);
        waitUntil("the match", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        assertEquals("1002", shadowOf(a).getNextStartedActivity().getData().getQueryParameter("targetId"));
        // The tapped friend's info doesn't answer for other users.
        UserInfo other = RongIM.getInstance().getUserInfo("1003");
        assertTrue(other == null || "1003".equals(other.getUserId()));
        // A keyword that matches no one after one that did drops the earlier match.
        et.setText("玫瑰");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("no match again", () -> texts(a.getWindow().getDecorView()).contains("没有搜索到相关联系人"));
        assertEquals(0, list.getAdapter().getCount());
    }
}
