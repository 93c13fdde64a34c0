/*
 * Holds one sub-category tile with string flags; only cat_id, cat_name and isselected have
 * setters, so issubscribe keeps whatever value the reply carried.
 */
package com.ixnemex.shihua.knowledge.entity;

/** One sub-category tile above a category list; isselected is set on the client ("1"/"0"). */
public class HeadOtherPageEntity {
    private String cat_id;
    private String cat_name;
    private String issubscribe;
    /**
     * Set on the client to "1" or "0"; the tile's selection state is held here rather than in the
     * adapter.
     */
    private String isselected;

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getIssubscribe() {
        return issubscribe;
    }

    public String getIsselected() {
        return isselected;
    }

    public void setIsselected(String isselected) {
        this.isselected = isselected;
    }
}
