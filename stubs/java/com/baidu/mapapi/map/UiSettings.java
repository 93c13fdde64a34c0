/** Stand-in for the Baidu map SDK, which no registry serves: which gestures the map takes (the stand-in map takes only taps). */
package com.baidu.mapapi.map;

public class UiSettings {
    private boolean allGestures = true;
    private boolean overlooking = true;
    private boolean rotate = true;

    public void setAllGesturesEnabled(boolean enabled) {
        allGestures = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlooking = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotate = enabled;
    }
}
