/*
 * Turns a long press on a text view into a copy prompt. The view gets a highlight background, and
 * a dialog built from the copy_tv_corner layout opens at the view's centre. Tapping the dialog
 * content puts the view's whole text on the clipboard as HTML clip data and cancels the dialog.
 * The dialog's cancel listener then restores the original background. The ifCopyState flag ties
 * these steps together, so a second long press while the prompt is open does nothing.
 */
package com.ixnemex.shihua.utils.copy;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.wedgit.ExpandTextView;

public class CopyShowerUtil {
	/**
	 * This default has zero alpha, so leaving copy state makes the background transparent rather
	 * than restoring any earlier background.
	 */
	private int originalColor = 0x00ffffff;
	private int highLightColor = 0xffcccccc;
	private Context mContext;
	private TextView tv_test;
	private boolean ifCopyState = false;
	public CopyShowerUtil(Context context, TextView textView){
		this.mContext = context;
		this.tv_test = textView;
		tv_test.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				gotoCopyState();
				return false;
			}
		});
	}

	/**
	 * Same set-up as the TextView constructor, as an overload for ExpandTextView arguments.
	 */
	public CopyShowerUtil(Context context, ExpandTextView textView){
		this.mContext = context;
		this.tv_test = textView;
		tv_test.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				gotoCopyState();
				return false;
			}
		});
	}

	public void setOriginalColor(int originalColor) {
		this.originalColor = originalColor;
	}

	public void setHighLightColor(int highLightColor) {
		this.highLightColor = highLightColor;
	}

	private void gotoCopyState(){
		if(!ifCopyState){
			tv_test.setBackgroundColor(highLightColor);
			View contentView = LayoutInflater.from(mContext).inflate(R.layout.copy_tv_corner, null);
			final CopyDialog copyDialog = new CopyDialog(mContext, contentView, tv_test);

			contentView.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("NewApi")
				@Override
				public void onClick(View view) {
					ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE); //得到剪贴板管理器
					cm.setPrimaryClip(ClipData.newHtmlText(null,tv_test.getText().toString(),null));
					copyDialog.dismiss();
					// cancel() is what fires the cancel listener that calls leaveCopyState.
					// Without it, the highlight and the flag would stay set.
					copyDialog.cancel();
				}
			});
			copyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialogInterface) {
					leaveCopyState();
				}
			});

			copyDialog.show();
			ifCopyState = true;
		}
	}

	private void leaveCopyState(){
		if(ifCopyState){
			tv_test.setBackgroundColor(originalColor);
			ifCopyState = false;
		}
	}


}
