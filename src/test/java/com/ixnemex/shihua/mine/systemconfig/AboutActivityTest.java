/*
 * Needs no server or sign-in: it only inspects the about screen's version text and the URL that
 * its introduction WebView loads.
 */
package com.ixnemex.shihua.mine.systemconfig;

import android.webkit.WebView;

import com.ixnemex.shihua.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixnemex.shihua.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /** About shows the version; 功能介绍 opens the introduction, whose page loads the app's intro URL. */
    @Test
    public void versionAndIntro() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version check only asks for at least one digit in the first text of the version
        // view, so any version format passes.
        assertTrue(texts(a.findViewById(R.id.tv_about_version)).get(0).matches(".*\\d.*"));
        a.findViewById(R.id.ll_about_intro).performClick();
        FunctionIntroducedActivity intro = Robolectric.buildActivity(FunctionIntroducedActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        // The shadow records the last URL given to the WebView; only the end of its path is
        // checked, so the host may vary.
        assertTrue(shadowOf((WebView) intro.findViewById(R.id.wv_intro)).getLastLoadedUrl().endsWith("/App/about_app"));
        intro.findViewById(R.id.iv_intro_back).performClick();
        // The back arrow must finish the intro screen.
        assertEquals(true, intro.isFinishing());
    }
}
