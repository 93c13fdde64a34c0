/*
 * A read-only pair of strings, sid and cont, exposed through getters only.
 */
package com.ixnemex.shihua.knowledge.entity;

/** One subscribable category. */
public class SubscribeEntity {
    private String sid;
    private String cont;

    public String getSid() {
        return sid;
    }

    public String getCont() {
        return cont;
    }
}
