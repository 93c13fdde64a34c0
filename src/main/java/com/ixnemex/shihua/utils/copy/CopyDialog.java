/*
 * Builds a dialog in the copyDialog style that shows a given view and places it at the centre of
 * another view's visible area on screen.
 */
package com.ixnemex.shihua.utils.copy;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixnemex.shihua.R;

public class CopyDialog extends Dialog {

	public CopyDialog(@NonNull Context context, View view,View fromView) {
		super(context, R.style.copyDialog);
		setContentView(view);

		Window window = getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		// With LEFT|TOP gravity, x and y are offsets from the top-left, so the dialog's top-left
		// corner lands on the computed point.
		wlp.gravity = Gravity.LEFT|Gravity.TOP;

		// 以锚点控件可见区域的中心作为弹窗位置
		Rect frame = new Rect();
		fromView.getGlobalVisibleRect(frame);
		// For a visible rect from (100,40) to (300,120), this gives x=200 and y=80.
		int x = frame.left+(frame.right-frame.left)/2;
		int y = frame.top+(frame.bottom-frame.top)/2;

		wlp.x = x;
		wlp.y = y;
		window.setAttributes(wlp);
	}
}
