package com.ixnemex.shihua.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 网络异常: a full-area notice; a tap asks the listener to load again.
 */
public class NetworkAnomaly extends LinearLayout {

    private ReloadListener listener;

    public NetworkAnomaly(Context context) {
        this(context, null);
    }

    public NetworkAnomaly(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        setClickable(true);
        TextView title = new TextView(context);
        title.setText("网络异常");
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(16);
        addView(title);
        TextView hint = new TextView(context);
        hint.setText("点击屏幕重新加载");
        hint.setTextColor(Color.parseColor("#999999"));
        hint.setTextSize(13);
        hint.setPadding(0, 20, 0, 0);
        addView(hint);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReloadListener();
                }
            }
        });
    }

    public void setOnReloadListener(ReloadListener listener) {
        this.listener = listener;
    }

    public interface ReloadListener {
        void onReloadListener();
    }
}
