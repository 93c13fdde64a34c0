/*
 * Holds one post's values in private fields with getters and no other logic. Setters exist only
 * for type, the two counts, likestatus, isfollow, likelist, comment and expanded, so those are the
 * only fields client code can change after loading.
 */
package com.ixnemex.shihua.flower;

import com.ixnemex.shihua.flower.topic.TopicEntity;
import java.util.List;

/**
 * One post of the flower feed and the flower detail. type 1 is the local header row; expanded is
 * local.
 */
public class FlowerListEntity {
    /**
     * Stays 0 for every post unless setType marks the header row with 1.
     */
    private int type;
    private String tid;
    private String authorid;
    private String author;
    private String avatar;
    private String message;
    private String dateline;
    private String isadmin;
    private String daren;
    private String shengname;
    private String shiname;
    /**
     * The counts are Strings, so a caller that changes one must parse and reformat it, for example
     * "12" to "13" for one more like.
     */
    private String like_count;
    private String comment_count;
    private String attachment;
    private String videourl;
    private String isdel;
    /**
     * levelindex, likestatus and isfollow are ints and read 0 until they are set.
     */
    private int levelindex;
    private int likestatus;
    private int isfollow;
    /**
     * Any of these lists may be null; the getters return the held list, so edits made through them
     * change this post.
     */
    private List<TopicEntity> topics;
    private List<String> imgthumb;
    private List<String> img;
    private List<PraiseEntity> likelist;
    /**
     * Has the same element type that CommentListView.setDatas takes, so it can be handed straight
     * to that view.
     */
    private List<FlowerCommentEntity> comment;
    /**
     * False by default; only setExpanded changes it.
     */
    private boolean expanded;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTid() {
        return tid;
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getAuthor() {
        return author;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMessage() {
        return message;
    }

    public String getDateline() {
        return dateline;
    }

    public String getIsadmin() {
        return isadmin;
    }

    public String getDaren() {
        return daren;
    }

    public String getShengname() {
        return shengname;
    }

    public String getShiname() {
        return shiname;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getVideourl() {
        return videourl;
    }

    public String getIsdel() {
        return isdel;
    }

    public int getLevelindex() {
        return levelindex;
    }

    public int getLikestatus() {
        return likestatus;
    }

    public void setLikestatus(int likestatus) {
        this.likestatus = likestatus;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }

    public List<TopicEntity> getTopics() {
        return topics;
    }

    public List<String> getImgthumb() {
        return imgthumb;
    }

    public List<String> getImg() {
        return img;
    }

    public List<PraiseEntity> getLikelist() {
        return likelist;
    }

    public void setLikelist(List<PraiseEntity> likelist) {
        this.likelist = likelist;
    }

    public List<FlowerCommentEntity> getComment() {
        return comment;
    }

    public void setComment(List<FlowerCommentEntity> comment) {
        this.comment = comment;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
