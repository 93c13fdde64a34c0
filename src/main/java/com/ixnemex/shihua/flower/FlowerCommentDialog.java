package com.ixnemex.shihua.flower;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;

/**
 * Comment input of the flower feeds (feed, topic, search results). It is the same bottom input as
 * the detail screen's, so it only takes that dialog over; its callers implement
 * FlowerCommentDialog.FlowerCommentReplyListener, which is the inherited interface.
 */
public class FlowerCommentDialog extends FlowerDetailCommentDialog {

    public FlowerCommentDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }
}
