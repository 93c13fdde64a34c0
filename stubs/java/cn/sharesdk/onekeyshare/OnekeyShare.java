/**
 * Stand-in for ShareSDK's OnekeyShare module, which no registry serves: show() opens a plain list
 * dialog of the platforms not hidden, then the custom entries; picking a platform fills its
 * parameters through the customize callback and shares on it with the callback as listener;
 * picking a custom entry runs its click listener.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {
    private final List<String> hiddenPlatforms = new ArrayList<>();
    private final List<String> logoLabels = new ArrayList<>();
    private final List<View.OnClickListener> logoListeners = new ArrayList<>();
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    /**
     * This stub ignores the logo bitmap and lists only the label, whereas ShareSDK's OnekeyShare
     * shows the logo as the entry's icon.
     */
    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        logoLabels.add(label);
        logoListeners.add(listener);
    }

    public void addHiddenPlatform(String platform) {
        hiddenPlatforms.add(platform);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        final List<Platform> shown = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (String name : Arrays.asList(Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME, ShortMessage.NAME)) {
            if (!hiddenPlatforms.contains(name)) {
                shown.add(ShareSDK.getPlatform(name));
                labels.add(ShareSDK.getPlatform(name).getLabel());
            }
        }
        labels.addAll(logoLabels);
        new AlertDialog.Builder(context).setTitle("分享到")
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which >= shown.size()) {
                            logoListeners.get(which - shown.size()).onClick(null);
                            return;
                        }
                        Platform platform = shown.get(which);
                        Platform.ShareParams params = new Platform.ShareParams();
                        if (customizeCallback != null) {
                            customizeCallback.onShare(platform, params);
                        }
                        platform.setPlatformActionListener(callback);
                        platform.share(params);
                    }
                }).show();
    }
}
