/*
 * Read-only record of five Strings with getters only. Each is null when absent, and ozt, being
 * text, is compared as a string.
 */
package com.ixnemex.shihua.mine.shopping;

/** One exchange record. */
public class RecordEntity {
    private String newOID;
    private String imgurl;
    private String proname;
    private String jifen;
    private String ozt;

    public String getNewOID() {
        return newOID;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getProname() {
        return proname;
    }

    public String getJifen() {
        return jifen;
    }

    public String getOzt() {
        return ozt;
    }
}
