/*
 * Read-only record of three Strings with getters only; each one stays null if the parsed reply
 * lacks its key.
 */
package com.ixnemex.shihua.mine;

/** One collected post. */
public class CollectionTieEntity {
    private String tid;
    private String subject;
    private String forum;

    public String getTid() {
        return tid;
    }

    public String getSubject() {
        return subject;
    }

    public String getForum() {
        return forum;
    }
}
