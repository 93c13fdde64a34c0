/** Stand-in for ShareSDK, which no registry serves: the system SMS platform. */
package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

public class ShortMessage extends Platform {
    public static final String NAME = "ShortMessage";

    public ShortMessage() {
        super(NAME, "短信");
    }
}
