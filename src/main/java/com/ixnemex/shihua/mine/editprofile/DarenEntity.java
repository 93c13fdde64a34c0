package com.ixnemex.shihua.mine.editprofile;

/** One expert (达人) kind; more tells the next screen whether to ask for more. */
public class DarenEntity {
    private int id;
    private int more;
    private String name;
    private String img;

    public int getId() {
        return id;
    }

    public int getMore() {
        return more;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
