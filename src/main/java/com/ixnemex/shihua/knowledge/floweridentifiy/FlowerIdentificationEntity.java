/*
 * Read-only holder for one candidate: all seven fields are private Strings with getters and no
 * setters, so they can only be filled reflectively, as a JSON parser such as Gson does, and they
 * stay null when the reply lacks a key.
 */
package com.ixnemex.shihua.knowledge.floweridentifiy;

/** One candidate of the identify-photo reply. */
public class FlowerIdentificationEntity {
    private String id;
    private String pid;
    private String name;
    private String des;
    private String imageUrl;
    private String imgs_count;
    private String pinyin;

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public String getDes() {
        return des;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImgs_count() {
        return imgs_count;
    }

    public String getPinyin() {
        return pinyin;
    }
}
