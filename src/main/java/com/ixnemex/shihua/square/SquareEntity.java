/*
 * Holds one page of photos: count is the total as text, and list holds the items, each a ListBean
 * with the photo, flower name, uploader and praise state. None of the fields has a setter, so
 * objects keep the values they were filled with.
 */
package com.ixnemex.shihua.square;

import java.util.List;

/** A page of identified-flower photos and the total count. */
public class SquareEntity {
    private String count;
    private List<ListBean> list;

    public String getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String openid;
        private String imgurl;
        private String flowername;
        private String username;
        private String litpic;
        private String zan;
        private int iszan;

        public String getId() {
            return id;
        }

        public String getOpenid() {
            return openid;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getFlowername() {
            return flowername;
        }

        public String getUsername() {
            return username;
        }

        public String getLitpic() {
            return litpic;
        }

        public String getZan() {
            return zan;
        }

        public int getIszan() {
            return iszan;
        }
    }
}
