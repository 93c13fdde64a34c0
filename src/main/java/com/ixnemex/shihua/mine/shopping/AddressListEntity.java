/*
 * Serializable, read-only address record. The names are Strings and the ids are ints, each with a
 * getter only.
 */
package com.ixnemex.shihua.mine.shopping;

import java.io.Serializable;

/** One delivery address; moren 1 is the default one. */
public class AddressListEntity implements Serializable {
    private int id;
    private String hname;
    private String htel;
    private String saddr;
    private String shengname;
    private String shiname;
    private String quname;
    /**
     * The three level ids are ints that read 0 when absent, while the matching names stay null.
     */
    private int shengid;
    private int shiid;
    private int quid;
    /**
     * moren is an int, so a check on it compares numbers, and an address missing the key reads 0.
     */
    private int moren;

    public int getId() {
        return id;
    }

    public String getHname() {
        return hname;
    }

    public String getHtel() {
        return htel;
    }

    public String getSaddr() {
        return saddr;
    }

    public String getShengname() {
        return shengname;
    }

    public String getShiname() {
        return shiname;
    }

    public String getQuname() {
        return quname;
    }

    public int getShengid() {
        return shengid;
    }

    public int getShiid() {
        return shiid;
    }

    public int getQuid() {
        return quid;
    }

    public int getMoren() {
        return moren;
    }
}
