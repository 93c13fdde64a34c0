/**
 * Stand-in for ShareSDK's WeChat utilities, which no registry serves: the Activity WeChat opens to
 * hand the app a message. No WeChat runs here: an Intent carrying the String extra "extInfo" stands
 * for an app-extend message with that extInfo and is passed to onShowMessageFromWXReq.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String extInfo = getIntent().getStringExtra("extInfo");
        if (extInfo != null) {
            WXAppExtendObject appExtendObject = new WXAppExtendObject();
            appExtendObject.extInfo = extInfo;
            onShowMessageFromWXReq(new WXMediaMessage(appExtendObject));
        }
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
