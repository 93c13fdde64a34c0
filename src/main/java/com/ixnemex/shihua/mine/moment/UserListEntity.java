/*
 * One user row. Every field is read-only except state, which has a setter so a follow result can
 * be written back in place; UserListFragment does this with 1 or 2 after a follow reply.
 */
package com.ixnemex.shihua.mine.moment;

/** One user of a user list (fans, follows, search); state 1 followed, 3 mutual. */
public class UserListEntity {
    private String uid;
    private String username;
    private String avatar;
    private String resideprovince;
    private String residecity;
    private int state;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getResideprovince() {
        return resideprovince;
    }

    public String getResidecity() {
        return residecity;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
