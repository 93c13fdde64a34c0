/*
 * Read-only product row made of four Strings and kucun, the only int, which reads 0 when the reply
 * omits it. jifen stays text and must be parsed for arithmetic.
 */
package com.ixnemex.shihua.mine.shopping;

/** One product of the points shop. */
public class ProductListEntity {
    private String proid;
    private String proname;
    private String zimg;
    private String jifen;
    private int kucun;

    public String getProid() {
        return proid;
    }

    public String getProname() {
        return proname;
    }

    public String getZimg() {
        return zimg;
    }

    public String getJifen() {
        return jifen;
    }

    public int getKucun() {
        return kucun;
    }
}
