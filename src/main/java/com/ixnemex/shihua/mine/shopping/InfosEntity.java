package com.ixnemex.shihua.mine.shopping;

import java.util.List;

/** The lines of the exchange notes. */
public class InfosEntity {
    private List<String> lists;

    public List<String> getLists() {
        return lists;
    }
}
