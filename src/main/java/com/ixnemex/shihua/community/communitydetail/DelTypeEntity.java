package com.ixnemex.shihua.community.communitydetail;

/** One choice of a picker (delete reason, mute term, sales mode); checked is local. */
public class DelTypeEntity {
    private int id;
    private String name;
    private boolean checked;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
