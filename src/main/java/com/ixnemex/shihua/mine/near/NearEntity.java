/*
 * Nearby-user row. state is a String with a setter, so follow updates write text, unlike
 * UserListEntity, whose state is an int. distance is also text, so sorting by it needs parsing.
 */
package com.ixnemex.shihua.mine.near;

/** One user nearby; state "1".."3" is the follow state. */
public class NearEntity {
    private String uid;
    private String avatar;
    private String username;
    private String distance;
    private int levelindex;
    private String state;

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }

    public String getDistance() {
        return distance;
    }

    public int getLevelindex() {
        return levelindex;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
