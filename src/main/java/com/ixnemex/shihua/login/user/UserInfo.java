/*
 * Data holder for a user record, filled from the login response and persisted by UserUtil.
 * UserUtil writes it with Gson and reads it back with Gson, which maps JSON keys to these field
 * names directly. Renaming a field therefore changes the key that is stored and the key that is
 * read back. PhoneLoginActivity reads status, msg and uid from it to decide whether a login
 * succeeded.
 */
package com.ixnemex.shihua.login.user;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and adding or
 * removing a field changes it for serialized copies.
 */
public class UserInfo implements Serializable {
    /**
     * PhoneLoginActivity treats 1 as success only together with a non-null uid. As an int it reads
     * 0 when the key is absent.
     */
    private int status;
    /**
     * Shown as a toast after each login response.
     */
    private String msg;
    /**
     * UserUtil.getUserID returns this, or "" when it or the whole record is null.
     */
    private String uid;
    private String gender;
    /**
     * The int fields here and below default to 0 when their key is missing from the JSON.
     */
    private int phonebind;
    private String resideprovince;
    private String residecity;
    private String residedist;
    private String username;
    private String avatarstatus;
    private String sightml;
    /**
     * Like the other String fields, this stays null when its key is absent, so callers must handle
     * null.
     */
    private String avatar;//用户头像
    /**
     * This field and fs_count, ffg_count, forum_count and zan_count are Strings while action_count
     * is an int. Gson stores a JSON number given for a String field as its text, so "12" must be
     * parsed before any arithmetic.
     */
    private String gz_count;
    private String fs_count;
    private int action_count;
    private String huahuano;
    private String groupid;
    private String jifen;
    private String actionjifen;
    private String chattype;
    private String grouptitle;
    /**
     * isfollow, isblack and speaking are ints, so a JSON true or false value for them would not
     * parse.
     */
    private int isfollow;
    private int isblack;
    private int speaking;
    private String daren;
    private String darenname;
    private String level;
    private int levelindex;
    private String ffg_count;
    private String forum_count;
    private String zan_count;
    private String signin;
    private String isuserclose;
    /**
     * Held as a String even though it is a count.
     */
    private String gardencount;//花园数量

    /**
     * The accessors below store and return values as given, with no checks or copies, so any value
     * the server sends is kept unchanged.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getPhonebind() {
        return phonebind;
    }

    public void setPhonebind(int phonebind) {
        this.phonebind = phonebind;
    }

    public String getResideprovince() {
        return resideprovince;
    }

    public void setResideprovince(String resideprovince) {
        this.resideprovince = resideprovince;
    }

    public String getResidecity() {
        return residecity;
    }

    public void setResidecity(String residecity) {
        this.residecity = residecity;
    }

    public String getResidedist() {
        return residedist;
    }

    public void setResidedist(String residedist) {
        this.residedist = residedist;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatarstatus() {
        return avatarstatus;
    }

    public void setAvatarstatus(String avatarstatus) {
        this.avatarstatus = avatarstatus;
    }

    public String getSightml() {
        return sightml;
    }

    public void setSightml(String sightml) {
        this.sightml = sightml;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGz_count() {
        return gz_count;
    }

    public void setGz_count(String gz_count) {
        this.gz_count = gz_count;
    }

    public String getFs_count() {
        return fs_count;
    }

    public void setFs_count(String fs_count) {
        this.fs_count = fs_count;
    }

    public int getAction_count() {
        return action_count;
    }

    public void setAction_count(int action_count) {
        this.action_count = action_count;
    }

    public String getHuahuano() {
        return huahuano;
    }

    public void setHuahuano(String huahuano) {
        this.huahuano = huahuano;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public String getActionjifen() {
        return actionjifen;
    }

    public void setActionjifen(String actionjifen) {
        this.actionjifen = actionjifen;
    }

    public String getChattype() {
        return chattype;
    }

    public void setChattype(String chattype) {
        this.chattype = chattype;
    }

    public String getGrouptitle() {
        return grouptitle;
    }

    public void setGrouptitle(String grouptitle) {
        this.grouptitle = grouptitle;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }

    public int getIsblack() {
        return isblack;
    }

    public void setIsblack(int isblack) {
        this.isblack = isblack;
    }

    public int getSpeaking() {
        return speaking;
    }

    public void setSpeaking(int speaking) {
        this.speaking = speaking;
    }

    public String getDaren() {
        return daren;
    }

    public void setDaren(String daren) {
        this.daren = daren;
    }

    public String getDarenname() {
        return darenname;
    }

    public void setDarenname(String darenname) {
        this.darenname = darenname;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getLevelindex() {
        return levelindex;
    }

    public void setLevelindex(int levelindex) {
        this.levelindex = levelindex;
    }

    public String getFfg_count() {
        return ffg_count;
    }

    public void setFfg_count(String ffg_count) {
        this.ffg_count = ffg_count;
    }

    public String getForum_count() {
        return forum_count;
    }

    public void setForum_count(String forum_count) {
        this.forum_count = forum_count;
    }

    public String getZan_count() {
        return zan_count;
    }

    public void setZan_count(String zan_count) {
        this.zan_count = zan_count;
    }

    public String getSignin() {
        return signin;
    }

    public void setSignin(String signin) {
        this.signin = signin;
    }

    public String getIsuserclose() {
        return isuserclose;
    }

    public void setIsuserclose(String isuserclose) {
        this.isuserclose = isuserclose;
    }

    public String getGardencount() {
        return gardencount;
    }

    public void setGardencount(String gardencount) {
        this.gardencount = gardencount;
    }
}
