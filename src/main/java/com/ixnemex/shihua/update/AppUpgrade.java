/*
 * Declares the upgrade lifecycle: register, check for newer versions in foreground or background,
 * and react to a found version.
 */
package com.ixnemex.shihua.update;

import android.content.Context;

public interface AppUpgrade {

    void init(Context context);

    void unInit();

    void checkLatestVersion(Context context);

    void checkLatestVersionBackground();

    void foundLatestVersion();
}
