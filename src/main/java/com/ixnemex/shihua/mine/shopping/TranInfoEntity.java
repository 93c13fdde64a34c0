/*
 * Read-only reply made of four Strings and a list of ListsBean steps, each step holding a content
 * String and a time String.
 */
package com.ixnemex.shihua.mine.shopping;

import java.util.List;

/** The delivery state of an order and its steps. */
public class TranInfoEntity {
    private String expcom;
    private String expnum;
    private String state;
    private String litpic;
    private List<ListsBean> lists;

    public String getExpcom() {
        return expcom;
    }

    public String getExpnum() {
        return expnum;
    }

    public String getState() {
        return state;
    }

    public String getLitpic() {
        return litpic;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    /**
     * Static nested, so it can be built without a TranInfoEntity instance. The list keeps the
     * order of the reply, since nothing here sorts it.
     */
    public static class ListsBean {
        private String content;
        private String time;

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }
    }
}
