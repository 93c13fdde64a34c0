/*
 * Holds one praise record, with plain getters and setters and no logic. PraiseActivity reads t and
 * tid to choose and open a detail screen. PraiseAdapter reads isadmin, daren, avatar, litpic,
 * username, title, dateline and t to build a row.
 */
package com.ixnemex.shihua.mine;

/**
 * 我的赞和我赞过的 bean
 */

public class PraiseAndLikeEntity {
    private String authorid;
    /**
     * Kind of content, held as a string and compared with "1", "2" and "3", so null or any other
     * value matches none of them.
     */
    private String t;//1花现，2帖子，3评论
    /**
     * Passed unchanged as the "data" extra when the row is clicked.
     */
    private String tid;//内容id
    private String dateline;
    private String grouptitle;
    /**
     * The only numeric field; it is 0 until set.
     */
    private int levelindex;
    private String username;
    /**
     * daren and isadmin are string flags where "0" means not set; PraiseAdapter treats every other
     * value, null included, as set.
     */
    private String daren;
    private String isadmin;
    private String groupid;
    private String avatar;
    private String title;
    /**
     * Null or empty means the row shows no thumbnail.
     */
    private String litpic;
    private String adminname;
    private String darenname;

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getGrouptitle() {
        return grouptitle;
    }

    public void setGrouptitle(String grouptitle) {
        this.grouptitle = grouptitle;
    }

    public int getLevelindex() {
        return levelindex;
    }

    public void setLevelindex(int levelindex) {
        this.levelindex = levelindex;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDaren() {
        return daren;
    }

    public void setDaren(String daren) {
        this.daren = daren;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getIsadmin() {
        return isadmin;
    }

    public void setIsadmin(String isadmin) {
        this.isadmin = isadmin;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLitpic() {
        return litpic;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public String getAdminname() {
        return adminname;
    }

    public void setAdminname(String adminname) {
        this.adminname = adminname;
    }

    public String getDarenname() {
        return darenname;
    }

    public void setDarenname(String darenname) {
        this.darenname = darenname;
    }
}
