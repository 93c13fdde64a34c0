/** Stand-in for the RongCloud IM SDK, which no registry serves: the default "send picture" plugin. */
package io.rong.imkit.plugin;

import android.content.Context;

public class ImagePlugin implements IPluginModule {
    @Override
    public String obtainTitle(Context context) {
        return "图片";
    }
}
