package com.ixnemex.shihua.knowledge.entity;

/** One daily pick shown in the first page's pager. */
public class DailySelectionEntity {
    private String id;
    private String imgurl;
    private String title;
    private String day;

    public String getId() {
        return id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getTitle() {
        return title;
    }

    public String getDay() {
        return day;
    }
}
