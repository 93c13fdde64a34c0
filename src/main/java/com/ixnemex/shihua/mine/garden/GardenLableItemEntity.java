/*
 * Plain mutable chip state with a getter and a setter per field. The three flags default to false,
 * so a new item starts unselected, not custom and with showLable off.
 */
package com.ixnemex.shihua.mine.garden;

/** One label chip on the garden note screen (local only). */
public class GardenLableItemEntity {
    private String name;
    /**
     * Each flag is independent: setting one never changes another.
     */
    private boolean selected;
    private boolean custom;
    private boolean showLable;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public boolean isShowLable() {
        return showLable;
    }

    public void setShowLable(boolean showLable) {
        this.showLable = showLable;
    }
}
