package com.ixnemex.shihua.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.shihua.flower.FlowerDetailActivity;
import com.ixnemex.shihua.knowledge.knowledgedetail.KnowledgeDetailActivity;
import com.ixnemex.shihua.server.StandInServer;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Scanner;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share sheet of a flower post, a community post and an article: a share earns points once a post. */
@RunWith(RobolectricTestRunner.class)
public class PopShareTest {

    private final StandInServer s = server();

    @Before
    public void setUp() {
        signOut();
        signIn("1002");
    }

    private int points() {
        synchronized (s.store) {
            return Integer.parseInt(s.store.users.get("1002").get("jifen").getAsString());
        }
    }

    /** Opens the page, waits for its share content, taps share and then the row. */
    private Activity share(Class<? extends Activity> page, Intent intent, int shareButton, int row) {
        ShadowToast.reset();
        Activity a = Robolectric.buildActivity(page, intent).setup().get();
        PopupWindow[] sheet = new PopupWindow[1];
        waitUntil("the share sheet", () -> {
            a.findViewById(shareButton).performClick();
            sheet[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return sheet[0] != null && sheet[0].isShowing();
        });
        sheet[0].getContentView().findViewById(row).performClick();
        return a;
    }

    @Test
    public void eachRowSharesAndASharedPostEarnsPointsOnce() throws IOException {
        int before = points();
        Intent flower = new Intent().putExtra("data", "502");
        share(FlowerDetailActivity.class, flower, R.id.iv_flower_detail_share, R.id.ll_pop_flower_share_wechat);
        waitUntil("the points toast", () -> "分享 +2积分".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 2, points());
        HashMap<String, Object> card = ShareSDK.getPlatform(Wechat.NAME).getShared();
        assertEquals(Platform.SHARE_WEBPAGE, card.get("shareType"));
        assertTrue(String.valueOf(card.get("url")).endsWith("share/flower?tid=502"));

        share(FlowerDetailActivity.class, flower, R.id.iv_flower_detail_share, R.id.ll_pop_flower_share_quan);
        waitUntil("the plain toast", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        Activity a = share(FlowerDetailActivity.class, flower, R.id.iv_flower_detail_share, R.id.ll_pop_flower_share_link);
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getText().toString().endsWith("share/flower?tid=502"));

        share(CommunityDetailActivity.class, new Intent().putExtra("data", "802"), R.id.iv_community_detail_share, R.id.ll_pop_flower_share_qq);
        waitUntil("points for the community post", () -> points() == before + 4);
        share(KnowledgeDetailActivity.class, new Intent().putExtra("data", "104").putExtra("data2", false),
                R.id.right_image_include, R.id.ll_pop_flower_share_quan);
        waitUntil("points for the article", () -> ShadowToast.showedToast("分享 +2积分"));
        String link = ShareSDK.getPlatform(WechatMoments.NAME).getShared().get("url").toString();
        assertTrue(link.startsWith(s.baseUrl()));
        try (Scanner page = new Scanner(new URL(link).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("<h1>月季黑斑病的防治</h1>"));
        }
    }
}
