package com.ixnemex.shihua.community.communitydetail;

/** What a share of a post carries: image, title, text and link. */
public class CommunityShareEntity {
    private String attachment;
    private String subject;
    private String message;
    private String url_path;

    public String getAttachment() {
        return attachment;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl_path() {
        return url_path;
    }
}
