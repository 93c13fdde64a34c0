/*
 * Mutable, serializable pair of names and numeric ids, with a getter and a setter for all four
 * fields, so it can be built locally as well as parsed.
 */
package com.ixnemex.shihua.mine.editprofile;

import java.io.Serializable;

/** A province and a city, by name and id. Also the reply of PersonalInfo/getAddBypoint. */
public class AreaEntity implements Serializable {
    private String sheng;
    private String shi;
    /**
     * The ids are ints and default to 0 when unset, so 0 cannot be told apart from a missing id.
     */
    private int shengid;
    private int shiid;

    public String getSheng() {
        return sheng;
    }

    public void setSheng(String sheng) {
        this.sheng = sheng;
    }

    public String getShi() {
        return shi;
    }

    public void setShi(String shi) {
        this.shi = shi;
    }

    public int getShengid() {
        return shengid;
    }

    public void setShengid(int shengid) {
        this.shengid = shengid;
    }

    public int getShiid() {
        return shiid;
    }

    public void setShiid(int shiid) {
        this.shiid = shiid;
    }
}
