/*
 * Read-only record of three Strings with getters only; each is null when the reply lacks its key.
 */
package com.ixnemex.shihua.mine.systemconfig;

/** One blocked user. */
public class BlackListEntity {
    private String authorid;
    private String avatar;
    private String username;

    public String getAuthorid() {
        return authorid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }
}
