/*
 * Preview screen for a recorded short video whose URI comes from the "data" extra. The video is
 * sized to its own dimensions when prepared, then loops by restarting on completion. The confirm
 * button returns RESULT_OK to the caller before finishing, while the back button and the back key
 * finish without setting a result, so the caller can tell acceptance from dismissal.
 */
package com.ixnemex.shihua.flower.flowersend;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.wedgit.PlayView;

/**
 * 小视频 预览
 */
public class VideoDemoActivity extends MBaseAty {

    @Bind(R.id.vv_video_demo)
    PlayView vvVideoDemo;
    @Bind(R.id.iv_video_demo_back)
    ImageView ivVideoDemoBack;
    @Bind(R.id.iv_video_demo_ok)
    ImageView ivVideoDemoOk;
    private VideoDemoActivity self;
    private Uri uri;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initWeight uses the bound views, so the layout and binding have to be in place before it
        // runs.
        setContentView(R.layout.activity_video_demo);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();

        // The caller must supply the "data" extra, because it is parsed with no null check.
        uri = Uri.parse(getIntent().getStringExtra("data"));
        // Unlike the play screen, the controller here stays visible, so the user can seek while
        // previewing.
        vvVideoDemo.setMediaController(new MediaController(this));
        vvVideoDemo.setVideoURI(uri);
        vvVideoDemo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                vvVideoDemo.start();
            }
        });
        vvVideoDemo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Giving PlayView the video's width and height before requestLayout lets it
                // measure to the video before playback starts.
                int videoWidth = mp.getVideoWidth();
                int videoHeight = mp.getVideoHeight();

                vvVideoDemo.setSizeH(videoHeight);
                vvVideoDemo.setSizeW(videoWidth);

                // 刷新绘制的图层
                vvVideoDemo.requestLayout();

                vvVideoDemo.start();
            }
        });
        // If the screen is off during setup, the preview is paused.
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean b = powerManager.isScreenOn();
        if (!b) {
            vvVideoDemo.pause();
        }
    }

    @OnClick({R.id.iv_video_demo_back, R.id.iv_video_demo_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_video_demo_back:
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;

            case R.id.iv_video_demo_ok:
                // The result must be set before finish for the caller to receive it.
                setResult(RESULT_OK);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            // Finishing here without setResult leaves the caller with the default cancelled
            // result.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
