/*
 * Shows a full-screen dialog that pages through a list of image references with a PhotoViewPager.
 * Over the images it shows a "current/total" counter, a label line, a time and an optional
 * scrollable description. All the work happens in the constructor: it inflates the layout,
 * stretches the window, binds the adapter and jumps to the starting page. A page-change listener
 * then keeps currentPosition and the counter text in step. The context passed in must be an
 * Activity, because the constructor casts it to one.
 */
package com.ixnemex.shihua.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.utils.viewpictures.PhotoViewPager;
import com.ixnemex.shihua.utils.viewpictures.PreviewPicturesAdapter;

import java.util.List;

public class PreviewPicturesGardenDialog extends Dialog {

    private final PhotoViewPager pvpPreview;
    private final TextView tvPreviewNum, tvPreviewLable, tvPreviewTime, tvPreviewDes;
    private Context context;
    private int currentPosition;
    private Activity activity;

    public PreviewPicturesGardenDialog(@NonNull Context context, int themeResId, final List<String> img
            , int position, List<String> labelList, String label, String time, String des) {
        super(context, themeResId);
        this.context = context;
        // The cast throws ClassCastException if the dialog is built from a context that is not an
        // Activity, such as the application context.
        activity = (Activity) context;
        final View view = LayoutInflater.from(context).inflate(R.layout.preview_pictures_garden, null);
        pvpPreview = view.findViewById(R.id.pvp_preview);
        tvPreviewNum = view.findViewById(R.id.tv_preview_num);
        tvPreviewLable = view.findViewById(R.id.tv_preview_lable);
        tvPreviewTime = view.findViewById(R.id.tv_preview_time);
        tvPreviewDes = view.findViewById(R.id.tv_preview_des);
        setContentView(view);

        //设置全屏
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window attributes are changed after setContentView, so the dialog fills the screen
        // in both directions.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        pvpPreview.setAdapter(new PreviewPicturesAdapter(img, context, PreviewPicturesGardenDialog.this));
        // Passing false jumps straight to the starting page without a smooth-scroll animation, so
        // the pager opens on that page.
        pvpPreview.setCurrentItem(position, false);
        currentPosition = position;
        // The counter is one-based, while the pager is zero-based: position 0 with three images
        // reads "1/3".
        tvPreviewNum.setText((currentPosition + 1) + "/" + img.size());

        //监听页码变化
        pvpPreview.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // currentPosition is updated before the text, so the counter always matches the
                // page the user swiped to.
                currentPosition = position;
                tvPreviewNum.setText((currentPosition + 1) + "/" + img.size());
            }
        });

        //描述可滚动，为空时隐藏
        tvPreviewDes.setMovementMethod(ScrollingMovementMethod.getInstance());
        // A null or empty description hides the view with GONE, so it takes no space in the
        // layout.
        if (des != null && !des.isEmpty()) {
            tvPreviewDes.setVisibility(View.VISIBLE);
            tvPreviewDes.setText(des);
        } else {
            tvPreviewDes.setVisibility(View.GONE);
        }

        // Each label is followed by one space. For example, ["rose","tulip"] with label "A" gives
        // "· rose tulip  A", with two spaces before A. With no list and no label, the label view
        // keeps the text the layout gave it.
        String labelname = "";
        //判断标签
        if (labelList != null && labelList.size() > 0) {
            for (int i = 0; i < labelList.size(); i++) {
                labelname += labelList.get(i) + " ";
            }
            if (label != null && !label.isEmpty()) {
                tvPreviewLable.setText("\u00B7 " + labelname + " " + label);
            } else {
                tvPreviewLable.setText("\u00B7 " + labelname);
            }
        } else {
            if (label != null && !label.isEmpty()) {
                tvPreviewLable.setText("\u00B7 " + label);
            }
        }
        tvPreviewTime.setText(time);
    }

}
