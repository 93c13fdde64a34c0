/*
 * Shows a full-width input dialog anchored to the bottom, where the user types a comment of at
 * most 100 characters and sends it to a registered FlowerCommentReplyListener. The constructor
 * inflates the layout, wires the cancel, send and background taps, and attaches a watcher that
 * cuts longer text back to 100 characters. Each of those tap paths that closes the dialog first
 * empties the input, so the next showing starts blank. setRepname switches the hint between a
 * named reply target and the general prompt.
 */
package com.ixnemex.shihua.flower;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.hc.base.util.ToastUtil;
import com.ixnemex.shihua.R;

public class FlowerDetailCommentDialog extends Dialog implements View.OnClickListener {

    private final TextView tvCommentDialogCancle;
    private final TextView tvCommentDialogSend;
    private final EditText etCommentDialogCon;
    private Context context;

    /**
     * A non-empty name makes the hint address that person; null or empty restores the general
     * prompt that states the 100-character limit.
     */
    public void setRepname(String repname) {
        if (repname != null && !repname.isEmpty()) {
            if (etCommentDialogCon != null) {
                etCommentDialogCon.setHint("回复 " + repname);
            }
        } else {
            if (etCommentDialogCon != null) {
                etCommentDialogCon.setHint("有何高见（最多100字）");
            }
        }

    }

    /**
     * Window attributes are changed after setContentView so that the dialog spans the full screen
     * width and sits at the bottom.
     */
    public FlowerDetailCommentDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.comment_knowledge_dialog, null);
        tvCommentDialogCancle = (TextView) view.findViewById(R.id.tv_comment_dialog_cancle);
        tvCommentDialogSend = (TextView) view.findViewById(R.id.tv_comment_dialog_send);
        etCommentDialogCon = (EditText) view.findViewById(R.id.et_comment_dialog_con);
        tvCommentDialogCancle.setOnClickListener(this);
        tvCommentDialogSend.setOnClickListener(this);
        setContentView(view);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.BOTTOM);
        // A tap on the root layout that no child handles clears the text and dismisses, the same
        // as cancel.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etCommentDialogCon.setText("");
                FlowerDetailCommentDialog.this.dismiss();
            }
        });
        etCommentDialogCon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = etCommentDialogCon.getText();
                int len = editable.length();
                // Text over 100 characters is cut to its first 100. Example: pasting up to 120
                // characters with the cursor at 120 leaves 100 characters and moves the cursor to
                // 100, while a cursor at 40 stays at 40. setText re-enters this method, but the
                // length is then 100, so this branch does not run a second time.
                if (len > 100) {
                    ToastUtil.showMessage(context, "最多100字");
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 100);
                    etCommentDialogCon.setText(newStr);
                    // Re-read so that the selection is set on the text the view now holds after
                    // setText.
                    editable = etCommentDialogCon.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comment_dialog_cancle:
                etCommentDialogCon.setText("");
                FlowerDetailCommentDialog.this.dismiss();
                break;
            case R.id.tv_comment_dialog_send:
                String comment = etCommentDialogCon.getText().toString();
                // Only an empty string is rejected here; text made only of spaces still passes to
                // the listener.
                if (comment.isEmpty()) {
                    ToastUtil.showMessage(context, "请输入回复内容");
                    return;
                }
                // With no listener the text is dropped, but the input is still cleared and the
                // dialog dismissed.
                if (flowerCommentReplyListener != null) {
                    flowerCommentReplyListener.onFlowerCommentReplyListener(v, comment);
                }
                etCommentDialogCon.setText("");
                FlowerDetailCommentDialog.this.dismiss();
                break;
        }
    }

    private FlowerCommentReplyListener flowerCommentReplyListener;

    public interface FlowerCommentReplyListener {
        void onFlowerCommentReplyListener(View view, String comment);
    }

    public void setOnFlowerCommentReplyListener(FlowerCommentReplyListener listener) {
        this.flowerCommentReplyListener = listener;
    }
}
