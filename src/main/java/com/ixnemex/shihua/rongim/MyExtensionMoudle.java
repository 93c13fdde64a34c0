/*
 * Supplies the chat input's plugin list for a conversation type. It takes the default module's
 * list and drops the first FilePlugin found, so that entry is not offered as a plugin.
 */
package com.ixnemex.shihua.rongim;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;

import java.util.Iterator;
import java.util.List;

public class MyExtensionMoudle extends DefaultExtensionModule {
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType){
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType);
        IPluginModule pluginModule = null;
        // Only the first FilePlugin is kept; removal waits until after the loop, so the list is
        // not changed while it is being iterated.
        for (IPluginModule module:pluginModules){
            if (module instanceof FilePlugin){
                pluginModule = module;
                break;
            }
        }
        if (pluginModule != null)
        {
            //应用如果要移除某个融云默认提供的功能，只需做下面一行的操作即可
            pluginModules.remove(pluginModule);
        }
        // The list returned is the one from the superclass, changed in place.
        return pluginModules;
    }
}
