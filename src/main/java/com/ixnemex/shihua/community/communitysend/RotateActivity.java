/*
 * Shows the image at the path given in the "data" extra, and rotates it by 90 degrees on each tap
 * of the rotate view through BitmapUtil. OK returns the latest path under "data" with RESULT_OK,
 * and cancel finishes with no result. ButterKnife.bind has to run after setContentView, because
 * the views must exist before they can be bound.
 */
package com.ixnemex.shihua.community.communitysend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.utils.BitmapUtil;

public class RotateActivity extends Activity {


    @Bind(R.id.iv_rotate_img)
    ImageView ivRotateImg;
    @Bind(R.id.tv_rotate_cancle)
    TextView tvRotateCancle;
    @Bind(R.id.tv_rotate_ok)
    TextView tvRotateOk;
    @Bind(R.id.iv_rotate)
    ImageView ivRotate;
    /**
     * Starts as the path passed in and is replaced by the path returned from each rotation.
     */
    private String filePath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.img_rotate);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        filePath = getIntent().getStringExtra("data");
        // Caches are off so that the view shows the file as it is on disk right now.
        Glide.with(this)
                .load(filePath)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .into(ivRotateImg);
    }


    @OnClick({R.id.iv_rotate, R.id.tv_rotate_cancle, R.id.tv_rotate_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_rotate:
                // Each tap rotates the file currently in filePath, so successive taps build on one
                // another, and OK returns the result of the last one.
                filePath = BitmapUtil.getRotateAngle(this, 90, filePath);
                // With caches off, Glide reads the file again even when the returned path is the
                // same as the previous one.
                Glide.with(this)
                        .load(filePath)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .dontAnimate()
                        .into(ivRotateImg);
                break;
            case R.id.tv_rotate_cancle:
                // No setResult is called here, so the calling activity receives RESULT_CANCELED
                // and no data.
                finish();
                break;
            case R.id.tv_rotate_ok:
                Intent intent = new Intent();
                // The same "data" key is used for the input and for the result.
                intent.putExtra("data", filePath);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
