/*
 * Full-screen player for a remote video whose address, thumbnail and download flag arrive as
 * intent extras "data", "data2" and "data3". initWeight wires the PlayView: the thumbnail shows
 * until rendering starts, a progress bar tracks buffering, the prepared listener sizes the view to
 * the video before starting, and the completion listener restarts playback so the video loops. The
 * download button goes through requestPower, which either opens the download popup at once or asks
 * for storage permission, with onRequestPermissionsResult opening it after a grant. The back key
 * and a tap on the cover view both finish with a fade.
 */
package com.ixnemex.shihua.flower;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.wedgit.PlayView;

/**
 * 视频播放页
 */
public class VideoPlayActivity extends MBaseAty {

    @Bind(R.id.vv_video_play)
    PlayView vvVideoPlay;
    @Bind(R.id.iv_video_play)
    ImageView ivVideoPlay;
    @Bind(R.id.pb_video_play)
    ProgressBar pbVideoPlay;
    @Bind(R.id.iv_video_play_cover)
    ImageView ivVideoPlayCover;
    @Bind(R.id.tv_load)
    TextView tvLoad;
    /**
     * Held so the anonymous listeners and Glide can refer to the activity directly.
     */
    private VideoPlayActivity self;
    private String videourl;
    private String imgthumb;
    /**
     * Stays null when the "data" extra is missing or empty, since it is parsed only from a
     * non-empty string.
     */
    private Uri uri;
    /**
     * True hides the download button; it defaults to false when "data3" is absent.
     */
    private boolean notShowDownLoad;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout and binding come first because initWeight dereferences the bound views.
        setContentView(R.layout.activity_video_play);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();

        videourl = getIntent().getStringExtra("data");
        if (videourl != null && !videourl.isEmpty()) {
            uri = Uri.parse(videourl);
        }
        imgthumb = getIntent().getStringExtra("data2");
        notShowDownLoad = getIntent().getBooleanExtra("data3", false);
        if (notShowDownLoad) {
            tvLoad.setVisibility(View.GONE);
        }
        // The controller is attached but kept invisible, so no playback controls show over the
        // video.
        MediaController mc = new MediaController(this);

        mc.setVisibility(View.INVISIBLE);
        vvVideoPlay.setMediaController(mc);
        vvVideoPlay.setVideoURI(uri);
        // The thumbnail is loaded into ivVideoPlay, which covers the video until the first frame
        // renders.
        Glide.with(self)
                .load(imgthumb)
                .into(ivVideoPlay);
        vvVideoPlay.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {

                // Buffering start shows the spinner and buffering end hides it; the first rendered
                // frame hides both the thumbnail and the spinner, so the spinner is cleared even
                // if no buffering-end event arrives.
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        //开始缓存，暂停播放
                        pbVideoPlay.setVisibility(View.VISIBLE);
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        //缓存完成，继续播放
                        pbVideoPlay.setVisibility(View.GONE);

                        break;
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        //开始播放
                        ivVideoPlay.setVisibility(View.GONE);
                        pbVideoPlay.setVisibility(View.GONE);
                        break;
                }
                // Returning true reports every info event as handled.
                return true;
            }
        });
        vvVideoPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                vvVideoPlay.start();
            }
        });
        vvVideoPlay.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The video's own dimensions are passed to PlayView before requestLayout, so the
                // view measures itself to the video's size before playback starts.
                int videoWidth = mp.getVideoWidth();
                int videoHeight = mp.getVideoHeight();

                vvVideoPlay.setSizeH(videoHeight);
                vvVideoPlay.setSizeW(videoWidth);

                // 刷新绘制的图层
                vvVideoPlay.requestLayout();

                vvVideoPlay.start();
            }
        });

        ivVideoPlayCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        tvLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPower();
            }
        });

        // If the screen is off while the page is set up, the player is paused.
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean b = powerManager.isScreenOn();
        if (!b) {
            vvVideoPlay.pause();
        }

    }

    /**
     * If storage write permission is granted, the download starts at once. Otherwise a request
     * with code 1 is made, whether or not a rationale should be shown.
     */
    public void requestPower() {
        if (ContextCompat.checkSelfPermission(VideoPlayActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(VideoPlayActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(VideoPlayActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);//自定义的code
            } else {
                ActivityCompat.requestPermissions(VideoPlayActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } else {
            downloadVideo();
        }
    }

    private void downloadVideo() {
        // Each download gets a new name from the current time in milliseconds, such as
        // "save_<millis>.mp4", so repeated saves do not reuse one file name.
        DownLoadPopupWindow pop = new DownLoadPopupWindow(self, videourl, "save_" + System.currentTimeMillis() + ".mp4");
        pop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the request made in requestPower.
        if (requestCode == 1) {
            // Only one permission is requested, so a grant starts a single download.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    downloadVideo();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            // The activity is finished and the transition set here, so the key is not passed on to
            // the superclass.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
