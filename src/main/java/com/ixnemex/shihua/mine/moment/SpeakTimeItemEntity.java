package com.ixnemex.shihua.mine.moment;

/** One mute term of the picker; checked is local. */
public class SpeakTimeItemEntity {
    private int key;
    private String value;
    private boolean checked;

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
