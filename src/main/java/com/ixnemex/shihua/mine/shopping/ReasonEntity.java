package com.ixnemex.shihua.mine.shopping;

/** One reason to cancel an order. */
public class ReasonEntity {
    private String name;

    public String getName() {
        return name;
    }
}
