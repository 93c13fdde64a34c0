/*
 * Holds one favorited item's fields behind plain getters and setters, with no checks or derived
 * values. CollectionAdapter reads the title and category name for the row text. When a row is
 * tapped outside edit mode, it reads artiid and cont_type.
 */
package com.ixnemex.shihua.mine;

public class CollectionEntity {
    private String cid;
    /**
     * Sent as the data extra when the detail screen is opened; a null value is passed along as is.
     */
    private String artiid;
    private String title;
    private String daodu;
    private String cat_id;
    private String cat_name;
    private String clicksum;
    /**
     * This is the only numeric field, and CollectionAdapter compares it with 2. If it is never set
     * it stays 0, so the data2 extra becomes false.
     */
    private int cont_type;
    private String picname;
    private String url_path;
    private String addtime;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getArtiid() {
        return artiid;
    }

    public void setArtiid(String artiid) {
        this.artiid = artiid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDaodu() {
        return daodu;
    }

    public void setDaodu(String daodu) {
        this.daodu = daodu;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getClicksum() {
        return clicksum;
    }

    public void setClicksum(String clicksum) {
        this.clicksum = clicksum;
    }

    public int getCont_type() {
        return cont_type;
    }

    public void setCont_type(int cont_type) {
        this.cont_type = cont_type;
    }

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public String getUrl_path() {
        return url_path;
    }

    public void setUrl_path(String url_path) {
        this.url_path = url_path;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
