/*
 * Holds the share data for a knowledge item as seven plain string properties, each read and
 * written through a getter and setter pair with no logic.
 */
package com.ixnemex.shihua.knowledge.knowledgedetail;

/**
 * Every field starts null, and no setter checks or transforms its argument, so callers get back
 * exactly what was stored.
 */
public class KnowledgeShareEntity {
    private String mt_picname;
    private String id;
    private String title;
    private String url_path;
    private String g_id;
    private String daodu;
    private String galintro;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMt_picname() {
        return mt_picname;
    }

    public void setMt_picname(String mt_picname) {
        this.mt_picname = mt_picname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl_path() {
        return url_path;
    }

    public void setUrl_path(String url_path) {
        this.url_path = url_path;
    }

    public String getG_id() {
        return g_id;
    }

    public void setG_id(String g_id) {
        this.g_id = g_id;
    }

    public String getDaodu() {
        return daodu;
    }

    public void setDaodu(String daodu) {
        this.daodu = daodu;
    }

    public String getGalintro() {
        return galintro;
    }

    public void setGalintro(String galintro) {
        this.galintro = galintro;
    }
}
