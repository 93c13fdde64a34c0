/*
 * Read-only note record made of scalar fields, a list of label strings and a list of ImagelistBean
 * pairs. All of it is filled by parsing and exposed through getters only.
 */
package com.ixnemex.shihua.mine.garden;

import java.util.List;

/** One note of a garden plant, with its labels and images. */
public class GardenMomentEntity {
    private String tid;
    private String ffgid;
    /**
     * An int flag, so it reads 0 when the reply omits it.
     */
    private int istoday;
    private String time;
    private String message;
    /**
     * tip and customtip are kept apart, the first as a list and the second as a single String;
     * either may be null if the reply omits it.
     */
    private List<String> tip;
    private String customtip;
    private List<ImagelistBean> imagelist;

    public String getTid() {
        return tid;
    }

    public String getFfgid() {
        return ffgid;
    }

    public int getIstoday() {
        return istoday;
    }

    public String getTime() {
        return time;
    }

    public String getMessage() {
        return message;
    }

    public List<String> getTip() {
        return tip;
    }

    public String getCustomtip() {
        return customtip;
    }

    public List<ImagelistBean> getImagelist() {
        return imagelist;
    }

    /**
     * Static nested holder of two Strings per image entry, both null when absent.
     */
    public static class ImagelistBean {
        private String imgori;
        private String imgthumb;

        public String getImgori() {
            return imgori;
        }

        public String getImgthumb() {
            return imgthumb;
        }
    }
}
