/*
 * Shows the camera preview on a SurfaceView and, on the shutter, saves the photo to the cache
 * folder and opens PopShiHua on it. The camera lives only while the surface does: surfaceCreated
 * opens it and starts the preview, while surfaceDestroyed and onDestroy release it. The field is
 * null whenever no camera is held, which the click and dismiss handlers check. Because taking a
 * picture stops the Android preview, both the save-failure path and the sheet's dismiss listener
 * call startPreview.
 */
package com.ixnemex.shihua.square;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.hc.base.util.ToastUtil;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.utils.BitmapUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照识花: a preview of the back camera; the shutter takes a photo, which PopShiHua uploads and
 * shows the identified flowers of. When the sheet closes the preview runs again. Without a camera
 * the screen only says so.
 */
public class CustomCameraActivity extends MBaseAty implements SurfaceHolder.Callback, View.OnClickListener {
    private CustomCameraActivity self;
    private SurfaceView svCamera;
    private RelativeLayout rlCameraPro;
    private Camera camera;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_custom_camera);
        self = this;
        svCamera = (SurfaceView) findViewById(R.id.sv_camera);
        rlCameraPro = (RelativeLayout) findViewById(R.id.rl_camera_pro);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initLinstener() throws NullPointerException {
        super.initLinstener();
        svCamera.getHolder().addCallback(this);
        findViewById(R.id.iv_camera_back).setOnClickListener(this);
        findViewById(R.id.iv_camera_take).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_camera_back:
                finish();
                break;
            case R.id.iv_camera_take:
                if (camera != null) {
                    // Only the JPEG callback is given, with no shutter or raw callback, so data in
                    // onPictureTaken is the compressed image; when opening failed, camera is null
                    // and the button does nothing.
                    camera.takePicture(null, null, new Camera.PictureCallback() {
                        @Override
                        public void onPictureTaken(byte[] data, Camera c) {
                            showResult(data);
                        }
                    });
                }
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * Saves the JPEG, turns it upright (the sensor is landscape, the screen portrait) and hands it
     * to PopShiHua.
     */
    private void showResult(byte[] data) {
        // The millisecond timestamp gives each shot its own file name in the app cache, so
        // successive photos do not share a file.
        File file = new File(getCacheDir(), "shihua_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            out.close();
        } catch (IOException e) {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            ToastUtil.showMessage(self, "照片保存失败");
            camera.startPreview();
            return;
        }
        // The angle 90 matches setDisplayOrientation(90) in openPreview, which turns only the
        // on-screen preview and not the saved JPEG bytes.
        String path = BitmapUtil.getRotateAngle(self, 90, file.getPath());
        PopShiHua popShiHua = new PopShiHua(self, R.style.dialog, path, rlCameraPro);
        popShiHua.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (camera != null) {
                    camera.startPreview();
                }
            }
        });
        popShiHua.show();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The camera is opened here rather than in onCreate because setPreviewDisplay needs the
        // surface to exist; focus is continuous picture mode where the camera supports it.
        camera = openPreview(self, holder, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
    }

    /**
     * Opens the camera in portrait on the holder, in the focus mode when the camera has it, and starts the
     * preview; null, after a toast, when it can't be opened.
     */
    public static Camera openPreview(Context context, SurfaceHolder holder, String focusMode) {
        Camera camera;
        try {
            // Camera.open() gives the first back-facing camera, or null when the device has none,
            // and throws a RuntimeException when the camera is in use or cannot be reached; both
            // cases end in the toast below.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            ToastUtil.showMessage(context, "无法打开相机");
            return null;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            // Parameters are changed only when the mode is listed, since setting an unsupported
            // focus mode makes setParameters throw; otherwise the camera keeps its default mode.
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(focusMode)) {
                parameters.setFocusMode(focusMode);
                camera.setParameters(parameters);
            }
            camera.startPreview();
            return camera;
        } catch (IOException e) {
            // A failing setPreviewDisplay leaves an opened camera, and releasing it here lets a
            // later surfaceCreated, or another app, open it again.
            camera.release();
            return null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * Setting the field to null makes a second call, from onDestroy after surfaceDestroyed, do
     * nothing.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseCamera();
    }
}
