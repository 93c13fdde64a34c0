/*
 * Checks that LinkUtil.replaceUrl wraps each web address in the text in an undecorated anchor
 * labelled 网页链接. The text around each address stays as it was.
 */
package com.ixnemex.shihua.mentions.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LinkUtilTest {

    @Test
    public void replaceUrlTurnsEachLinkIntoAnAnchor() {
        String html = LinkUtil.replaceUrl("看这里 https://flowers.example.com/a 和 http://b.example.cn");
        assertEquals("看这里 <a href='https://flowers.example.com/a' style=\"text-decoration:none;\">网页链接</a>"
                + " 和 <a href='http://b.example.cn' style=\"text-decoration:none;\">网页链接</a>", html);
    }

    @Test
    public void aRepeatedLinkAndALinkWithoutSchemeEachBecomeOneAnchor() {
        String anchor = "<a href='http://b.example.cn' style=\"text-decoration:none;\">网页链接</a>";
        assertEquals(anchor + " 和 " + anchor, LinkUtil.replaceUrl("b.example.cn 和 http://b.example.cn"));
    }
}
