package com.ixnemex.shihua.flower;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.flower.flowersend.RecordVideoActivity;
import com.ixnemex.shihua.flower.flowersend.VideoDemoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixnemex.shihua.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Recording a clip (J19), previewing it (J18) and handing it back to the send screen on confirm. */
@RunWith(RobolectricTestRunner.class)
public class RecordVideoTest {

    @Test
    public void aRecordedClipIsPreviewedAndReturnedOnConfirm() {
        RecordVideoActivity r = Robolectric.buildActivity(RecordVideoActivity.class).setup().get();
        SurfaceView sv = r.findViewById(R.id.sv_record);
        for (SurfaceHolder.Callback c : shadowOf(sv).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(sv.getHolder());
        }
        r.findViewById(R.id.iv_record_start).performClick();
        r.findViewById(R.id.iv_record_start).performClick();
        Intent preview = shadowOf(r).getNextStartedActivityForResult().intent;
        assertEquals(VideoDemoActivity.class.getName(), preview.getComponent().getClassName());

        VideoDemoActivity d = Robolectric.buildActivity(VideoDemoActivity.class, preview).setup().get();
        d.findViewById(R.id.iv_video_demo_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        shadowOf(r).receiveResult(preview, Activity.RESULT_OK, null);
        waitUntil("the clip handed back", r::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
        assertEquals(preview.getStringExtra("data"), shadowOf(r).getResultIntent().getStringExtra("data"));
    }
}
