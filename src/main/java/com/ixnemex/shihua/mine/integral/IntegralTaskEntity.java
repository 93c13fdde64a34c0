/*
 * Read-only reply made of top-level Strings, two nested level objects and two lists of
 * DailyNoviceBean. The novice and daily lists share one element type, so code that shows a task
 * works for entries of either list.
 */
package com.ixnemex.shihua.mine.integral;

import java.util.List;

/** The user's points, level and the novice and daily tasks. */
public class IntegralTaskEntity {
    private String jifen;
    private String actionjifen;
    private String msg;
    /**
     * level and nextlevel use separate classes: LevelBean has max, which NextlevelBean lacks.
     */
    private LevelBean level;
    private NextlevelBean nextlevel;
    /**
     * Either list is null when its key is absent from the reply.
     */
    private List<DailyNoviceBean> novice;
    private List<DailyNoviceBean> daily;

    public String getJifen() {
        return jifen;
    }

    public String getActionjifen() {
        return actionjifen;
    }

    public String getMsg() {
        return msg;
    }

    public LevelBean getLevel() {
        return level;
    }

    public NextlevelBean getNextlevel() {
        return nextlevel;
    }

    public List<DailyNoviceBean> getNovice() {
        return novice;
    }

    public List<DailyNoviceBean> getDaily() {
        return daily;
    }

    public static class LevelBean {
        /**
         * max is a String while min is an int, so comparing the two needs a parse first.
         */
        private String max;
        private int i;
        private int min;

        public String getMax() {
            return max;
        }

        public int getI() {
            return i;
        }

        public int getMin() {
            return min;
        }
    }

    public static class NextlevelBean {
        private int i;
        private int min;

        public int getI() {
            return i;
        }

        public int getMin() {
            return min;
        }
    }

    /**
     * current and total are Strings, so a progress value such as 3 of 5 must be parsed to numbers
     * before it is divided or compared.
     */
    public static class DailyNoviceBean {
        private String type;
        private String name;
        private String current;
        private String total;
        private String jifen;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getCurrent() {
            return current;
        }

        public String getTotal() {
            return total;
        }

        public String getJifen() {
            return jifen;
        }
    }
}
