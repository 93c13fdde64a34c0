/*
 * Shows a full-screen popup with three tappable text items (take photo, photo album, cancel) over
 * a dimmed backdrop, and hands every item tap to one registered callback. Tapping the backdrop
 * dismisses the popup by itself. Item taps do not dismiss it, so the callback or the caller has to
 * close it. Register the callback before showing the popup.
 */
package com.ixnemex.shihua.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnemex.shihua.R;

public class PopAvatar extends PopupWindow implements View.OnClickListener {

    private TextView tvChoicePopCancle;
    private TextView tvChoicePopTakePhoto;
    private TextView tvChoicePopPhotoAlbum;
    private View view;

    private PopAvatarClickListener listener;

    public PopAvatar(Context context) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.pop_avatar, null);
        tvChoicePopTakePhoto = (TextView) view.findViewById(R.id.tv_choice_pop_take_photo);
        tvChoicePopPhotoAlbum = (TextView) view.findViewById(R.id.tv_choice_pop_photo_album);
        tvChoicePopCancle = (TextView) view.findViewById(R.id.tv_choice_pop_cancle);
        // Backdrop taps reach the root view only where no clickable item covers them, because each
        // item consumes its own click.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvChoicePopTakePhoto.setOnClickListener(this);
        tvChoicePopPhotoAlbum.setOnClickListener(this);
        tvChoicePopCancle.setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x30000000));
        setOutsideTouchable(true);
        setTouchable(true);

    }

    public void setPopAvatarClickListener(PopAvatarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The listener stays null until setPopAvatarClickListener runs, and item taps are dropped
        // until then. The tapped view is passed on so the callback can tell the items apart by id.
        if (listener != null) {
            listener.setOnPopAvatarItemClick(view);
        }
    }

    public interface PopAvatarClickListener {
        void setOnPopAvatarItemClick(View v);
    }
}
