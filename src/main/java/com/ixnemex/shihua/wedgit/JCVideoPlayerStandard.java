package com.ixnemex.shihua.wedgit;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The app's video player (jiaozivideoplayer's standard player) for list rows and post heads.
 */
public class JCVideoPlayerStandard extends JzvdStd {

    public JCVideoPlayerStandard(Context context) {
        super(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
