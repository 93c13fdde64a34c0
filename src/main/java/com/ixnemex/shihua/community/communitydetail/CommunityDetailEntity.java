/*
 * Carries one reply's values for a post page in private fields. Besides the getters, only type,
 * recommend_add and likestatus have setters, so those three are the only values client code can
 * change once the object exists.
 */
package com.ixnemex.shihua.community.communitydetail;

import com.ixnemex.shihua.community.CommunityImgEntity;
import java.util.List;

/** One reply on a post page. type is set on the client (102 reply, 103 empty). */
public class CommunityDetailEntity {
    /**
     * Starts at 0, which is neither 102 nor 103, so a row is neither kind until setType gives it
     * one of them.
     */
    private int type;
    private String rid;
    private String author;
    private String authorid;
    private String avatar;
    private String position;
    private String message;
    private String dateline;
    private int isadmin;
    private int daren;
    /**
     * recommend_add and likestatus are ints with setters, so they can be overwritten in place
     * without rebuilding the reply.
     */
    private int recommend_add;
    private int likestatus;
    /**
     * Either may be null when absent; getImg returns the list held here, not a copy.
     */
    private List<CommunityImgEntity> img;
    /**
     * Null when the reply quotes nothing; CommunityReplyEntity's img is itself a single URL or
     * null.
     */
    private CommunityReplyEntity repdata;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRid() {
        return rid;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPosition() {
        return position;
    }

    public String getMessage() {
        return message;
    }

    public String getDateline() {
        return dateline;
    }

    public int getIsadmin() {
        return isadmin;
    }

    public int getDaren() {
        return daren;
    }

    public int getRecommend_add() {
        return recommend_add;
    }

    public void setRecommend_add(int recommend_add) {
        this.recommend_add = recommend_add;
    }

    public int getLikestatus() {
        return likestatus;
    }

    public void setLikestatus(int likestatus) {
        this.likestatus = likestatus;
    }

    public List<CommunityImgEntity> getImg() {
        return img;
    }

    public CommunityReplyEntity getRepdata() {
        return repdata;
    }
}
