/*
 * Read-only product page data: two image lists, several text fields and two int fields, kucun and
 * bn_type.
 */
package com.ixnemex.shihua.mine.shopping;

import java.util.List;

/** One product's page; bn_type 1..3 picks the button state. */
public class ProductDetailEntity {
    private List<String> banner;
    private List<String> proimgs;
    private String proname;
    /**
     * jifen and price are Strings, so amounts must be parsed before any arithmetic.
     */
    private String jifen;
    private String price;
    private int kucun;
    /**
     * bn_type defaults to 0 when absent, which is outside the 1..3 range.
     */
    private int bn_type;
    private String bn_txt;

    public List<String> getBanner() {
        return banner;
    }

    public List<String> getProimgs() {
        return proimgs;
    }

    public String getProname() {
        return proname;
    }

    public String getJifen() {
        return jifen;
    }

    public String getPrice() {
        return price;
    }

    public int getKucun() {
        return kucun;
    }

    public int getBn_type() {
        return bn_type;
    }

    public String getBn_txt() {
        return bn_txt;
    }
}
