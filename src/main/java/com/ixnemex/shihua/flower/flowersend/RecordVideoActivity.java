/*
 * Drives one recording at a time through a camera that is opened when the preview surface appears
 * and released when it goes away. The recorder field doubles as the recording flag: it is non-null
 * from a successful start until stopRecord, releaseRecorder or surfaceDestroyed clears it, and the
 * button toggles on it. The file field is set for each take in startRecord and read later by
 * stopRecord, onActivityResult and surfaceDestroyed, so those paths need a take to have been
 * started. The camera is unlocked for the recorder while a take runs and is locked back in
 * releaseRecorder, so that surfaceDestroyed can release it afterwards.
 */
package com.ixnemex.shihua.flower.flowersend;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.base.util.ToastUtil;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.square.CustomCameraActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 小视频: records up to 60 s with the back camera (with sound once RECORD_AUDIO is granted). The
 * button starts and stops; the clip is then shown in VideoDemoActivity, and its confirmation
 * adds a copy to the media store and returns RESULT_OK with "data" = the mp4 path and "data2" =
 * "isLocal" (only when the copy is in the media store). Without a camera the screen only says so.
 */
public class RecordVideoActivity extends MBaseAty implements SurfaceHolder.Callback, View.OnClickListener {
    /**
     * Cap in seconds, passed to setMaxDuration in milliseconds (60 → 60000); the recorder's info
     * event then stops the take the same way the button does.
     */
    private static final int MAX_SECONDS = 60;

    /**
     * This activity, used as the Context for permission checks, toasts and intents.
     */
    private RecordVideoActivity self;
    private SurfaceView svRecord;
    private TextView tvRecordTime;
    private ImageView ivRecordStart;
    /**
     * Null until surfaceCreated sets it and again after releaseCamera; startRecord refuses to run
     * while it is null.
     */
    private Camera camera;
    /**
     * Non-null only while a take is running, which is how onClick decides between start and stop.
     */
    private MediaRecorder recorder;
    /**
     * Output of the current take, a new timestamped .mp4 at each start; it is deleted whenever the
     * take is dropped.
     */
    private File file;
    /**
     * Elapsed seconds shown on screen, counted by tick and reset to 0 at each start.
     */
    private int seconds;
    /**
     * Written by addToMediaStore just before the result is built; decides whether the result
     * carries data2.
     */
    private boolean inMediaStore;
    /**
     * Created while the activity is constructed on the main thread, so tick runs there and may
     * touch views.
     */
    private final Handler handler = new Handler();
    /**
     * Runs once a second while recording: it bumps seconds, shows them as 00:%02d (7 → "00:07")
     * and reposts itself until removeCallbacks stops it.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            tvRecordTime.setText(String.format("00:%02d", seconds));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initLinstener dereferences svRecord and ivRecordStart, so these lookups must happen
        // before it runs.
        setContentView(R.layout.activity_record_video);
        self = this;
        svRecord = (SurfaceView) findViewById(R.id.sv_record);
        tvRecordTime = (TextView) findViewById(R.id.tv_record_time);
        ivRecordStart = (ImageView) findViewById(R.id.iv_record_start);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();
        // Only the microphone is requested here; without it startRecord still records, just
        // without sound.
        if (ContextCompat.checkSelfPermission(self, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(self, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
    }

    @Override
    public void initLinstener() throws NullPointerException {
        super.initLinstener();
        // The camera's lifetime follows this surface: surfaceCreated opens it and surfaceDestroyed
        // releases it.
        svRecord.getHolder().addCallback(this);
        findViewById(R.id.iv_record_back).setOnClickListener(this);
        ivRecordStart.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_record_back:
                finish();
                break;
            case R.id.iv_record_start:
                // A non-null recorder means a take is running, so the same button stops it.
                if (recorder == null) {
                    startRecord();
                } else {
                    stopRecord();
                }
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    private void startRecord() {
        // camera is null before surfaceCreated and after releaseCamera, leaving nothing to record
        // with.
        if (camera == null) {
            ToastUtil.showMessage(self, "无法打开相机");
            return;
        }
        // The app's own Movies directory needs no storage permission; getExternalFilesDir returns
        // null when external storage is unavailable, and the clip then goes to internal files.
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        file = new File(dir != null ? dir : getFilesDir(), "video_" + System.currentTimeMillis() + ".mp4");
        // Checked again at each start because the request made in initData may be answered later;
        // the audio source and encoder are set only when permission is granted.
        boolean audio = ContextCompat.checkSelfPermission(self, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        // The camera must be unlocked before MediaRecorder.setCamera can use it; releaseRecorder
        // locks it back.
        camera.unlock();
        recorder = new MediaRecorder();
        // These calls keep MediaRecorder's required order: sources, then output format, then
        // encoders and parameters, then prepare and start.
        recorder.setCamera(camera);
        if (audio) {
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        }
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        if (audio) {
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        }
        // 640x480 at 2 * 1024 * 1024 = 2097152 bits per second, with an orientation hint telling
        // players to rotate the clip by 90 degrees.
        recorder.setVideoSize(640, 480);
        recorder.setVideoEncodingBitRate(2 * 1024 * 1024);
        recorder.setOrientationHint(90);
        recorder.setMaxDuration(MAX_SECONDS * 1000);
        recorder.setOutputFile(file.getPath());
        recorder.setPreviewDisplay(svRecord.getHolder().getSurface());
        // Reaching MAX_SECONDS ends the take through the same stopRecord path as a tap.
        recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    stopRecord();
                }
            }
        });
        // If prepare or start throws, releaseRecorder resets recorder to null and relocks the
        // camera, so the UI stays idle and the next tap tries a fresh start.
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            releaseRecorder();
            ToastUtil.showMessage(self, "录制失败");
            return;
        }
        // The UI switches to recording only after start has succeeded; the first tick comes one
        // second later.
        seconds = 0;
        tvRecordTime.setText("00:00");
        tvRecordTime.setVisibility(View.VISIBLE);
        ivRecordStart.setImageResource(R.mipmap.icon_orders_ok);
        handler.postDelayed(tick, 1000);
    }

    /**
     * Ends the clip and shows it for confirmation; a clip too short to be written is dropped.
     */
    private void stopRecord() {
        // The timer and recording UI are cleared before stop, so they reset even when stop fails.
        handler.removeCallbacks(tick);
        tvRecordTime.setVisibility(View.GONE);
        ivRecordStart.setImageDrawable(null);
        boolean ok = true;
        // MediaRecorder.stop throws a RuntimeException when no valid data was recorded, for
        // example after a tap right after start; that case is treated as a take that is too short.
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        releaseRecorder();
        if (ok) {
            Intent intent = new Intent(self, VideoDemoActivity.class);
            intent.putExtra("data", file.getPath());
            // Request code 1 is the preview screen; onActivityResult reads the same file field
            // when it returns.
            startActivityForResult(intent, 1);
        } else {
            file.delete();
            ToastUtil.showMessage(self, "录制时间太短");
        }
    }

    /**
     * Does nothing when no recorder exists, so callers may invoke it twice; it resets before
     * releasing and locks the camera back to this process.
     */
    private void releaseRecorder() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
            camera.lock();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the preview returns RESULT_OK the clip is kept: it is copied into the media store
        // first, so inMediaStore is current when data2 is decided, and data always points at the
        // app's private file rather than the store copy.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                addToMediaStore();
                Intent intent = new Intent();
                intent.putExtra("data", file.getPath());
                if (inMediaStore) {
                    intent.putExtra("data2", "isLocal");
                }
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // Not wanted: dropped, and the camera is ready for another take.
                file.delete();
            }
        }
    }

    /**
     * Copies the clip into the media store (Movies) so the gallery lists it. The store names the file
     * itself: since Android 10 an app may not set its _data path.
     */
    private void addToMediaStore() {
        // Only the display name and MIME type are given; insert returns the new row's uri, which
        // the stream below then fills.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        Uri uri = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // Both streams are closed by try-with-resources; the copy runs in 8 KiB chunks until read
        // returns -1.
        try (InputStream in = new FileInputStream(file); OutputStream out = getContentResolver().openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            inMediaStore = true;
        } catch (IOException e) {
            e.printStackTrace();
            inMediaStore = false;
            getContentResolver().delete(uri, null, null);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The helper shared with CustomCameraActivity opens the camera onto this holder and
        // returns it for recording.
        camera = CustomCameraActivity.openPreview(self, holder, null);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The surface went away during a take, for example when the app is backgrounded: the take
        // is abandoned, its file deleted and the UI reset.
        if (recorder != null) {
            handler.removeCallbacks(tick);
            releaseRecorder();
            file.delete();
            tvRecordTime.setVisibility(View.GONE);
            ivRecordStart.setImageDrawable(null);
        }
        // The camera is released in every case, so surfaceCreated opens it again when the surface
        // comes back.
        releaseCamera();
    }

    /**
     * Guarded by the null check, so a second call does nothing.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
