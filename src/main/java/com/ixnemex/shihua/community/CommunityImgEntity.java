/*
 * Holds the fields of one community image record as a mutable bean: eight private fields, each
 * read and written only through a plain getter and setter pair with no validation, conversion or
 * defaulting.
 */
package com.ixnemex.shihua.community;

public class CommunityImgEntity {

    /**
     * Every String field stays null until its setter is called, so a getter on an unset field
     * returns null.
     */
    private String thumb;
    private String attachment;
    /**
     * Being a primitive int, isimage reads as 0 until set.
     */
    private int isimage;
    private String oss;
    private String message;
    private String des;
    private String attachment_thumb;
    private String attachment_ori;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public int getIsimage() {
        return isimage;
    }

    /**
     * Accepts any int value, including negatives, and stores it unchanged.
     */
    public void setIsimage(int isimage) {
        this.isimage = isimage;
    }

    public String getOss() {
        return oss;
    }

    public void setOss(String oss) {
        this.oss = oss;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    /**
     * Accessor names keep the underscore of their field, so getAttachment_thumb and
     * setAttachment_thumb pair with attachment_thumb.
     */
    public String getAttachment_thumb() {
        return attachment_thumb;
    }

    public void setAttachment_thumb(String attachment_thumb) {
        this.attachment_thumb = attachment_thumb;
    }

    public String getAttachment_ori() {
        return attachment_ori;
    }

    public void setAttachment_ori(String attachment_ori) {
        this.attachment_ori = attachment_ori;
    }
}
