/*
 * Wraps ShareSDK to share content to QQ, WeChat friends, WeChat Moments, Weibo or SMS, or to copy
 * a link to the clipboard. normalShare and shareApp open the OnekeyShare panel, and once the user
 * picks a platform they fill in per-platform parameters in a customize callback. onlyShare and
 * inviteUsers skip the panel and send straight to the one platform chosen by a channel number.
 * After some completed shares, fenxiang_jifen posts the user id, style and article id to the
 * server and shows a toast built from the reply. A WeChat friend share becomes a mini-program card
 * when a path is given, and a web page card otherwise.
 */
package com.ixnemex.shihua.utils;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.hc.base.util.ToastUtil;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.mine.integral.IntegralEntity;

import java.util.HashMap;
import java.util.Map;

public class ShareUtil {

    /**
     * @param style       社区文章
     * @param img         分享头像
     * @param title       分享标题
     * @param message     分享内容
     * @param url         分享链接
     * @param path        小程序路径  null不调用小程序
     */
    public static void normalShare(final int style, final String article_id, final Context context, final String img, final String title, final String message, final String url, final String path) {
        final OnekeyShare onekeyShare = new OnekeyShare();
        // This bitmap becomes an extra "link" button in the panel. Tapping it only copies url to
        // the clipboard and shows a toast; it sends nothing to any platform and reports nothing.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.umsocial_default);
        onekeyShare.setCustomerLogo(bitmap, "链接", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                cmb.setText(url);
                ToastUtil.showMessage(context, "已复制到粘贴板");
            }
        });
        // Weibo, QZone and SMS are hidden, so the panel offers only QQ, WeChat friends and
        // Moments, plus the link button.
        onekeyShare.addHiddenPlatform(SinaWeibo.NAME);
        onekeyShare.addHiddenPlatform(QZone.NAME);
        onekeyShare.addHiddenPlatform(ShortMessage.NAME);
        // This runs after the user picks a platform and before sending, so the same img, title,
        // message and url can be shaped per platform. Any platform not matched below gets no
        // parameters from here.
        onekeyShare.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (Wechat.NAME.equals(platform.getName())) {
                    //小程序
                    if (path != null) {
                        // Both WeChat branches set the same url, title, text and image. Only the
                        // share type and the mini-program user name and path differ between them.
                        paramsToShare.setShareType(Platform.SHARE_WXMINIPROGRAM);
                        paramsToShare.setWxUserName("YOUR_WX_MINIPROGRAM_ID");
                        paramsToShare.setWxPath(path);

                        paramsToShare.setUrl(url);
                        paramsToShare.setTitle(title);
                        paramsToShare.setText(message);
                        paramsToShare.setImageUrl(img);
                    }
                    //好友
                    else {
                        paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                        paramsToShare.setUrl(url);
                        paramsToShare.setTitle(title);
                        paramsToShare.setText(message);
                        paramsToShare.setImageUrl(img);
                    }

                } else if (WechatMoments.NAME.equals(platform.getName())) {
                    //朋友圈里面分享仅支持图文和图片
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    // Moments always gets a web page card, even when a mini-program path was
                    // given.
                    paramsToShare.setUrl(url);
                    paramsToShare.setTitle(title);
                    paramsToShare.setText(message);
                    paramsToShare.setImageUrl(img);
                } else if (QQ.NAME.equals(platform.getName())) {
                    // QQ takes the link through setTitleUrl instead of setUrl, and no share type
                    // is set.
                    paramsToShare.setTitle(title);
                    paramsToShare.setTitleUrl(url);
                    paramsToShare.setText(message);
                    paramsToShare.setImageUrl(img);
                }
            }
        });

        // Only completed shares to QQ, WeChat or Moments by a logged-in user are reported to the
        // server. Errors and cancels are ignored.
        onekeyShare.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (QQ.NAME.equals(platform.getName()) || Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName())) {
                    if (UserUtil.getLoginStatus()) {
                        // article_id must parse as an int, or fenxiang_jifen throws
                        // NumberFormatException.
                        fenxiang_jifen(context, style, article_id);
                    }
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        // Everything above must be configured before show, because the panel reads the settings
        // when it opens.
        onekeyShare.show(context);
    }


    /**
     * 直接分享（分享的channel，分享的文件图片等）
     * @param style 分享的类型 社区文章
     * @param tid 文章id
     * @param shareChannel 分享渠道 1 QQ 2 微信 3 朋友圈 4 复制链接 5 微博
     * @param context
     * @param imageUrl
     * @param title
     * @param text
     * @param url
     */
    public static void onlyShare(final int style, final String tid, int shareChannel, final Context context, String imageUrl, String title, String text, String url, String extra) {
        // The path depends on style. Style 1 picks the bbs detail page, style 2 leaves it null,
        // and any other style picks the quan detail page. In both pages tid is appended as a query
        // value.
        String path=null;
        if(style==1){
            //问问
            path="pages/tab-page/tab-bbs/tiezi_detail/tiezi_detail?tid="+tid;
        }else if(style!=2){
            //华羡圈
            path="pages/tab-page/tab-quan/huaxian-detail/huaxian-detail?tid="+tid;
        }

        // One ShareParams object is filled for the chosen channel. Channels 1 to 5 are handled,
        // and any other number does nothing.
        Platform.ShareParams sp = new Platform.ShareParams();
        Platform plat;
        switch (shareChannel) {
            case 1:
                sp.setTitle(title);
                sp.setTitleUrl(url);
                sp.setText(text);
                sp.setImageUrl(imageUrl);
                plat = ShareSDK.getPlatform(QQ.NAME);
                // The QQ listener reports every completed share through fenxiang_jifen, with no
                // login check. Error and cancel do nothing.
                plat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap hashMap) {
                        fenxiang_jifen(context, style, tid);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
                plat.share(sp);
                break;
            case 2:
                // Here a WeChat friend share always uses a web page card; no mini-program path is
                // applied.
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setUrl(url);
                sp.setTitle(title);
                sp.setText(text);
                sp.setImageUrl(imageUrl);
                plat = ShareSDK.getPlatform(Wechat.NAME);
                // Like QQ, a completed WeChat share is reported with the same style and tid.
                plat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap hashMap) {
                        fenxiang_jifen(context, style, tid);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
                plat.share(sp);
                break;
            case 3:
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setUrl(url);
                sp.setTitle(title);
                sp.setText(text);
                sp.setImageUrl(imageUrl);
                plat = ShareSDK.getPlatform(WechatMoments.NAME);
                // A completed Moments share is reported the same way.
                plat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap hashMap) {
                        fenxiang_jifen(context, style, tid);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
                plat.share(sp);
                break;
            case 4:
                // Copying the link uses no platform and reports nothing to the server.
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                cmb.setText(url);
                ToastUtil.showMessage(context, "已复制到粘贴板");
                break;
            case 5:
                // Weibo gets the link inside the text, after a space: text "Hi" with url "u" gives
                // "Hi u". No listener is set, so Weibo shares are never reported.
                sp.setText(text + " " + url);
                sp.setImageUrl(imageUrl);
                plat = ShareSDK.getPlatform(SinaWeibo.NAME);
                plat.share(sp);
                break;
        }
    }

    /**
     * 直接分享（分享的channel，分享的文件图片等）
     * @param shareChannel 分享渠道 1 QQ 2 微信 3 朋友圈 4 复制链接
     * @param context
     * @param imageUrl
     * @param title
     * @param text
     * @param url
     */
    public static void onlyShare(int shareChannel, Context context, String imageUrl, String title, String text, String url) {

        // This matches channels 1 to 4 of the other onlyShare, but it sets no action listeners and
        // has no Weibo channel. Nothing is reported to the server, and other numbers do nothing.
        Platform.ShareParams sp = new Platform.ShareParams();
        Platform plat;
        switch (shareChannel) {
            case 1:
                sp.setTitle(title);
                sp.setTitleUrl(url);
                sp.setText(text);
                sp.setImageUrl(imageUrl);
                plat = ShareSDK.getPlatform(QQ.NAME);
                plat.share(sp);
                break;
            case 2:
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setUrl(url);
                sp.setTitle(title);
                sp.setText(text);
                sp.setImageUrl(imageUrl);
                plat = ShareSDK.getPlatform(Wechat.NAME);
                plat.share(sp);
                break;
            case 3:
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setUrl(url);
                sp.setTitle(title);
                sp.setText(text);
                sp.setImageUrl(imageUrl);
                plat = ShareSDK.getPlatform(WechatMoments.NAME);
                plat.share(sp);
                break;
            case 4:
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                cmb.setText(url);
                ToastUtil.showMessage(context, "已复制到粘贴板");
                break;
        }
    }


    public static void shareApp(final Context context, final String img, final String title, final String message, final String url, final String duanxin, final String path) {
        // Panel for sharing the app itself. Only Weibo and QZone are hidden, so SMS appears and
        // gets duanxin as its text. There is no link button and no completion callback, so nothing
        // is reported.
        OnekeyShare onekeyShare = new OnekeyShare();
        //一键分享中隐藏需要去掉的分享平台
        onekeyShare.addHiddenPlatform(SinaWeibo.NAME);
        onekeyShare.addHiddenPlatform(QZone.NAME);
        onekeyShare.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (ShortMessage.NAME.equals(platform.getName())) {
                    // SMS gets only the text. The image, title and url are not set for it.
                    paramsToShare.setText(duanxin);
                    // This toast appears as soon as SMS is picked, before the message is sent.
                    Toast.makeText(context, "短信内容", Toast.LENGTH_SHORT).show();
                } else if (Wechat.NAME.equals(platform.getName())) {
                    //小程序
                    if (path != null) {
                        paramsToShare.setShareType(Platform.SHARE_WXMINIPROGRAM);
                        paramsToShare.setWxUserName("YOUR_WX_MINIPROGRAM_ID");
                        paramsToShare.setWxPath(path);

                        paramsToShare.setUrl(url);
                        paramsToShare.setTitle(title);
                        paramsToShare.setText(message);
                        paramsToShare.setImageUrl(img);
                    }
                    //好友
                    else {
                        paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                        paramsToShare.setUrl(url);
                        paramsToShare.setTitle(title);
                        paramsToShare.setText(message);
                        paramsToShare.setImageUrl(img);
                    }
                } else if (WechatMoments.NAME.equals(platform.getName())) {
                    //朋友圈里面分享仅支持图文和图片
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setUrl(url);
                    paramsToShare.setTitle(title);
                    paramsToShare.setText(message);
                    paramsToShare.setImageUrl(img);
                } else if (QQ.NAME.equals(platform.getName())) {

                    paramsToShare.setTitle(title);
                    paramsToShare.setTitleUrl(url);
                    paramsToShare.setText(message);
                    paramsToShare.setImageUrl(img);
                }
            }
        });
        onekeyShare.show(context);
    }

    /**
     * 短信分享
     *
     * @param context
     * @param str
     */
    public static void smsShare(Context context, String str) {
        // Sends str straight through the SMS platform, with no panel and no listener.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(str);
        Platform plat = ShareSDK.getPlatform(ShortMessage.NAME);
        plat.share(sp);
    }

    public static void inviteUsers(int shareChannel, Context context, String imageUrl, String title, String text, String url, String path) {
        // Only channels 1 to 3 are handled, and there are no listeners, so invites are never
        // reported. Any other channel number does nothing.
        Platform.ShareParams sp = new Platform.ShareParams();
        Platform plat;
        switch (shareChannel) {
            case 1:
                sp.setTitle(title);
                sp.setTitleUrl(url);
                sp.setText(text);
                sp.setImageUrl(imageUrl);
                plat = ShareSDK.getPlatform(QQ.NAME);
                plat.share(sp);
                break;
            case 2:
                // As in normalShare, a non-null path turns the WeChat friend share into a
                // mini-program card, and null gives a web page card.
                if (path != null) {
                    sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
                    sp.setWxUserName("YOUR_WX_MINIPROGRAM_ID");
                    sp.setWxPath(path);

                    sp.setUrl(url);
                    sp.setTitle(title);
                    sp.setText(text);
                    sp.setImageUrl(imageUrl);
                }
                //好友
                else {
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setUrl(url);
                    sp.setTitle(title);
                    sp.setText(text);
                    sp.setImageUrl(imageUrl);
                }
                plat = ShareSDK.getPlatform(Wechat.NAME);
                plat.share(sp);
                break;
            case 3:
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setUrl(url);
                sp.setTitle(title);
                sp.setText(text);
                sp.setImageUrl(imageUrl);
                plat = ShareSDK.getPlatform(WechatMoments.NAME);
                plat.share(sp);
                break;
        }
    }

    public static void fenxiang_jifen(final Context context, int style, String tid) {
        // Builds a JSON body {uid, stype, tid} with the shared Gson instance and sends it through
        // shareIntegration. The reply is received with a ProgressSubscriber bound to context.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("stype", style);
        // tid is sent as a number. A null or non-numeric tid throws NumberFormatException before
        // any request is made.
        map.put("tid", Integer.parseInt(tid));
        String jsonStr = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().shareIntegration(jsonStr))
                .subscribe(new ProgressSubscriber<IntegralEntity>(context) {
                    @Override
                    public void onNext(IntegralEntity model) {
                        super.onNext(model);
                        // A null reply shows no toast at all.
                        if (model != null) {
                            // The points toast, with name and jifen, is shown only when current,
                            // name and total are all non-empty. Otherwise a plain success toast is
                            // shown.
                            if (model.getCurrent() != null && !model.getCurrent().isEmpty() && model.getName() != null && !model.getName().isEmpty() && model.getTotal() != null && !model.getTotal().isEmpty()) {
                                ToastUtil.showMessageBottom(context, model.getName(), model.getJifen());
                            } else {
                                ToastUtil.showMessage(context, "分享成功");
                            }
                        }
                    }
                });
    }
}
