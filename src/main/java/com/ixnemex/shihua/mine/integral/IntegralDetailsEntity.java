/*
 * One record with parsed fields and two local boolean flags. The flags default to false and are
 * the only mutable fields, so a list must set them after parsing for any header to show.
 */
package com.ixnemex.shihua.mine.integral;

/** One points record; showMD and showY are local flags for the date headers. */
public class IntegralDetailsEntity {
    private String md;
    private String y;
    /**
     * An int, unlike the other parsed fields, so it reads 0 when missing.
     */
    private int minus;
    private String jifen;
    private String name;
    private boolean showMD;
    private boolean showY;

    public String getMd() {
        return md;
    }

    public String getY() {
        return y;
    }

    public int getMinus() {
        return minus;
    }

    public String getJifen() {
        return jifen;
    }

    public String getName() {
        return name;
    }

    public boolean isShowMD() {
        return showMD;
    }

    public void setShowMD(boolean showMD) {
        this.showMD = showMD;
    }

    public boolean isShowY() {
        return showY;
    }

    public void setShowY(boolean showY) {
        this.showY = showY;
    }
}
