/*
 * Reads and writes the system brightness mode and level through Settings.System, and sets the
 * brightness of a single activity's window. The read methods return a default when the setting
 * can't be read. The write methods print the stack trace instead of throwing. Levels use the 0–255
 * scale, and the window setter converts them to the 0–1 fraction that the window attributes take.
 */
package com.ixnemex.shihua.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

public class ScreenBrightness {
    //获取是否为自动调节
    public static int getScreenMode(ContentResolver resolver) {
        // If the lookup fails, 0 is returned.
        int screenMode = 0;
        try {
            screenMode = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception localException) {

        }
        return screenMode;
    }

    //设置亮度调节模式
    public static void setScreenMode(ContentResolver resolver, int paramInt) {
        try {
            // Writing system settings needs the write-settings permission. If the write fails, the
            // exception is printed and the mode stays as it was.
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, paramInt);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    //获得当前亮度
    public static int getScreenBrightness(ContentResolver resolver) {
        // If the lookup fails, the method falls back to 255, full brightness.
        int screenBrightness = 255;
        try {
            screenBrightness = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception localException) {

        }
        return screenBrightness;
    }

    //设置当前窗体的亮度
    public static void setScreenBrightness(Activity activity, int paramInt) {
        Window localWindow = activity.getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        // The level is divided into a fraction: 255 gives 1.0, and 128 gives about 0.502. This
        // only affects this window, not the system setting.
        float f = paramInt / 255.0F;
        localLayoutParams.screenBrightness = f;
        localWindow.setAttributes(localLayoutParams);
    }

    //保存亮度
    public static void saveScreenBrightness(ContentResolver resolver, int paramInt) {
        try {
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, paramInt);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
}
