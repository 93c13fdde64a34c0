/*
 * Two-level list: data holds DataBean groups, each keyed by its own fpy, and each group holds
 * ItemsBean members that also carry an fpy. Every field is read-only.
 */
package com.ixnemex.shihua.mine.privateletter;

import java.util.List;

/** The user's friends grouped by the first letter of their names. */
public class FriendsEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String fpy;
        private List<ItemsBean> items;

        public String getFpy() {
            return fpy;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * Nested inside DataBean, so its full name is FriendsEntity.DataBean.ItemsBean.
         */
        public static class ItemsBean {
            private String uid;
            private String username;
            private String avatar;
            private String fpy;
            /**
             * firstFlag has no setter, so it stays false unless the parsed reply sets it.
             */
            private boolean firstFlag;

            public String getUid() {
                return uid;
            }

            public String getUsername() {
                return username;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getFpy() {
                return fpy;
            }

            public boolean isFirstFlag() {
                return firstFlag;
            }
        }
    }
}
