/*
 * Holds one row of any of the three area lists, though each level uses only its own pair: shengid
 * and sname, shiid and mingcheng, or quid and quname.
 */
package com.ixnemex.shihua.mine.shopping;

public class ShopAreaEntity {

    /**
     * The id fields are int, so an id that was never set reads as 0 rather than null.
     */
    private int shengid;
    private String sname;
    private int shiid;
    private String mingcheng;
    private int quid;
    private String quname;

    public int getShengid() {
        return shengid;
    }

    public void setShengid(int shengid) {
        this.shengid = shengid;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public int getShiid() {
        return shiid;
    }

    public void setShiid(int shiid) {
        this.shiid = shiid;
    }

    public String getMingcheng() {
        return mingcheng;
    }

    public void setMingcheng(String mingcheng) {
        this.mingcheng = mingcheng;
    }

    public int getQuid() {
        return quid;
    }

    public void setQuid(int quid) {
        this.quid = quid;
    }

    public String getQuname() {
        return quname;
    }

    public void setQuname(String quname) {
        this.quname = quname;
    }
}
