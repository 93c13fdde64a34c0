package com.ixnemex.shihua.search;

/** One row of the keyword screen: a hot keyword or a history entry (id is the greenDAO key). */
public class SearchEntity {
    public static final int HOT = 1;
    public static final int HISTORY = 2;

    private Long id;
    private String name;
    private int type;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
