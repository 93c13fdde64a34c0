/*
 * Holds two lists: the hot plants, and groups that each pair a letter in zimu with its plants. It
 * has getters only, and every value is a string.
 */
package com.ixnemex.shihua.knowledge.findflower;

import java.util.List;

/** The plant index: hot plants and all plants grouped by first letter. */
public class FindFlowerIndexEntity {
    private List<HotBean> hot;
    private List<ListBean> list;

    public List<HotBean> getHot() {
        return hot;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One hot plant: pid, pname and plantpic, the same three fields a letter group's items carry.
     */
    public static class HotBean {
        private String pid;
        private String pname;
        private String plantpic;

        public String getPid() {
            return pid;
        }

        public String getPname() {
            return pname;
        }

        public String getPlantpic() {
            return plantpic;
        }
    }

    /**
     * One letter group; zimu is the group's letter and items lists the plants under it.
     */
    public static class ListBean {
        private String zimu;
        private List<ItemsBean> items;

        public String getZimu() {
            return zimu;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * A plant inside a letter group; it repeats the group's zimu next to the same pid, pname
         * and plantpic that HotBean has.
         */
        public static class ItemsBean {
            private String zimu;
            private String pid;
            private String pname;
            private String plantpic;

            public String getZimu() {
                return zimu;
            }

            public String getPid() {
                return pid;
            }

            public String getPname() {
                return pname;
            }

            public String getPlantpic() {
                return plantpic;
            }
        }
    }
}
