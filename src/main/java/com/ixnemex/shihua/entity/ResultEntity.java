package com.ixnemex.shihua.entity;

import com.ixnemex.shihua.mine.integral.IntegralEntity;

/**
 * The common reply of the write endpoints: status 1 is success, msg is shown to the user, and
 * the other fields are filled by the endpoints that return them.
 */
public class ResultEntity {
    private int status;
    private String msg;
    private String uid;
    private IntegralEntity jf_res;//获得积分信息
    private String html;
    private String isuserclose;
    private int newmsg;
    private String cid;
    private int quantity;
    private int recommend_add;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getUid() {
        return uid;
    }

    public IntegralEntity getJf_res() {
        return jf_res;
    }

    public String getHtml() {
        return html;
    }

    public String getIsuserclose() {
        return isuserclose;
    }

    public int getNewmsg() {
        return newmsg;
    }

    public String getCid() {
        return cid;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getRecommend_add() {
        return recommend_add;
    }
}
