/*
 * Data holder for a post: private fields read through getters. Setters exist only for type, like
 * status and count, the two reply counts, the follow and collect values and read, which the app
 * changes after loading. Fields without an initializer start as 0, false or null, so a row keeps
 * type 0 and read false until these are set.
 */
package com.ixnemex.shihua.community;

import java.util.ArrayList;
import java.util.List;

/**
 * One post of the community feeds and the post detail. type 0 is a server row; STICKTYPE marks the
 * local header row. read is local.
 */
public class CommunityEntity {
    /**
     * Set through setType on a row the app builds itself, to tell it apart from server rows, which
     * keep type 0.
     */
    public static final int STICKTYPE = 100;

    private int type;
    private String tid;
    private String fid;
    private String avatar;
    private String authorid;
    private String author;
    private String dateline;
    private String subject;
    private String message;
    private String forum;
    private String forumname;
    private String shengname;
    private String shiname;
    private String attachment;
    private String videourl;
    private String digest;
    private String likestatus;
    private int levelindex;
    private int isadmin;
    private int daren;
    private int ishot;
    private int imgcount;
    private int like_count;
    private int replies;
    private int level;
    private int floorReplies;
    private int speaking;
    private int minreply;
    private int isfollow;
    private int collect;
    /**
     * Null until filled, not an empty list, so check it before iterating.
     */
    private ArrayList<CommunityImgEntity> img;
    /**
     * Starts false; in this class only setRead changes it.
     */
    private boolean read;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTid() {
        return tid;
    }

    public String getFid() {
        return fid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getAuthor() {
        return author;
    }

    public String getDateline() {
        return dateline;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getForum() {
        return forum;
    }

    public String getForumname() {
        return forumname;
    }

    public String getShengname() {
        return shengname;
    }

    public String getShiname() {
        return shiname;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getVideourl() {
        return videourl;
    }

    public String getDigest() {
        return digest;
    }

    public String getLikestatus() {
        return likestatus;
    }

    /**
     * likestatus is a String and like_count an int, and changing one does not update the other.
     */
    public void setLikestatus(String likestatus) {
        this.likestatus = likestatus;
    }

    public int getLevelindex() {
        return levelindex;
    }

    public int getIsadmin() {
        return isadmin;
    }

    public int getDaren() {
        return daren;
    }

    public int getIshot() {
        return ishot;
    }

    public int getImgcount() {
        return imgcount;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public int getLevel() {
        return level;
    }

    public int getFloorReplies() {
        return floorReplies;
    }

    /**
     * Separate from replies; the two counts have their own setters and are not linked.
     */
    public void setFloorReplies(int floorReplies) {
        this.floorReplies = floorReplies;
    }

    public int getSpeaking() {
        return speaking;
    }

    public int getMinreply() {
        return minreply;
    }

    public int getIsfollow() {
        return isfollow;
    }

    /**
     * isfollow and collect are ints, and this class places no limit on their values.
     */
    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public ArrayList<CommunityImgEntity> getImg() {
        return img;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
