/*
 * Builds WXEntryActivity with only an "extInfo" string extra, which is the form the
 * WechatHandlerActivity stub in this tree reads as an app-extend message. It then inspects the
 * intent that was started: MainActivity must receive a JSON "data" extra that parses as a
 * PushEntity carrying the mini-program path.
 */
package com.ixnemex.shihua.utils;

import android.content.Intent;

import com.google.gson.Gson;
import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.entity.PushEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat hands over a mini-program's "open the app" message: the app opens with its extInfo. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void anAppExtendMessageOpensTheAppWithItsData() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent().putExtra("extInfo", "pages/tab-page/tab-bbs/tiezi_detail/tiezi_detail?tid=801")).setup().get();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The extra is a JSON string, so Gson decodes it before the fields are compared; the path
        // must arrive unchanged, query string included.
        PushEntity data = new Gson().fromJson(next.getStringExtra("data"), PushEntity.class);
        assertEquals("88", data.getType());
        assertEquals("pages/tab-page/tab-bbs/tiezi_detail/tiezi_detail?tid=801", data.getXiaochengxu());
        // isFinishing shows that the entry activity closes itself once it has handed off to
        // MainActivity.
        assertTrue(entry.isFinishing());
    }
}
