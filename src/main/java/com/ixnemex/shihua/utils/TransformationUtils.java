package com.ixnemex.shihua.utils;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * Glide ImageViewTarget that shows the loaded bitmap and resizes the ImageView to keep the
 * bitmap's aspect ratio. When isWidth is true, the view's width stays fixed and its height is
 * computed. When false, the height stays fixed and the width is computed. The view's current size
 * is read, so it must already be laid out; a size of 0 gives a computed size of 0.
 */
public class TransformationUtils extends ImageViewTarget<Bitmap> {
    private ImageView target;
    private boolean isWidth;

    public TransformationUtils(ImageView target, boolean isWidth) {
        super(target);
        this.target = target;
        this.isWidth = isWidth;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        super.onResourceReady(bitmap, glideAnimation);
    }

    @Override
    protected void setResource(Bitmap resource) {
        // The bitmap is shown before the layout params change, so the view is resized after it
        // already displays the image.
        view.setImageBitmap(resource);
        int width = resource.getWidth();
        int height = resource.getHeight();
        ViewGroup.LayoutParams lp;
        //限制宽度
        if (isWidth) {
            double targetWidth = target.getWidth();
            lp = target.getLayoutParams();
            //动态计算高度
            lp.height = (int) (height * ((float) (targetWidth * 0.1) / (float) (width * 0.1)));
            target.setLayoutParams(lp);
        } else {
            double targetHeight = target.getHeight();
            lp = target.getLayoutParams();
            //动态计算宽度
            lp.width = (int) (width * ((float) (targetHeight * 0.1) / (float) (height * 0.1)));
            target.setLayoutParams(lp);
        }
    }
}
