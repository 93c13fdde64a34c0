/*
 * Serializable row that can hold the fields of any row kind on the article page. Only type, title,
 * recommend_add and likestatus have setters; every other field is read-only and is filled by
 * parsing. Java serialization also walks the reference list, whose element class is Serializable
 * too.
 */
package com.ixnemex.shihua.knowledge.knowledgedetail;

import java.io.Serializable;
import java.util.List;

/**
 * One row of the article page: a related article or a comment. type is set on the client and picks
 * the row kind.
 */
public class KnowledgeDetailEntity implements Serializable {
    /**
     * Row kinds for type, numbered 1 to 6. The type field defaults to 0, which matches none of
     * them, until setType is called.
     */
    public static final int WEB_TYPE = 1;
    public static final int WEB_RELATED_LINE = 2;
    public static final int RELATED_TYPE = 3;
    public static final int RELATED_REPLY_LINE = 4;
    public static final int REPLY_TYPE = 5;
    public static final int NO_CONTENT = 6;

    private int type;
    private String id;
    private String title;
    private String daodu;
    private String cat_name;
    private String clicksum;
    private String picname;
    /**
     * Parsed as an int, unlike the ids around it, which are Strings; it reads 0 when the reply
     * omits it.
     */
    private int cont_type;
    private String articleid;
    private String rid;
    private String author;
    private String authorid;
    private String avatar;
    private String dateline;
    private String message;
    /**
     * These two ints have setters, so the count and the like state can be changed in place on the
     * row object without parsing it again.
     */
    private int recommend_add;
    private int likestatus;
    /**
     * Replies under this row. The field is null when the reply carries no such list, so callers
     * must check before iterating.
     */
    private List<KnowledgeReplyEntity> reference;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The only text field with a setter, so the title can be replaced after parsing.
     */
    public void setTitle(String title) {
        this.title = title;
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

    public String getPicname() {
        return picname;
    }

    public int getCont_type() {
        return cont_type;
    }

    public String getArticleid() {
        return articleid;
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

    public String getDateline() {
        return dateline;
    }

    public String getMessage() {
        return message;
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

    public List<KnowledgeReplyEntity> getReference() {
        return reference;
    }
}
