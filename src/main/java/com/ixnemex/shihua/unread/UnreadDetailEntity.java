/*
 * Read-only data for one item: only getters exist, so an object keeps the values it was filled
 * with. type, isadmin and daren are plain ints, while tid and dateline are held as text, so any
 * numeric comparison or date handling needs a parse first.
 */
package com.ixnemex.shihua.unread;

/**
 * One reply to the user, or one of the user's posts; type 0 is a community post, 1 a flower post.
 */
public class UnreadDetailEntity {
    private int type;
    private String tid;
    private int isadmin;
    private int daren;
    private String avatar;
    private String repavatar;
    private String img;
    private String author;
    private String repauthor;
    private String subject;
    private String message;
    private String dateline;

    public int getType() {
        return type;
    }

    public String getTid() {
        return tid;
    }

    public int getIsadmin() {
        return isadmin;
    }

    public int getDaren() {
        return daren;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRepavatar() {
        return repavatar;
    }

    public String getImg() {
        return img;
    }

    public String getAuthor() {
        return author;
    }

    public String getRepauthor() {
        return repauthor;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getDateline() {
        return dateline;
    }
}
