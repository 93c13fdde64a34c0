package com.ixnemex.shihua.search.greedao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A post (tid) the user (uid) has opened (table READ_TIE, columns _id, UID, TID); the community
 * lists show such posts gray. Written in the form greenDAO 3.2.2's generator gives an entity.
 */
@Entity
public class ReadTie {

    @Id(autoincrement = true)
    private Long id;
    private String uid;
    private String tid;

    public ReadTie(Long id, String uid, String tid) {
        this.id = id;
        this.uid = uid;
        this.tid = tid;
    }

    public ReadTie() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTid() {
        return this.tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
