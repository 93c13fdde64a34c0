package com.ixnemex.shihua.update;

import android.content.Context;

/**
 * The three answers of the update dialog.
 */
public interface VersionInfoDialogListener {

    void doUpdate(Context context);

    void doIgnore();

    void doRemindMeLater();
}
