package com.ixnemex.shihua.update;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixnemex.shihua.R;

/**
 * Shows the new version and its notes; each button closes the dialog and tells the listener.
 */
public class UpdatePopWindow extends Dialog implements View.OnClickListener {

    private VersionInfoDialogListener listener;

    public UpdatePopWindow(Context context, int themeResId, VersionInfoEntity entity, VersionInfoDialogListener listener) {
        super(context, themeResId);
        this.listener = listener;
        setContentView(R.layout.pop_update);
        ((TextView) findViewById(R.id.tv_update_version)).setText("发现新版本 " + entity.getVersion());
        ((TextView) findViewById(R.id.tv_update_des)).setText(entity.getDes());
        findViewById(R.id.tv_update_ok).setOnClickListener(this);
        findViewById(R.id.tv_update_ignore).setOnClickListener(this);
        findViewById(R.id.tv_update_later).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismiss();
        switch (view.getId()) {
            case R.id.tv_update_ok:
                listener.doUpdate(getContext());
                break;
            case R.id.tv_update_ignore:
                listener.doIgnore();
                break;
            case R.id.tv_update_later:
                listener.doRemindMeLater();
                break;
        }
    }
}
