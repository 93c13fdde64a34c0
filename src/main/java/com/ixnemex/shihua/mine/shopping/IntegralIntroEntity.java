package com.ixnemex.shihua.mine.shopping;

/** One paragraph of the points rules. */
public class IntegralIntroEntity {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
