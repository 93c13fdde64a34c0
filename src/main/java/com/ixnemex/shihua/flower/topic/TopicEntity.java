/*
 * Holds one topic entirely as strings, counts included, so callers must parse newcount, count and
 * views before comparing them; it has getters only.
 */
package com.ixnemex.shihua.flower.topic;

/** One topic (#name#) with its counts. */
public class TopicEntity {
    /**
     * Topic identifier as the reply sends it, kept as a string.
     */
    private String id;
    private String name;
    private String imgurl;
    private String content;
    private String newcount;
    private String count;
    private String views;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getContent() {
        return content;
    }

    public String getNewcount() {
        return newcount;
    }

    public String getCount() {
        return count;
    }

    public String getViews() {
        return views;
    }
}
