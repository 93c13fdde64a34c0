package com.ixnemex.shihua.entity;

/**
 * Payload handed to MainActivity as JSON in the "data" extra (type "88" = WeChat mini-program
 * launch, xiaochengxu = its extInfo).
 */
public class PushEntity {
    private String type;
    private String xiaochengxu;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getXiaochengxu() {
        return xiaochengxu;
    }

    public void setXiaochengxu(String xiaochengxu) {
        this.xiaochengxu = xiaochengxu;
    }
}
