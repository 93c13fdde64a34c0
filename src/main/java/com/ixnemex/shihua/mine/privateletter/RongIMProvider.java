package com.ixnemex.shihua.mine.privateletter;

import android.support.v4.content.FileProvider;

/**
 * Subclasses FileProvider unchanged, giving it its own class name.
 */
public class RongIMProvider extends FileProvider {
}
