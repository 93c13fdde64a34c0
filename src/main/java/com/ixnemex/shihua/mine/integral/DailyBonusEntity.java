/*
 * Holds the sign-in summary shown on the daily bonus screen: the sign-in day count, today's flag
 * and points, the user's total points, and a list of per-day label and points pairs. Every value
 * is a String, and the activity reads them only through the getters.
 */
package com.ixnemex.shihua.mine.integral;

import java.util.List;

public class DailyBonusEntity {
    private String day;
    private String today;
    private String today_jifen;
    private String userjifen;
    /**
     * The activity fills its seven day rows from this list only when it has exactly seven entries.
     */
    private List<ListBean> list;

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public String getToday_jifen() {
        return today_jifen;
    }

    public void setToday_jifen(String today_jifen) {
        this.today_jifen = today_jifen;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getUserjifen() {
        return userjifen;
    }

    public void setUserjifen(String userjifen) {
        this.userjifen = userjifen;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One day's entry: txt is shown as the day label and jifen is shown after a plus sign.
     */
    public static class ListBean {
        private String txt;
        private String jifen;


        public String getTxt() {
            return txt;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

        public String getJifen() {
            return jifen;
        }

        public void setJifen(String jifen) {
            this.jifen = jifen;
        }

    }
}
