/*
 * FileProvider subclass that adds nothing to the base class.
 */
package com.ixnemex.shihua.knowledge.floweridentifiy;

import android.support.v4.content.FileProvider;

public class TakePhotoProvider extends FileProvider {

    public TakePhotoProvider() {
    }
}
