/*
 * Serializable reply held in KnowledgeDetailEntity's reference list; its Serializable marker lets
 * the enclosing row be serialized together with its replies. Every field is read-only except
 * recommend_add and likestatus, which can be changed in place.
 */
package com.ixnemex.shihua.knowledge.knowledgedetail;

import java.io.Serializable;

/** One reply under an article comment; repauthor is null when it answers the comment itself. */
public class KnowledgeReplyEntity implements Serializable {
    private String rid;
    private String author;
    private String authorid;
    private String repauthor;
    private String repauthorid;
    private String message;
    private String avatar;
    private String dateline;
    /**
     * These are the only ints here, so they default to 0 when the reply omits them, while the
     * String fields stay null.
     */
    private int recommend_add;
    private int likestatus;

    public String getRid() {
        return rid;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getRepauthor() {
        return repauthor;
    }

    public String getRepauthorid() {
        return repauthorid;
    }

    public String getMessage() {
        return message;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDateline() {
        return dateline;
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
}
