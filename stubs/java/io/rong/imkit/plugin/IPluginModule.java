/** Stand-in for the RongCloud IM SDK, which no registry serves: one entry of the chat input's plugin panel. */
package io.rong.imkit.plugin;

import android.content.Context;

public interface IPluginModule {
    String obtainTitle(Context context);
}
