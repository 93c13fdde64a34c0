/*
 * Holds one row of the post editor: type picks the layout in CommunitySendAdapter, tupian is the
 * image source given to Glide, wenzi is the text kept current by the row's TextWatcher, and option
 * records whether the row's menu is open.
 */
package com.ixnemex.shihua.community.communitysend;

public class CommunitySendEntity {
    private int type;
    private boolean option;

    private String tupian;
    private String wenzi;

    public String getWenzi() {
        return wenzi;
    }

    public void setWenzi(String wenzi) {
        this.wenzi = wenzi;
    }

    public String getTupian() {
        return tupian;
    }

    public void setTupian(String tupian) {
        this.tupian = tupian;
    }

    public boolean isOption() {
        return option;
    }

    public void setOption(boolean option) {
        this.option = option;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
