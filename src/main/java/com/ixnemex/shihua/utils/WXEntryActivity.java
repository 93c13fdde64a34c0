/*
 * Handles messages opened from WeChat through ShareSDK's handler activity. An app-extend message
 * has its extInfo wrapped in a PushEntity of type "88", which Gson serializes into the "data"
 * extra for MainActivity before this activity finishes.
 */
package com.ixnemex.shihua.utils;

import android.content.Intent;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.google.gson.Gson;
import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.entity.PushEntity;

public class WXEntryActivity extends WechatHandlerActivity {
    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        super.onShowMessageFromWXReq(msg);
        // Any other message gets only the superclass handling, and this activity stays open.
        if (msg != null && msg.mediaObject != null && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject appInfo = (WXAppExtendObject) msg.mediaObject;
            String url = appInfo.extInfo;
            Intent intent = new Intent(this, MainActivity.class);
            PushEntity entity = new PushEntity();
            entity.setType("88");
            entity.setXiaochengxu(url);
            intent.putExtra("data", new Gson().toJson(entity));
            startActivity(intent);
            finish();
        }
    }
}
