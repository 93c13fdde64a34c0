/*
 * Holds one praising user's profile fields as strings, set and read through plain accessors;
 * PraiseListView reads the username as link text and the author id when that name is tapped.
 */
package com.ixnemex.shihua.flower;

public class PraiseEntity {
    /**
     * Id passed to MomentsActivity.qiDongMomentsActivity when this user's name is tapped in
     * PraiseListView.
     */
    private String authorid;

    private String grouptitle;

    private String username;

    private String daren;

    private String groupid;

    private String isadmin;

    private String avatar;

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getGrouptitle() {
        return grouptitle;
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
}
