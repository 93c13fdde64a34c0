/*
 * Launches the activity that the package manager names in the app's launch intent, the way a
 * launcher would, with no user signed in. It waits until the flower feed shows a known post,
 * prints the texts on screen and writes a PNG of the window.
 */
package com.ixnemex.shihua;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static com.ixnemex.shihua.TestSupport.server;
import static com.ixnemex.shihua.TestSupport.signOut;
import static com.ixnemex.shihua.TestSupport.texts;
import static com.ixnemex.shihua.TestSupport.waitUntil;

/**
 * The start: launches the app as Android would (its launcher activity, on the stand-in backend), prints the
 * texts the first screen shows and writes a screenshot of it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void theAppOpensOnTheFlowerFeedFromTheStandIn() throws Exception {
        // The server is set up first so the app's requests go to this test's fresh server.
        server();
        signOut();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ixnemex.shihua");
        // The launcher class comes from the manifest through the launch intent and is not named
        // here.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity app = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        View screen = app.getWindow().getDecorView();
        waitUntil("the flower feed", () -> texts(screen).stream().anyMatch(t -> t.contains("阳台的月季开了第一朵")));

        System.out.println("The app shows: " + texts(screen));
        // In NATIVE graphics mode, draw paints real pixels into a bitmap the size of the laid-out
        // window; PNG is lossless, so the quality argument of 100 has no effect.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
