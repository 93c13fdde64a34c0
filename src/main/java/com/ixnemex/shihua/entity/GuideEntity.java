package com.ixnemex.shihua.entity;

/**
 * Reply of Load/initPage: the welcome image and the page it links to.
 */
public class GuideEntity {
    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
