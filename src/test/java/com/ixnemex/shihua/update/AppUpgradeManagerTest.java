package com.ixnemex.shihua.update;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.hc.base.util.SPHelper;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.mine.systemconfig.SystemConfigActivity;
import com.ixnemex.shihua.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings -> check for updates, against the stand-in's version: up to date, or a newer one to download or ignore. */
@RunWith(RobolectricTestRunner.class)
public class AppUpgradeManagerTest {

    private final StandInServer s = server();
    private SystemConfigActivity page;

    @Before
    public void setUp() {
        signOut();
        page = Robolectric.buildActivity(SystemConfigActivity.class).setup().get();
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES);
    }

    @After
    public void tearDown() {
        setVersion("1.0");
    }

    private void setVersion(String version) {
        synchronized (s.store) {
            s.store.data.getAsJsonObject("version").addProperty("version", version);
        }
    }

    /** Taps check for updates and waits for the offer of a newer version. */
    private UpdatePopWindow offer() {
        page.findViewById(R.id.ll_system_config_update).performClick();
        waitUntil("the update offer", () -> ShadowDialog.getLatestDialog() instanceof UpdatePopWindow
                && ShadowDialog.getLatestDialog().isShowing());
        return (UpdatePopWindow) ShadowDialog.getLatestDialog();
    }

    @Test
    public void sameVersionIsLatestANewerOneDownloadsOrIsIgnored() {
        page.findViewById(R.id.ll_system_config_update).performClick();
        waitUntil("the up-to-date toast", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        setVersion("1.1");
        Dialog pop = offer();
        assertEquals("发现新版本 1.1", ((TextView) pop.findViewById(R.id.tv_update_version)).getText().toString());
        pop.findViewById(R.id.tv_update_ok).performClick();
        // Robolectric's network is mobile data: the download waits for a yes.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDownloadManager dm = shadowOf((DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, dm.getRequestCount());
        DownloadManager.Request request = dm.getRequest(SPHelper.getLong(page, "download_task_id", -1));
        assertEquals("https://download.flowershare.example/apk/shihua.apk", shadowOf(request).getUri().toString());
        assertEquals("最新版本:1.1", shadowOf(request).getTitle().toString());

        offer().findViewById(R.id.tv_update_ignore).performClick();
        assertEquals("1.1", SPHelper.getString(page, "ignore_version_name"));
    }
}
