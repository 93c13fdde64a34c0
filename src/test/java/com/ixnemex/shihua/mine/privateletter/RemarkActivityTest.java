/*
 * Saves a remark for 1001 as 1002 through RemarkActivity. The test checks that the field starts
 * with the passed name. On save, the trimmed text is returned to the caller with RESULT_OK and
 * stored under the owner and target in the server's remark map.
 */
package com.ixnemex.shihua.mine.privateletter;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.server.SocialRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemarkActivityTest {

    @Before
    public void setUp() {
        signOut();
    }

    /** 1002 names 1001 "老王": the remark is stored and handed back to the caller. */
    @Test
    public void saveRemark() {
        signIn("1002");
        RemarkActivity a = Robolectric.buildActivity(RemarkActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RemarkActivity.class).putExtra("data", "1001").putExtra("data2", "老园丁")).setup().get();
        EditText et = a.findViewById(R.id.et_remark);
        assertEquals("老园丁", et.getText().toString());
        // The surrounding spaces are expected to be trimmed: " 老王 " is returned and stored as
        // "老王".
        et.setText(" 老王 ");
        a.findViewById(R.id.tv_remark_save).performClick();
        waitUntil("saved", a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("老王", shadowOf(a).getResultIntent().getStringExtra("data"));
        synchronized (server().store) {
            // Remarks are keyed first by the user who set them, then by the target.
            assertEquals("老王", SocialRoutes.running.remarks.get("1002").get("1001"));
        }
    }
}
