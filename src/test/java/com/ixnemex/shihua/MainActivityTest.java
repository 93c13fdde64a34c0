/*
 * Drives MainActivity under Robolectric against the test server from TestSupport. The tests change
 * that server's shared store only under its lock and undo their changes in finally blocks. Every
 * test starts signed out, and clicks are followed by a main-looper idle so the work they post
 * runs. Answers come on background threads, so waitUntil polls for them. The tests cover the four
 * tabs, reloads on a repeated tab tap, publishing while signed out, the camera permission and shot
 * identification, the speaking check, the reply and message badges, the double back press, and
 * saved flags that switch the tab.
 */
package com.ixnemex.shihua;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.gson.JsonObject;
import com.hc.base.util.RxBus;
import com.hc.base.util.SPHelper;
import com.ixnemex.shihua.login.LoginActivity;
import com.ixnemex.shihua.server.CommunityRoutes;
import com.ixnemex.shihua.server.Store;
import com.ixnemex.shihua.square.CustomCameraActivity;
import com.ixnemex.shihua.square.PlantDetailActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The app shell: tabs, the publish menu, the camera, the speaking check, the badges, back and the tab flags. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit builds a new instance for each test, and server() gives a fresh server to each
     * Application, so this is the store of the current test only.
     */
    private final Store store = server().store;

    @Before
    public void setUp() {
        // A session or switched-off clicks left by an earlier test in the same JVM would change
        // what the shell shows.
        signOut();
    }

    private ActivityController<MainActivity> start() {
        return Robolectric.buildActivity(MainActivity.class).setup().visible();
    }

    /**
     * Page indexes follow the tab order that the first test checks: 0 knowledge, 1 community, 2
     * flower, 3 mine.
     */
    private static int page(Activity a) {
        return ((ViewPager) a.findViewById(R.id.vp)).getCurrentItem();
    }

    private static boolean shows(View screen, String text) {
        return texts(screen).stream().anyMatch(t -> t.contains(text));
    }

    /**
     * Waits for the community feed's first page: a page asked for before a new post came, and
     * answered after the repeat tap's reload, would put the old list back.
     */
    private static void waitForTheFeed(View screen) {
        // The subjects are copied under the store lock because the server's threads read and
        // change the same list.
        List<String> subjects = new ArrayList<>();
        synchronized (server().store) {
            for (JsonObject post : CommunityRoutes.running.posts) {
                subjects.add(post.get("subject").getAsString());
            }
        }
        waitUntil("the community feed", () -> texts(screen).stream().anyMatch(subjects::contains));
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main thread before the test checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsShowTheirPagesAndARepeatTapReloadsFlowerAndCommunity() {
        ActivityController<MainActivity> c = start();
        MainActivity first = c.get();
        // The shell opens on the flower page.
        assertEquals(2, page(first));
        int[] tabs = {R.id.rb_knowledge, R.id.rb_community, R.id.rb_flower, R.id.rb_mine};
        for (int i = 0; i < 4; i++) {
            click(first, tabs[i]);
            assertEquals(i, page(first));
            // The publish button shows only while the community tab is selected.
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, first.findViewById(R.id.iv_fm_community_publish).getVisibility());
        }
        click(first, R.id.rb_community);
        waitUntil("the channels", () -> texts(first.getWindow().getDecorView()).contains("花市交易"));
        // Android may recreate the shell (a restore): it comes back on the tab left, whose repeat tap
        // reaches the page shown.
        MainActivity a = c.recreate().get();
        View screen = a.getWindow().getDecorView();
        // After the recreate, the pager is back on the community page and its publish button shows
        // again.
        assertEquals(1, page(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_fm_community_publish).getVisibility());
        waitForTheFeed(screen);
        // The new post reaches the server before the repeat tap, so only a reload can bring it
        // onto the screen.
        JsonObject flower, post = newCommunityPost();
        synchronized (store) {
            // The copied flower gets its own tid and message, but it joins the store only after
            // the flower list has loaded. Its later appearance therefore proves that the second
            // tap reloaded the list.
            flower = store.flowers.get(0).deepCopy();
            flower.addProperty("tid", store.newId());
            flower.addProperty("message", "茉莉今早开了");
        }
        try {
            click(a, R.id.rb_community);
            waitUntil("the community feed reloaded", () -> texts(screen).contains("新来的花友报到"));
            click(a, R.id.rb_flower);
            assertEquals(2, page(a));
            // The flower list must hold more than two items before the new flower is added.
            waitUntil("the flower feed", () -> ((RecyclerView) a.findViewById(R.id.rlv_flower)).getAdapter() != null
                    && ((RecyclerView) a.findViewById(R.id.rlv_flower)).getAdapter().getItemCount() > 2);
            synchronized (store) {
                flower.addProperty("time", System.currentTimeMillis());
                store.flowers.add(flower);
            }
            click(a, R.id.rb_flower);
            waitUntil("the flower feed reloaded", () -> shows(screen, "茉莉今早开了"));
        } finally {
            synchronized (store) {
                store.flowers.remove(flower);
                CommunityRoutes.running.posts.remove(post);
            }
        }
    }

    @Test
    public void publishAsksSignedOutUsersToSignIn() {
        MainActivity a = start().get();
        click(a, R.id.rb_community);
        click(a, R.id.iv_fm_community_publish);
        // A signed-out tap leaves the publish menu (rl_bk) hidden and shows a dialog; that
        // dialog's positive button starts LoginActivity.
        assertNotEquals(View.VISIBLE, a.findViewById(R.id.rl_bk).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_positive).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** The camera's shot is the photo a test gives it (Robolectric's camera takes an empty one). */
    @Implements(Camera.class)
    public static class Shot extends ShadowCamera {
        /**
         * This is static because Robolectric creates the shadow instance itself; the test sets it
         * before each shot.
         */
        static byte[] photo;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // The bytes go straight to the JPEG callback, and the shutter and raw callbacks are
            // skipped.
            jpeg.onPictureTaken(photo, null);
        }
    }

    @Test
    @Config(shadows = Shot.class)
    public void theCameraAsksForItsPermissionThenIdentifiesTheShot() {
        MainActivity a = start().get();
        click(a, R.id.iv_take_photo);
        // The shell asks for the camera permission under request code 111. Robolectric does not
        // answer that request, so the grant and its result are delivered by hand.
        assertEquals(111, shadowOf(a).getLastRequestedPermission().requestCode);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a.onRequestPermissionsResult(111, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(CustomCameraActivity.class.getName(), open.getComponent().getClassName());
        CustomCameraActivity camera = Robolectric.buildActivity(CustomCameraActivity.class, open).setup().get();
        SurfaceView sv = camera.findViewById(R.id.sv_camera);
        // Calling surfaceCreated on every registered callback sets off the activity's own surface
        // setup.
        for (SurfaceHolder.Callback cb : shadowOf(sv).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(sv.getHolder());
        }
        // As on a device, a shot that is no image can't be turned upright, so its bytes go up as they are.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // These bytes are not an image, and the server's answer to them is the no-plant-found text
        // on the result sheet.
        Shot.photo = "a stone".getBytes();
        click(camera, R.id.iv_camera_take);
        Dialog sheet = ShadowDialog.getLatestDialog();
        waitUntil("nothing found", () -> texts(sheet.getWindow().getDecorView()).contains("未能识别出这种植物"));
        // The result button closes the sheet, so the next shot opens a new one.
        sheet.findViewById(R.id.tv_pop_shihua_result).performClick();
        assertFalse(sheet.isShowing());
        Shot.photo = "a hudielan in bloom".getBytes();
        click(camera, R.id.iv_camera_take);
        Dialog found = ShadowDialog.getLatestDialog();
        waitUntil("the candidate", () -> texts(found.getWindow().getDecorView()).contains("蝴蝶兰"));
        // The second answer lists a candidate, and its more button opens PlantDetailActivity with
        // the candidate id 3 in data.
        found.findViewById(R.id.tv_pop_shihua_more).performClick();
        Intent plant = shadowOf(camera).getNextStartedActivity();
        assertEquals(PlantDetailActivity.class.getName(), plant.getComponent().getClassName());
        assertEquals("3", plant.getStringExtra("data"));
    }

    @Test
    public void eachClickChecksWhetherTheUserMaySpeak() {
        signIn("1001");
        MainActivity a = start().get();
        // The next click sees speaking set to 1 for user 1001 and sets the static
        // MainActivity.speaking_not.
        setSpeaking(1);
        try {
            click(a, R.id.rb_mine);
            waitUntil("muted", () -> MainActivity.speaking_not);
        } finally {
            // The value is put back in finally so that a failed wait does not leave the user
            // muted.
            setSpeaking(0);
        }
        // Any tab click checks again, and with speaking back at 0 the flag clears.
        click(a, R.id.rb_knowledge);
        waitUntil("may speak", () -> !MainActivity.speaking_not);
    }

    private void setSpeaking(int speaking) {
        synchronized (store) {
            store.users.get("1001").addProperty("speaking", speaking);
        }
    }

    @Test
    public void badgesCountNewRepliesAndPrivateMessages() {
        signIn("1001");
        RongIM.getInstance().logout();
        // 1001 has read all replies and notices so far; then 1002 comments on a post of 1001's.
        JsonObject post, comment = new JsonObject();
        synchronized (store) {
            long now = System.currentTimeMillis();
            for (String kind : new String[]{"ffgSelf", "bbsSelf", "sys"}) {
                // Replies to 1001's flowers and posts, and system notices, are marked as seen up
                // to now. The comment timed now + 1 is then the only newer one.
                CommunityRoutes.running.seen.put(kind + "1001", now);
            }
            comment.addProperty("rid", store.newId());
            comment.addProperty("authorid", "1002");
            comment.addProperty("message", "真好看");
            comment.addProperty("time", now + 1);
            // This is a copy of an existing flower with a new tid, owned by 1001 and carrying only
            // the new comment.
            post = store.flowers.get(0).deepCopy();
            post.addProperty("tid", store.newId());
            post.addProperty("authorid", "1001");
            post.add("comment", new com.google.gson.JsonArray());
            post.getAsJsonArray("comment").add(comment);
            store.flowers.add(post);
        }
        try {
            start();
            // badgeView2 is a static field on MainActivity, and the single unseen reply makes it
            // show 1.
            waitUntil("the flower badge", () -> "1".equals(MainActivity.badgeView2.getText().toString())
                    && MainActivity.badgeView2.getVisibility() == View.VISIBLE);
        } finally {
            synchronized (store) {
                store.flowers.remove(post);
            }
        }
        // A private message from 1002 takes the mine badge to 1.
        RongIM.getInstance().receiveMessage(new Message(Conversation.ConversationType.PRIVATE, "1002"));
        waitUntil("the mine badge", () -> "1".equals(MainActivity.badgeView3.getText().toString()));
        RongIM.getInstance().logout();
    }

    @Test
    public void backTwiceLeaves() {
        backTwiceLeaves(start().get());
    }

    private static void backTwiceLeaves(MainActivity a) {
        // The first back press only shows the exit toast and leaves the activity open; a second
        // press straight after it finishes the activity.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出花花识花", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void afterLeavingAndLaunchingAgainARepeatTapReloadsTheNewShellsCommunityList() throws Exception {
        // The shells of earlier tests in this JVM were never destroyed: the bus starts afresh, as in a new process.
        Field subjects = RxBus.class.getDeclaredField("subjects");
        // Clearing the bus's map of subjects through reflection drops the subscribers of every
        // earlier shell.
        subjects.setAccessible(true);
        ((Map<?, ?>) subjects.get(RxBus.getInstance())).clear();
        List<Throwable> uncaught = new ArrayList<>();
        // Errors that reach RxJava's global handler are collected here, so the check after the
        // reload can require that there were none.
        RxJavaPlugins.setErrorHandler(uncaught::add);
        ActivityController<MainActivity> c = start();
        click(c.get(), R.id.rb_community);
        waitUntil("the channels", () -> texts(c.get().getWindow().getDecorView()).contains("花市交易"));
        // Only what happens after the relaunch counts: the first shell's square list (the page beside) has answered.
        waitUntil("the square list", () -> shows(c.get().getWindow().getDecorView(), "花花已经帮大家识别了"));
        backTwiceLeaves(c.get());
        // Takes the first shell through pause, stop and destroy, the way finishing it would on a
        // device.
        c.pause().stop().destroy();
        // A second MainActivity starts in the same process, as when the app is launched again
        // after leaving it.
        MainActivity a = start().get();
        View screen = a.getWindow().getDecorView();
        click(a, R.id.rb_community);
        waitUntil("the channels", () -> texts(screen).contains("花市交易"));
        waitForTheFeed(screen);
        JsonObject post = newCommunityPost();
        try {
            click(a, R.id.rb_community);
            waitUntil("the community feed reloaded", () -> texts(screen).contains("新来的花友报到"));
            // Nothing reached RxJava's error handler during the relaunch and the reload.
            assertEquals(new ArrayList<Throwable>(), uncaught);
        } finally {
            // Puts RxJava's default error handling back for later tests, even when an assertion
            // fails.
            RxJavaPlugins.reset();
            synchronized (store) {
                CommunityRoutes.running.posts.remove(post);
            }
        }
    }

    @Test
    public void aFlagSetElsewhereSwitchesTheTabOnReturn() {
        ActivityController<MainActivity> c = start();
        c.pause();
        // The flag is saved while the shell is paused, so the resume is what picks it up.
        SPHelper.saveBoolean(c.get(), "integral_fragment_knowledge", true);
        c.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, page(c.get()));
        // Acting on the flag also clears it, so the next resume does not switch the tab again.
        assertFalse(SPHelper.getBoolean(c.get(), "integral_fragment_knowledge", false));
        c.pause();
        SPHelper.saveBoolean(c.get(), "integral_fragment_flower", true);
        c.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The flower flag switches the tab to page 2 in the same way.
        assertEquals(2, page(c.get()));
    }
}
