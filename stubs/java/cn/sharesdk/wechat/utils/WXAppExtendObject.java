/** Stand-in for ShareSDK's WeChat utilities, which no registry serves: the app-extend content of a WeChat message (extInfo). */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
