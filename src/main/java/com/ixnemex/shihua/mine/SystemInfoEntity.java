/*
 * Read-only message record. All five fields are Strings, type included, so any check on type
 * compares text such as "1" rather than an int, and a missing type is null.
 */
package com.ixnemex.shihua.mine;

/** One system message; type "1".."6" picks where a tap leads. */
public class SystemInfoEntity {
    private String type;
    private String tid;
    private String weburl;
    private String message;
    private String addtime;

    public String getType() {
        return type;
    }

    public String getTid() {
        return tid;
    }

    public String getWeburl() {
        return weburl;
    }

    public String getMessage() {
        return message;
    }

    public String getAddtime() {
        return addtime;
    }
}
