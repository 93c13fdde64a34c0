package com.ixnemex.shihua.community.communitydetail;

/** A post's hot and digest flags, and the status of a change to them (1 = done). */
public class CommunityManagerStatusEntity {
    private int ishot;
    private int digest;
    private int status;

    public int getIshot() {
        return ishot;
    }

    public int getDigest() {
        return digest;
    }

    public int getStatus() {
        return status;
    }
}
