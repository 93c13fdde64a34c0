/*
 * Read-only except for ClassBean's name and des: a plant's text and counts at the top level, tuku
 * as a flat list of gallery image strings, and classX as the article sections, each holding its
 * own list of articles.
 */
package com.ixnemex.shihua.knowledge.findflower;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** One plant's page: counts, gallery, and its article sections (JSON key "class"). */
public class PlantIndexEntity {
    private String pname;
    private String subject;
    private String intro;
    /**
     * Both counts arrive as strings and must be parsed before any arithmetic.
     */
    private String imgs_count;
    private String videos_count;
    private String plantpic;
    private String imgflag;
    /**
     * Gallery pictures as plain strings, separate from the per-article images further down.
     */
    private List<String> tuku;
    @SerializedName("class")
    private List<ClassBean> classX;

    public String getPname() {
        return pname;
    }

    public String getSubject() {
        return subject;
    }

    public String getIntro() {
        return intro;
    }

    public String getImgs_count() {
        return imgs_count;
    }

    public String getVideos_count() {
        return videos_count;
    }

    public String getPlantpic() {
        return plantpic;
    }

    public String getImgflag() {
        return imgflag;
    }

    public List<String> getTuku() {
        return tuku;
    }

    public List<ClassBean> getClassX() {
        return classX;
    }

    /**
     * One article section; name and des are the only fields in this reply that have setters, and
     * list holds the section's articles.
     */
    public static class ClassBean {
        private String name;
        private String des;
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * An article in a section: litpic is a single string here, unlike KnowledgeListEntity's
         * list, while imgs carries several images.
         */
        public static class ListBean {
            private String id;
            private String title;
            private String litpic;
            private List<String> imgs;
            private String cat_name;
            /**
             * View count as a string, named view here rather than the clicksum used in
             * KnowledgeListEntity.
             */
            private String view;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getLitpic() {
                return litpic;
            }

            public List<String> getImgs() {
                return imgs;
            }

            public String getCat_name() {
                return cat_name;
            }

            public String getView() {
                return view;
            }
        }
    }
}
