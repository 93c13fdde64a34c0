/*
 * Single-String record, read-only; txt stays null if absent.
 */
package com.ixnemex.shihua.mine.privateletter;

/** One complaint reason. */
public class ComplainTypeEntity {
    private String txt;

    public String getTxt() {
        return txt;
    }
}
