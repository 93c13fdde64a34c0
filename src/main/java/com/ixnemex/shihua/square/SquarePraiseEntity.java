package com.ixnemex.shihua.square;

/** One user who praised a square photo. */
public class SquarePraiseEntity {
    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
