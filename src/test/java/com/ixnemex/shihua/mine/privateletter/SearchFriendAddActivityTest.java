/*
 * Checks SearchFriendAddActivity's two outcomes for a searched mobile number. A number that
 * resolves to a user starts MomentsActivity for that user. An unknown number shows the invite row,
 * which sends an SMS through ShareSDK's short-message platform. A listener on that platform
 * captures the sent parameters so the test can compare them with the share text in the store's
 * data.
 */
package com.ixnemex.shihua.mine.privateletter;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.mine.moment.MomentsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.system.text.ShortMessage;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchFriendAddActivityTest {

    @Before
    public void setUp() {
        signOut();
    }

    /** A number found opens that user's page; an absent mobile number offers an SMS invite with the app's text. */
    @Test
    public void findOrInvite() {
        signIn("1001");
        SearchFriendAddActivity a = Robolectric.buildActivity(SearchFriendAddActivity.class).setup().get();
        EditText num = a.findViewById(R.id.et_search_friend_num);
        // This number is expected to resolve to user 1002.
        num.setText("13800000002");
        num.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // peekNextStartedActivity leaves the intent queued, so it can be checked here and then
        // consumed by getNextStartedActivity.
        waitUntil("1002's page", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MomentsActivity.class.getName(), shadowOf(a).peekNextStartedActivity().getComponent().getClassName());
        assertEquals("1002", shadowOf(a).getNextStartedActivity().getStringExtra("data"));

        // This number is expected to match no user, which shows the invite row instead of opening
        // a page.
        num.setText("13912345678");
        num.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the invite", () -> a.findViewById(R.id.ll_search_friend_recommend).getVisibility() == View.VISIBLE);
        final Map<String, Object> sent = new HashMap<>();
        // The listener copies the share's parameters into the map, so a non-empty map means the
        // SMS share completed.
        ShareSDK.getPlatform(ShortMessage.NAME).setPlatformActionListener(new PlatformActionListener() {
            public void onComplete(Platform p, int action, HashMap<String, Object> params) {
                sent.putAll(params);
            }

            public void onError(Platform p, int action, Throwable t) {
            }

            public void onCancel(Platform p, int action) {
            }
        });
        a.findViewById(R.id.ll_search_friend_recommend).performClick();
        waitUntil("the SMS", () -> !sent.isEmpty());
        // The sent values must include the smscon text from the store's app_share object.
        assertTrue(sent.containsValue(server().store.data.getAsJsonObject("app_share").get("smscon").getAsString()));
    }
}
