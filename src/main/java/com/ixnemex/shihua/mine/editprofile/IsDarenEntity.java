package com.ixnemex.shihua.mine.editprofile;

/** The user's expert application state (status -2..1) and kind (daren 1..4). */
public class IsDarenEntity {
    private int status;
    private int isok;
    private String msg;
    private int daren;

    public int getStatus() {
        return status;
    }

    public int getIsok() {
        return isok;
    }

    public String getMsg() {
        return msg;
    }

    public int getDaren() {
        return daren;
    }
}
