package com.ixnemex.shihua.unread;

/**
 * The unread counts: new replies in the community (bbs) and the flower feed (ffg), with the last
 * replier's avatar, and system messages.
 */
public class UnreadEntity {
    private int bbs_self;
    private String bbs_avatar;
    private int ffg_self;
    private String ffg_avatar;
    private int sysmsgcount;

    public int getBbs_self() {
        return bbs_self;
    }

    public String getBbs_avatar() {
        return bbs_avatar;
    }

    public int getFfg_self() {
        return ffg_self;
    }

    public String getFfg_avatar() {
        return ffg_avatar;
    }

    public int getSysmsgcount() {
        return sysmsgcount;
    }

    public void setSysmsgcount(int sysmsgcount) {
        this.sysmsgcount = sysmsgcount;
    }
}
