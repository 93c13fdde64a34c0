/*
 * Bottom-anchored, full-width dialog for writing a comment or reply with optional attached images.
 * Send passes the typed text to CommnuityCommentReplyListener, clears the field and closes, or
 * shows a toast if the text is empty. Cancel and taps on the dialog's content view go through
 * isBack, which asks before discarding unsent text or images. Images appear in a horizontal list
 * driven by CommunityCommentDialogAdapter, whose delete taps come back here to remove entries, and
 * the picture icon hands control to the owner's CommnuityChoosePictureListener.
 */
package com.ixnemex.shihua.community.communitydetail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.base.util.ToastUtil;
import com.lzy.imagepicker.bean.ImageItem;
import com.ixnemex.shihua.R;

import java.util.ArrayList;

public class CommunityCommentDialog extends Dialog implements View.OnClickListener, CommunityCommentDialogAdapter.RemoveImgListener {
    private final TextView tvCommentDialogCancle;
    private final TextView tvCommentDialogSend;
    private final EditText etCommentDialogCon;
    private final RecyclerView rlvCommentDialogPics;
    private final ImageView ivCommentDialogIcon;
    private CommnuityCommentReplyListener commnuityCommentReplyListener;
    private CommnuityChoosePictureListener commnuityChoosePictureListener;
    /**
     * Starts empty; setImgs replaces it with the caller's own list object, so removals and the
     * discard clear also change the caller's list.
     */
    private ArrayList<ImageItem> imgs;
    private CommunityCommentDialogAdapter imgAdapter;
    private Context context;
    private String reply_name;

    /**
     * Builds a new adapter on every call, so it should be called again after images are added or
     * the list changes.
     */
    public void setImgs(ArrayList<ImageItem> imgs) {
        this.imgs = imgs;
        imgAdapter = new CommunityCommentDialogAdapter(context, R.layout.item_community_comment_img);
        imgAdapter.setRemoveImgListener(this);
        imgAdapter.setDatas(imgs);
        rlvCommentDialogPics.setAdapter(imgAdapter);
    }

    /**
     * A null or empty name gives the generic "share your view" hint; any other name gives "回复
     * <name>".
     */
    public void setReplyName(String reply_name) {
        this.reply_name = reply_name;
        if (reply_name == null || reply_name.isEmpty()) {
            if (etCommentDialogCon != null)
                etCommentDialogCon.setHint("有何高见，展开讲讲");
        } else {
            if (etCommentDialogCon != null)
                etCommentDialogCon.setHint("回复 " + reply_name);
        }
    }

    public CommunityCommentDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        imgs = new ArrayList<>();
        View view = LayoutInflater.from(context).inflate(R.layout.comment_community_dialog, null);
        tvCommentDialogCancle = (TextView) view.findViewById(R.id.tv_comment_dialog_cancle);
        tvCommentDialogSend = (TextView) view.findViewById(R.id.tv_comment_dialog_send);
        etCommentDialogCon = (EditText) view.findViewById(R.id.et_comment_dialog_con);
        rlvCommentDialogPics = (RecyclerView) view.findViewById(R.id.rlv_comment_dialog_pics);
        ivCommentDialogIcon = (ImageView) view.findViewById(R.id.iv_comment_dialog_icon);
        setContentView(view);
        tvCommentDialogCancle.setOnClickListener(this);
        tvCommentDialogSend.setOnClickListener(this);
        ivCommentDialogIcon.setOnClickListener(this);
        // Width is set through the window's layout params after setContentView; together with
        // bottom gravity, this makes the dialog a full-width bottom panel.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);
        rlvCommentDialogPics.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // A tap on the root view, outside the child widgets that take clicks, counts as leaving
        // and goes through the discard check.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isBack();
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
            public void afterTextChanged(Editable s) {
                // The send label turns gray while the field is empty and takes the system color
                // once any character, even a space, is typed.
                if (etCommentDialogCon.getText().toString().isEmpty()) {
                    tvCommentDialogSend.setTextColor(context.getResources().getColor(R.color.word_gray));
                } else {
                    tvCommentDialogSend.setTextColor(context.getResources().getColor(R.color.system_color));
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comment_dialog_cancle:
                isBack();
                break;
            case R.id.tv_comment_dialog_send:
                String content = etCommentDialogCon.getText().toString();
                // The check uses the untrimmed text, unlike isBack, which trims.
                if (content.isEmpty()) {
                    ToastUtil.showMessage(context, "请输入评论内容");
                } else {
                    if (commnuityCommentReplyListener != null) {
                        commnuityCommentReplyListener.onCommnuityCommentReplyListener(v, content);
                    }
                    // Cleared only after the listener has received the content, so the next
                    // opening starts blank.
                    etCommentDialogCon.setText("");
                    dismiss();
                }
                break;
            case R.id.iv_comment_dialog_icon:
                commnuityChoosePictureListener.onCommnuityChoosePictureListener(v);
                break;
        }
    }

    public void setOnCommnuityCommentReplyListener(CommnuityCommentReplyListener commnuityCommentReplyListener) {
        this.commnuityCommentReplyListener = commnuityCommentReplyListener;
    }

    public void setCommnuityChoosePictureListener(CommnuityChoosePictureListener commnuityChoosePictureListener) {
        this.commnuityChoosePictureListener = commnuityChoosePictureListener;
    }

    @Override
    public void onRemoveImgListener(int position) {
        // position is the index the adapter reported from its last bind; the full refresh re-binds
        // rows so the captured positions stay in step after the shift.
        imgs.remove(position);
        imgAdapter.notifyDataSetChanged();
    }

    private void isBack() {
        // Closes directly only when the trimmed text is empty and there are no images; otherwise
        // it asks for confirmation.
        if (etCommentDialogCon.getText().toString().trim().isEmpty() && (imgs == null || imgs.size() == 0)) {
            dismiss();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("提示").setMessage("退出此次编辑？").setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Text and images are cleared before dismissing so a reopened dialog does not
                    // bring back the abandoned draft.
                    etCommentDialogCon.setText("");
                    imgs.clear();
                    dismiss();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                // Choosing "cancel" only closes the alert and leaves the draft untouched.
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();
        }
    }

    public interface CommnuityCommentReplyListener {
        void onCommnuityCommentReplyListener(View v, String content);
    }

    public interface CommnuityChoosePictureListener {
        void onCommnuityChoosePictureListener(View v);
    }
}
