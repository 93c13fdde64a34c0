package com.ixnemex.shihua.utils;

import android.content.Context;
import android.provider.Settings;

import com.hc.base.util.SPHelper;

import java.util.UUID;

/**
 * An id for this install: ANDROID_ID, or a random one kept in SP when there is none.
 */
public class DeviceIDUtil {

    public static String getUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty()) {
            id = SPHelper.getString(context, "device_id");
            if (id == null || id.isEmpty()) {
                id = UUID.randomUUID().toString().replace("-", "");
                SPHelper.saveString(context, "device_id", id);
            }
        }
        return id;
    }
}
