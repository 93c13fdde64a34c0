package com.ixnemex.shihua.mine;

/** One article read on a history date; cont_type 2 is an atlas. */
public class HistoryItemEntity {
    private String id;
    private String title;
    private String cat_name;
    private int cont_type;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCat_name() {
        return cat_name;
    }

    public int getCont_type() {
        return cont_type;
    }
}
