package com.ixnemex.shihua.update;

import java.util.List;

/**
 * Reply of Application/getversion: the latest version name, its download url and the release
 * notes (msg), which AppUpgradeManager joins into des.
 */
public class VersionInfoEntity {
    private String version;
    private String des;
    private String downurl;
    private List<String> msg;

    public VersionInfoEntity() {
    }

    public VersionInfoEntity(String version, String des, String downurl) {
        this.version = version;
        this.des = des;
        this.downurl = downurl;
    }

    public String getVersion() {
        return version;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getDownurl() {
        return downurl;
    }

    public List<String> getMsg() {
        return msg;
    }
}
