/*
 * A full-width dialog anchored at the bottom of the screen for writing a comment, with a text
 * field, a cancel button and a send button whose color shows whether any text was typed. Sending
 * non-empty text hands it to the plain comment listener when no reply name was given, or to the
 * reply listener when one was, then clears the field and closes. Cancel, or a tap on the inflated
 * root view, clears and closes without sending.
 */
package com.ixnemex.shihua.knowledge.knowledgedetail;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.hc.base.util.ToastUtil;
import com.ixnemex.shihua.R;

public class KnowledgeCommentDialog extends Dialog implements View.OnClickListener{

    private final TextView tvCommentDialogCancle;
    private final TextView tvCommentDialogSend;
    private final EditText etCommentDialogCon;
    private Context context;
    private KnowledgeCommentListener knowledgeCommentListener;
    private KnowledgeReplyCommentListener knowledgeReplyCommentListener;
    /**
     * Null or empty means a plain comment; any other value sends to the reply listener instead and
     * sets a hint containing this name.
     */
    private String reply_name;

    public KnowledgeCommentDialog(@NonNull Context context, int themeResId,String reply_name) {
        super(context, themeResId);
        this.context=context;
        this.reply_name=reply_name;
        View view=LayoutInflater.from(context).inflate(R.layout.comment_knowledge_dialog,null);
        tvCommentDialogCancle = (TextView) view.findViewById(R.id.tv_comment_dialog_cancle);
        tvCommentDialogSend = (TextView) view.findViewById(R.id.tv_comment_dialog_send);
        etCommentDialogCon = (EditText) view.findViewById(R.id.et_comment_dialog_con);
        tvCommentDialogCancle.setOnClickListener(this);
        tvCommentDialogSend.setOnClickListener(this);
        setContentView(view);
        // The window is widened to match its parent and anchored at the bottom, so the dialog
        // spans the screen width along the lower edge.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);
        if(reply_name!=null&&!reply_name.isEmpty()){
            etCommentDialogCon.setHint("回复 "+reply_name);
        }
        // A tap on the root view that no child handles discards the typed text and closes the
        // dialog, like cancel.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etCommentDialogCon.setText("");
                dismiss();
            }
        });
        etCommentDialogCon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The send button turns gray for empty text and takes the system color otherwise;
                // text of only spaces counts as non-empty.
                if(etCommentDialogCon.getText().toString().isEmpty()){
                    tvCommentDialogSend.setTextColor(context.getResources().getColor(R.color.word_gray));
                }else {
                    tvCommentDialogSend.setTextColor(context.getResources().getColor(R.color.system_color));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_comment_dialog_cancle:
                // The field is cleared before dismiss, so the next show starts with an empty
                // field.
                etCommentDialogCon.setText("");
                dismiss();
                break;
            case R.id.tv_comment_dialog_send:
                String con=etCommentDialogCon.getText().toString();
                // Empty text keeps the dialog open and only shows a toast asking for content.
                if(con.isEmpty()){
                    ToastUtil.showMessage(context,"请输入评论内容");
                }else{
                    if(reply_name==null||reply_name.isEmpty()){
                        if(knowledgeCommentListener!=null){
                            knowledgeCommentListener.onKnowledgeCommentListener(view,con);
                        }
                    }else {
                        if(knowledgeReplyCommentListener!=null){
                            knowledgeReplyCommentListener.onKnowledgeReplyCommentListener(view,con);
                        }
                    }

                    // This runs even when the matching listener is unset, in which case the text
                    // is dropped without being forwarded.
                    etCommentDialogCon.setText("");
                    dismiss();
                }
                break;
        }
    }


    public void setOnKnowledgeCommentListener(KnowledgeCommentListener l){
        this.knowledgeCommentListener = l;
    }

    public void setOnKnowledgeReplyCommentListener(KnowledgeReplyCommentListener l){
        this.knowledgeReplyCommentListener = l;
    }

    public interface KnowledgeCommentListener {
        void onKnowledgeCommentListener(View v, String con);
    }

    public interface KnowledgeReplyCommentListener {
        void onKnowledgeReplyCommentListener(View v, String con);
    }
}
