/*
 * Serves one zoomable page per image URL to a ViewPager hosted in a dialog. Each page is inflated
 * fresh and filled by Glide with a small thumbnail and then the full image. A progress bar stays
 * on the page until a drawable arrives. Tapping the photo or the area around it dismisses the
 * dialog passed in. Pages are plain Views, so the ViewPager's page object and its view are the
 * same instance.
 */
package com.ixnemex.shihua.utils.viewpictures;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.ixnemex.shihua.R;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PreviewPicturesAdapter extends PagerAdapter {
    private List<String> imageUrls;
    private Context context;
    private Dialog dialog;

    public PreviewPicturesAdapter(List<String> imageUrls, Context context, Dialog dialog) {
        this.imageUrls = imageUrls;
        this.context = context;
        this.dialog = dialog;

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String url = imageUrls.get(position);
        // attachToRoot is false because the view is added to the container explicitly after the
        // Glide request is set up.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.preview_pictures_item, container, false);
        PhotoView pvPreviewItem = (PhotoView) view.findViewById(R.id.pv_preview_item);
        final ProgressBar pbPreviewItem = (ProgressBar) view.findViewById(R.id.pb_preview_item);

        // thumbnail(0.1f) requests a copy at a tenth of the full size to show while the original
        // loads.
        Glide.with(context).load(url).thumbnail(0.1f).into(new GlideDrawableImageViewTarget(pvPreviewItem) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                super.onResourceReady(resource, animation);
                pbPreviewItem.setVisibility(View.GONE);
            }
        });
        container.addView(view);
        pvPreviewItem.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                // The null check lets the adapter be built without a dialog; taps then do nothing.
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }

            public void onOutsidePhotoTap() {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
        return view;
    }

    @Override
    public int getCount() {
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every page as changed and rebuild it on
        // notifyDataSetChanged.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
