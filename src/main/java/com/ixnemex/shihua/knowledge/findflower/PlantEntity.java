package com.ixnemex.shihua.knowledge.findflower;

/** Reply of FindFlower/findPlant: the plant id found for a name. */
public class PlantEntity {
    private String pid;

    public String getPid() {
        return pid;
    }
}
