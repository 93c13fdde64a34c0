package com.ixnemex.shihua.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.mine.systemconfig.SystemConfigActivity;
import com.ixnemex.shihua.server.StandInServer;
import com.ixnemex.shihua.square.SquareDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.friends.Wechat;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Sharing the app from the settings (signed out), and a recognised flower from the square. */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilTest {

    private final StandInServer s = server();

    @Before
    public void setUp() {
        signOut();
    }

    private static void pick(String platform) {
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(panel).clickOnItem(Arrays.asList(shadowOf(panel).getItems()).indexOf(platform));
    }

    @Test
    public void theAppPanelSharesTheStandInsTextOnEachPlatform() {
        SystemConfigActivity page = Robolectric.buildActivity(SystemConfigActivity.class).setup().get();
        page.findViewById(R.id.ll_system_config_share_app).performClick();
        waitUntil("the share panel", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("[微信, 微信朋友圈, QQ, 短信]", Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
        pick("微信");
        HashMap<String, Object> wx = ShareSDK.getPlatform(Wechat.NAME).getShared();
        pick("短信");
        synchronized (s.store) {
            assertEquals(s.store.data.getAsJsonObject("app_share").get("url").getAsString(), wx.get("url"));
            assertEquals(s.store.data.getAsJsonObject("app_share").get("smscon").getAsString(),
                    ShareSDK.getPlatform(ShortMessage.NAME).getShared().get("text"));
        }
        assertEquals(Platform.SHARE_WEBPAGE, wx.get("shareType"));
        assertEquals("短信内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSquaresSheetSharesTheFlowersPage() {
        signIn("1002");
        SquareDetailActivity detail = Robolectric.buildActivity(SquareDetailActivity.class,
                new Intent().putExtra("data", "303").putExtra("data2", "u1002")).setup().get();
        waitUntil("detail", () -> "蝴蝶兰".equals(((TextView) detail.findViewById(R.id.tv_square_detail_name)).getText().toString()));
        detail.findViewById(R.id.tv_square_detail_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.ll_pop_flower_share_wechat).performClick();
        HashMap<String, Object> wx = ShareSDK.getPlatform(Wechat.NAME).getShared();
        assertEquals("https://m.flowershare.example/default.php/Home/Shihua/info?id=303", wx.get("url"));
        assertEquals("拍照即可识花，这是我识别的\"蝴蝶兰\",你也来试试吧~", wx.get("text"));
    }
}
