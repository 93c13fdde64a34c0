/*
 * Shows a full-screen tip popup saying the user lacks points to post (type 0) or reply (type 1) in
 * a board, with the shortfall highlighted in green. setData builds the HTML message and sets the
 * button label. Tapping the button opens IntegralTaskActivity unless the type is 2, and any tap on
 * the button or close icon dismisses the popup.
 */
package com.ixnemex.shihua.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.mine.integral.IntegralTaskActivity;

public class PopTip extends PopupWindow implements View.OnClickListener {
    private final ImageView ivTipClose;
    private final TextView tvTipCon;
    private final TextView tvTipIntegral;
    private Context context;
    private int type;
    private PopDelClickListener listener;

    public PopTip(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_tip_layout, null);
        ivTipClose = (ImageView) view.findViewById(R.id.iv_tip_close);
        tvTipCon = (TextView) view.findViewById(R.id.tv_tip_con);
        tvTipIntegral = (TextView) view.findViewById(R.id.tv_tip_integral);
        ivTipClose.setOnClickListener(this);
        tvTipIntegral.setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background is needed for outside-touch handling to take effect, and the
        // drawable dims what lies behind.
        setBackgroundDrawable(new ColorDrawable(0x30000000));
        setOutsideTouchable(true);
        setTouchable(true);
    }

    /**
     * i is the number embedded in the message; type picks the message and the button label.
     */
    public void setData(int i, int type) {
        this.type = type;
        // Reset on every call so a reused popup that showed "确定" for another type goes back to
        // "我的积分".
        tvTipIntegral.setText("我的积分");
        String s = "";
        if (0 == type)
            s = "花友您好，由于您的积分<font color='#259F13'>不足" + i + "</font>未达到换花版块发帖要求，请到<font color='#259F13'>“我的积分”</font>中完成每日任务积攒更多积分";
        else if (1 == type)
            s = "花友您好，由于您的积分<font color='#259F13'>不足" + i + "</font>未达到换花版块跟帖要求，请到<font color='#259F13'>“我的积分”</font>中完成每日任务积攒更多积分";
        else {
            tvTipIntegral.setText("确定");
        }
        // Html.fromHtml turns the font tags into colored spans; with i = 50 and type 0 the text
        // reads "...不足50..." in green.
        tvTipCon.setText(Html.fromHtml(s));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_tip_integral) {
            // Only type 2 skips the launch, so every other type sends the button tap to the points
            // task screen.
            if (type != 2) {
                Intent intent = new Intent(context, IntegralTaskActivity.class);
                context.startActivity(intent);
            }
        }
        // Runs for both the close icon and the button, after any launch.
        dismiss();
    }

    public void setPopDelClickListener(PopDelClickListener listener) {
        this.listener = listener;
    }

    public interface PopDelClickListener {
        void setOnPopDelItemClick(View view, int position);
    }
}
