/*
 * Read-only reply holding a count and a list of nested ListBean entries. count is a String, and
 * nothing here keeps it in step with the size of list.
 */
package com.ixnemex.shihua.mine.garden;

import java.util.List;

/** The user's garden: the plant count and the plants. */
public class GardenListEntity {
    private String count;
    private List<ListBean> list;

    public String getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Static nested, so a parser can create it without an outer instance. Its seven fields are all
     * Strings with getters only, and each is null when absent.
     */
    public static class ListBean {
        private String gardenid;
        private String name;
        private String kind;
        private String time;
        private String imageurl;
        private String imgori;
        private String day;

        public String getGardenid() {
            return gardenid;
        }

        public String getName() {
            return name;
        }

        public String getKind() {
            return kind;
        }

        public String getTime() {
            return time;
        }

        public String getImageurl() {
            return imageurl;
        }

        public String getImgori() {
            return imgori;
        }

        public String getDay() {
            return day;
        }
    }
}
