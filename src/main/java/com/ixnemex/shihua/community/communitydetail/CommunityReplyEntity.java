package com.ixnemex.shihua.community.communitydetail;

/** The quoted reply shown above a reply; img is a single URL or null. */
public class CommunityReplyEntity {
    private String pubtime;
    private String pubmsg;
    private String img;

    public String getPubtime() {
        return pubtime;
    }

    public String getPubmsg() {
        return pubmsg;
    }

    public String getImg() {
        return img;
    }
}
