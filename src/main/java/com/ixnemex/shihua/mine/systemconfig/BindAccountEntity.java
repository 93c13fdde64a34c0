/*
 * Holds the bind status loaded for the account screen: the linked phone number and one int flag
 * for each of QQ, Sina Weibo and WeChat. The activity treats a flag of 1 as linked and sets it to
 * 0 after a successful unbind.
 */
package com.ixnemex.shihua.mine.systemconfig;

public class BindAccountEntity {
    /**
     * Null or empty means no phone is bound.
     */
    private String phone;
    private int id_qq;
    private int id_sina_weibo;
    private int id_wechat;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getId_qq() {
        return id_qq;
    }

    public void setId_qq(int id_qq) {
        this.id_qq = id_qq;
    }

    public int getId_sina_weibo() {
        return id_sina_weibo;
    }

    public void setId_sina_weibo(int id_sina_weibo) {
        this.id_sina_weibo = id_sina_weibo;
    }

    public int getId_wechat() {
        return id_wechat;
    }

    public void setId_wechat(int id_wechat) {
        this.id_wechat = id_wechat;
    }

    /**
     * Lists all four fields, with the phone in quotes, which is useful when logging a response.
     */
    @Override
    public String toString() {
        return "BindAccountEntity{" +
                "phone='" + phone + '\'' +
                ", id_qq=" + id_qq +
                ", id_sina_weibo=" + id_sina_weibo +
                ", id_wechat=" + id_wechat +
                '}';
    }
}
