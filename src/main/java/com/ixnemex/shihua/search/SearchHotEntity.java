package com.ixnemex.shihua.search;

import java.util.List;

/** Reply of Index/getSearchKey: the hot keywords. */
public class SearchHotEntity {
    private List<String> name;

    public List<String> getName() {
        return name;
    }
}
