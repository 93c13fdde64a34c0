package com.ixnemex.shihua.mine.garden;

import java.util.List;

/** The label suggestions for a garden note. */
public class GardenLableEntity {
    private List<String> tips;

    public List<String> getTips() {
        return tips;
    }
}
