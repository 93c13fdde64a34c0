/*
 * A read-only article row whose counts, such as clicksum, are strings; litpic is a list of picture
 * strings, so a row may carry several pictures or none.
 */
package com.ixnemex.shihua.knowledge.entity;

import java.util.List;

/** One article row of the knowledge lists and of the search results. */
public class KnowledgeListEntity {
    private String id;
    private String title;
    private String daodu;
    private String cat_name;
    private String clicksum;
    /**
     * A list here, unlike the single litpic string of PlantIndexEntity's section articles.
     */
    private List<String> litpic;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDaodu() {
        return daodu;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getClicksum() {
        return clicksum;
    }

    public List<String> getLitpic() {
        return litpic;
    }
}
