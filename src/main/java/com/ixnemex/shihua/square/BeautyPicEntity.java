/*
 * Holds the shareimg URL from the picture reply, which BeautyPicActivity displays and saves.
 */
package com.ixnemex.shihua.square;

/**
 * 美图对应的实体
 */

public class BeautyPicEntity {
    private String shareimg;

    public String getShareimg() {
        return shareimg;
    }

    public void setShareimg(String shareimg) {
        this.shareimg = shareimg;
    }
}
