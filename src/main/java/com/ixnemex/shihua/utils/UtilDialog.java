/*
 * Builds modal dialogs from the dialog_permiss layout using the dialog style. The login and
 * delDialog shortcuts fill in fixed text and delegate to showAlertDialog. showAlertDialogTip adds
 * an optional styled title and an extra tip line. Both builders hide the title or the negative
 * button when its text is null or empty, change the message padding and text size to match, and
 * run the optional callback before dismissing the dialog.
 */
package com.ixnemex.shihua.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import com.hc.base.util.SizeUtils;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.login.LoginActivity;

public class UtilDialog {

    /**
     * Shows the login prompt; confirming starts LoginActivity from the given context, and
     * cancelling only dismisses because no left listener is passed.
     */
    public static void login(final Context context) {
        showAlertDialog(context, "登录", "登录后执行相关操作", "取消", "登录", null, new ConfirmListener() {
            @Override
            public void onConfirmClick() {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Shows the same login prompt, but the caller's listener decides what confirming does, and no
     * activity is started here.
     */
    public static void login(final Context context, final ConfirmListener listener) {
        showAlertDialog(context, "登录", "登录后执行相关操作", "取消", "登录", null, listener);
    }

    /**
     * The cancel label is always the fixed non-empty text, so this dialog always shows both
     * buttons.
     */
    public static void delDialog(Context context, String title, String message, String positive, final ConfirmListener listener) {
        showAlertDialog(context, title, message, "取消", positive, null, listener);
    }

    /**
     * A title span takes priority over the plain title text; the title row is hidden only when
     * both are absent.
     */
    public static void showAlertDialogTip(Context context, String title, Spannable titleSpan, String message, String tip, String negative, String positive, final View.OnClickListener leftListenter, final ConfirmListener listenter) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        View view = View.inflate(context, R.layout.dialog_permiss, null);
        dialog.setContentView(view);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_message = view.findViewById(R.id.tv_alert_message);
        TextView tv_tip = view.findViewById(R.id.tv_alert_tip);
        TextView tv_negative = view.findViewById(R.id.tv_alert_negative);
        TextView tv_positive = view.findViewById(R.id.tv_alert_positive);
        //设置标题
        if ((title == null || title.isEmpty()) && titleSpan == null) {
            // Without a title, the message uses 16sp text, compared with 14sp when a title is
            // shown.
            tv_title.setVisibility(View.GONE);
            tv_message.setPadding(0, SizeUtils.dp2px(context, 37), 0, SizeUtils.dp2px(context, 37));
            tv_message.setTextSize(16f);
        } else {
            //优先使用span文字
            if (titleSpan != null)
                tv_title.setText(titleSpan);
            else
                tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
            tv_message.setTextSize(14f);
        }
        //设置提示
        if (tip != null && !tip.isEmpty()) {
            tv_tip.setVisibility(View.VISIBLE);
            tv_tip.setText(tip);
            // When a tip is shown, the message keeps only its 18dp top padding, and the tip
            // carries 6dp above and 20dp below, so the space before the buttons sits under the
            // tip.
            tv_message.setPadding(0, SizeUtils.dp2px(context, 18), 0, 0);
            tv_tip.setPadding(0, SizeUtils.dp2px(context, 6), 0, SizeUtils.dp2px(context, 20));
        } else {
            tv_tip.setVisibility(View.GONE);
            // Without a tip, the 25dp bottom padding on the message gives that space instead.
            tv_message.setPadding(0, SizeUtils.dp2px(context, 18), 0, SizeUtils.dp2px(context, 25));
        }
        //设置取消
        if (negative == null || negative.isEmpty())
            tv_negative.setVisibility(View.GONE);
        else {
            tv_negative.setVisibility(View.VISIBLE);
            tv_negative.setText(negative);
        }
        //设置确认
        tv_positive.setText(positive);
        //设置提示语
        tv_message.setText(message);
        // 取消回调
        tv_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (leftListenter != null)
                    leftListenter.onClick(view);
                // Dismiss runs after the optional left callback, so a null leftListenter makes the
                // negative button a plain close button.
                dialog.dismiss();
            }
        });
        // The confirm callback runs first and the dialog is dismissed afterwards; with a null
        // listenter the positive button only closes the dialog.
        tv_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenter != null)
                    listenter.onConfirmClick();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Uses the same layout and button wiring as showAlertDialogTip but never touches the tip view,
     * and accepts only a plain string title.
     */
    public static void showAlertDialog(Context context, String title, String message, String negative, String positive, final View.OnClickListener leftListenter, final ConfirmListener listenter) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        View view = View.inflate(context, R.layout.dialog_permiss, null);
        dialog.setContentView(view);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_message = view.findViewById(R.id.tv_alert_message);
        TextView tv_negative = view.findViewById(R.id.tv_alert_negative);
        TextView tv_positive = view.findViewById(R.id.tv_alert_positive);
        //设置标题
        if (title == null || title.isEmpty()) {
            tv_title.setText(title);
            tv_title.setVisibility(View.GONE);
            // With no title, the message gets 37dp top and bottom padding and 15sp text; with a
            // title, it gets 18dp top, 25dp bottom and 14sp text.
            tv_message.setPadding(0, SizeUtils.dp2px(context, 37), 0, SizeUtils.dp2px(context, 37));
            tv_message.setTextSize(15f);
        } else {
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
            tv_message.setPadding(0, SizeUtils.dp2px(context, 18), 0, SizeUtils.dp2px(context, 25));
            tv_message.setTextSize(14f);
        }
        //设置取消
        if (negative == null || negative.isEmpty())
            tv_negative.setVisibility(View.GONE);
        else {
            tv_negative.setVisibility(View.VISIBLE);
            tv_negative.setText(negative);
        }
        //设置确认
        tv_positive.setText(positive);
        //设置提示语
        tv_message.setText(message);
        // 取消回调
        tv_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (leftListenter != null)
                    leftListenter.onClick(view);
                dialog.dismiss();
            }
        });
        tv_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenter != null)
                    listenter.onConfirmClick();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Called only from the positive button, just before the dialog is dismissed.
     */
    public interface ConfirmListener {//确认按钮点击回调
        void onConfirmClick();
    }
}
