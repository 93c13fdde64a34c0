/*
 * Holds one comment's values in private fields with getters and setters and no other logic.
 * CommentListView reads author, authorid, repauthor, repauthorid and message from it to build a
 * preview line.
 */
package com.ixnemex.shihua.flower;

/**
 * One comment on a flower post, or one liker row; type is set on the client (102 comment, 103
 * praise, 104 empty).
 */
public class FlowerCommentEntity {
    /**
     * Starts at 0, so an entry is neither kind until setType gives it 102, 103 or 104.
     */
    private int type;
    private String rid;
    private String pid;
    private String author;
    private String authorid;
    /**
     * Null or empty when the comment answers no one, and CommentListView then writes no 回复 part;
     * repauthorid is the uid that the replied-to name opens.
     */
    private String repauthor;
    private String repauthorid;
    private String avatar;
    /**
     * Flags such as daren and isadmin are kept as Strings, so callers compare text rather than
     * numbers.
     */
    private String daren;
    private String isadmin;
    private String groupid;
    private String grouptitle;
    /**
     * username sits beside author with its own getter and setter, and author, authorid, avatar and
     * message also have setters, so a whole comment row can be filled in on the client.
     */
    private String username;
    private String message;
    private String dateline;
    private String isdel;
    private String recommend_add;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRid() {
        return rid;
    }

    public String getPid() {
        return pid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getRepauthor() {
        return repauthor;
    }

    public void setRepauthor(String repauthor) {
        this.repauthor = repauthor;
    }

    public String getRepauthorid() {
        return repauthorid;
    }

    public void setRepauthorid(String repauthorid) {
        this.repauthorid = repauthorid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDaren() {
        return daren;
    }

    public void setDaren(String daren) {
        this.daren = daren;
    }

    public String getIsadmin() {
        return isadmin;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setGrouptitle(String grouptitle) {
        this.grouptitle = grouptitle;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDateline() {
        return dateline;
    }

    public String getIsdel() {
        return isdel;
    }

    public void setRecommend_add(String recommend_add) {
        this.recommend_add = recommend_add;
    }
}
