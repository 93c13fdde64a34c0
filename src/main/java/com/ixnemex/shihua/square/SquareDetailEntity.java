/*
 * Carries one photo's details as read-only data, except for the praise state: only zan, iszan and
 * zanlist have setters, so only those three can be updated on an object after it is filled in.
 */
package com.ixnemex.shihua.square;

import java.util.List;

/** One identified-flower photo with its place, praise count and likers. */
public class SquareDetailEntity {
    private String id;
    private String pid;
    private String imgurl;
    private String sheng;
    private String shi;
    private String flowername;
    private String username;
    private String addtime;
    private String litpic;
    /**
     * The praise count is held as text, so any arithmetic on it needs a parse first, while iszan
     * is an int.
     */
    private String zan;
    private int iszan;
    /**
     * Null until filled in; getZanlist returns the list itself, not a copy.
     */
    private List<SquarePraiseEntity> zanlist;

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getSheng() {
        return sheng;
    }

    public String getShi() {
        return shi;
    }

    public String getFlowername() {
        return flowername;
    }

    public String getUsername() {
        return username;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getLitpic() {
        return litpic;
    }

    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    public int getIszan() {
        return iszan;
    }

    public void setIszan(int iszan) {
        this.iszan = iszan;
    }

    public List<SquarePraiseEntity> getZanlist() {
        return zanlist;
    }

    public void setZanlist(List<SquarePraiseEntity> zanlist) {
        this.zanlist = zanlist;
    }
}
