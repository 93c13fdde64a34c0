/*
 * Holds one channel's values in private fields that are reached through getters and setters, with
 * no other logic. Its nested FlagBean carries a key and a name for each entry of the flag list.
 */
package com.ixnemex.shihua.community;

import java.io.Serializable;
import java.util.List;

/**
 * One community channel; also kept in SharedPreferences as the user's channel lists. show is
 * local.
 */
public class CommunityTabEntity {
    private String fid;
    private String name;
    private String isnew;
    /**
     * minjifen and position have getters but no setters, so code outside the class can't change
     * them, and they read 0 unless they are filled reflectively.
     */
    private int minjifen;
    private int position;
    private boolean show;
    /**
     * May be null when never set; getFlag returns this same list rather than a copy, so edits made
     * through it change this entity.
     */
    private List<FlagBean> flag;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsnew() {
        return isnew;
    }

    public void setIsnew(String isnew) {
        this.isnew = isnew;
    }

    public int getMinjifen() {
        return minjifen;
    }

    public int getPosition() {
        return position;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public List<FlagBean> getFlag() {
        return flag;
    }

    public void setFlag(List<FlagBean> flag) {
        this.flag = flag;
    }

    /**
     * Static, so a FlagBean exists without an enclosing CommunityTabEntity; its two fields have
     * only getters.
     */
    public static class FlagBean implements Serializable {
        private int key;
        private String name;

        public int getKey() {
            return key;
        }

        public String getName() {
            return name;
        }
    }
}
