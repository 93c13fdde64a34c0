package com.ixnemex.shihua.update;

/**
 * Names the downloaded apk file (in the public Downloads directory).
 */
public class UpgradeHelper {

    public static String downloadTempName() {
        return "shihua_upgrade.apk";
    }
}
