package com.ixnemex.shihua.entity;

/**
 * Reply of User/checkuserblack: speaking 0 = may speak, state 0 = not blacklisted, setspeak 0 =
 * may not mute others, isSuper "1" = administrator, isuserclose "1" = account closed.
 */
public class SpeakingStatusEntity {
    private int speaking;
    private int state;
    private int setspeak;
    private String isSuper;
    private String isuserclose;

    public int getSpeaking() {
        return speaking;
    }

    public void setSpeaking(int speaking) {
        this.speaking = speaking;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSetspeak() {
        return setspeak;
    }

    public String getIsSuper() {
        return isSuper;
    }

    public String getIsuserclose() {
        return isuserclose;
    }

    public void setIsuserclose(String isuserclose) {
        this.isuserclose = isuserclose;
    }
}
