/*
 * Holds two lists of SubscribeEntity, the user's own subscriptions and the recommended ones, with
 * plain accessors and a toString for logging.
 */
package com.ixnemex.shihua.knowledge.entity;

import java.util.List;

/** 我的订阅实体 */
public class SubscribeitemEntity {

    /** 我的订阅 */
    private List<SubscribeEntity> mineSubscibe;
    /** 推荐订阅 */
    private List<SubscribeEntity> recSubscibe;

    public List<SubscribeEntity> getMineSubscibe() {
        return mineSubscibe;
    }

    public void setMineSubscibe(List<SubscribeEntity> mineSubscibe) {
        this.mineSubscibe = mineSubscibe;
    }

    public List<SubscribeEntity> getRecSubscibe() {
        return recSubscibe;
    }

    public void setRecSubscibe(List<SubscribeEntity> recSubscibe) {
        this.recSubscibe = recSubscibe;
    }

    @Override
    public String toString() {
        // The printed label is DingYueItem rather than the class name, so log searches should look
        // for that text.
        return "DingYueItem{" +
                "mineSubscibe=" + mineSubscibe +
                ", recSubscibe=" + recSubscibe +
                '}';
    }
}
