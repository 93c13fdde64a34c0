package com.ixnemex.shihua.mine.integral;

/** Points earned by an action, shown as a toast, and a task's progress. */
public class IntegralEntity {
    private String name;
    private String jifen;
    private String message;
    private String current;
    private String total;

    public String getName() {
        return name;
    }

    public String getJifen() {
        return jifen;
    }

    public String getMessage() {
        return message;
    }

    public String getCurrent() {
        return current;
    }

    public String getTotal() {
        return total;
    }
}
