/*
 * Read-only reply: a description String and a list of static nested LevelBean entries, each
 * holding a text and an int level that reads 0 when absent.
 */
package com.ixnemex.shihua.mine.integral;

import java.util.List;

/** The level table and its description. */
public class RankEntity {
    private String description;
    private List<LevelBean> level;

    public String getDescription() {
        return description;
    }

    public List<LevelBean> getLevel() {
        return level;
    }

    public static class LevelBean {
        private String txt;
        private int level;

        public String getTxt() {
            return txt;
        }

        public int getLevel() {
            return level;
        }
    }
}
