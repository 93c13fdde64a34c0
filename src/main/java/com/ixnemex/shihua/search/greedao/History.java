package com.ixnemex.shihua.search.greedao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One search keyword of the search history (table HISTORY). Ids are given by the app, rising in
 * insert order. Written in the form greenDAO 3.2.2's generator gives an entity.
 */
@Entity
public class History {

    @Id
    private Long id;
    private String name;

    public History(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public History() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
