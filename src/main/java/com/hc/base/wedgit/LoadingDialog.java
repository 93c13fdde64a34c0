/*
 * Non-cancel-on-outside-touch dialog showing the loading layout with a message. It keeps its
 * original context because a Dialog built with a theme wraps its context, so getContext is not the
 * Activity that LoadingUtil checks.
 */
package com.hc.base.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.hc.base.R;

/**
 * Small modal spinner with a message; created through LoadingUtil.
 */
public class LoadingDialog extends Dialog {

    private final Context ownerContext;

    public LoadingDialog(Context context, String msg) {
        super(context, R.style.dialog);
        this.ownerContext = context;
        setContentView(R.layout.dialog_loading);
        ((TextView) findViewById(R.id.tv_loading_msg)).setText(msg);
        setCanceledOnTouchOutside(false);
    }

    public Context getOwnerContext() {
        return ownerContext;
    }
}
