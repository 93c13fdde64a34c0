package com.ixnemex.shihua.mine.editprofile;

/** One province or city of the pickers. */
public class AreaItemEntity {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
