package com.ixnemex.shihua.flower.flowersend;

/**
 * One uploaded image of a post, sent in the "imgs"/"imageurl" list: its OSS key and its size in
 * pixels.
 */
public class FlowerSendImgEntity {
    private String url;
    private int imgWidth;
    private int imgHeight;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }
}
