package com.ixnemex.shihua.mine.moment;

import java.util.List;

/** One post of a day: type 1 is a flower post, attachment "1" a video. */
public class MomentsTimeItemEntity {
    private String tid;
    private int type;
    private String subject;
    private String attachment;
    private List<String> img;

    public String getTid() {
        return tid;
    }

    public int getType() {
        return type;
    }

    public String getSubject() {
        return subject;
    }

    public String getAttachment() {
        return attachment;
    }

    public List<String> getImg() {
        return img;
    }
}
