/*
 * Tests writing posts through CommunitySendActivity and UpLoadService. Robolectric only records
 * started activities and services, so each test builds them from the captured intents and drives
 * the service with startCommand. The first test posts text and a picked image from the 养花心得 tab
 * and expects the feed, the progress panel and the stored post to match. The second records a
 * video on the 病虫害 tab, picks a label and checks the stored fields. The third edits an existing
 * post, then keeps a draft title across cancel and reopen. post and file are shared helpers.
 */
package com.ixnemex.shihua.community;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.shihua.community.communitysend.CommunitySendActivity;
import com.ixnemex.shihua.flower.RecordVideoTest;
import com.ixnemex.shihua.flower.flowersend.UpLoadService;
import com.ixnemex.shihua.server.CommunityRoutes;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J8, J20, J21: a new post with text and an image, written from a channel's tab; the upload service puts the
 * image to OSS and sends the post, the tab's progress panel follows it and the channel reloads with it. A
 * recorded video post with labels; an edit of one's post; the draft kept on back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CommunitySendTest {

    @Before
    public void setUp() {
        server();
        signOut();
    }

    static JsonObject post(String subject) {
        synchronized (server().store) {
            // Returns the first post with that subject, read under the store lock, or null while
            // none exists; waitUntil conditions poll it.
            return CommunityRoutes.running.posts.stream().filter(p -> p.get("subject").getAsString().equals(subject)).findFirst().orElse(null);
        }
    }

    static File file(File dir, String name, byte[] bytes) throws Exception {
        File f = new File(dir, name);
        // try-with-resources closes the stream, so the bytes are written before the path is handed
        // to the activity.
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
        return f;
    }

    @Test
    public void imagePostUploadsLandsAndReloadsTheChannel() throws Exception {
        signIn("1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_community).performClick();
        waitUntil("channels", () -> texts(main.findViewById(R.id.tl_fm_community)).contains("养花心得"));
        ((ViewPager) main.findViewById(R.id.vp_fm_community)).setCurrentItem(2);
        waitUntil("channel feed", () -> CommunityHomeTest.feed(main, "51") != null
                && texts(CommunityHomeTest.feed(main, "51")).contains("月季越冬的三个要点"));
        main.findViewById(R.id.iv_fm_community_publish).performClick();
        waitUntil("publish menu", () -> main.findViewById(R.id.rl_bk).getVisibility() == View.VISIBLE);
        // The text entry starts CommunitySendActivity. The recorded intent is used to build it, so
        // the channel extras reach it just as the tab set them.
        main.findViewById(R.id.ll_fm_community_text).performClick();
        Intent compose = shadowOf(main).getNextStartedActivity();
        CommunitySendActivity send = Robolectric.buildActivity(CommunitySendActivity.class, compose).setup().get();
        // The channel label on the compose page shows the name taken from the intent.
        assertEquals("养花心得", ((TextView) send.findViewById(R.id.tv_send_card_block)).getText().toString());

        send.findViewById(R.id.iv_send_card_imgs).performClick();
        ImageItem picked = new ImageItem();
        picked.path = file(send.getCacheDir(), "cutting.jpg", new byte[]{4, 5, 6}).getPath();
        // The picked image is fed back with request code 1004 and the "extra_result_items" list,
        // as with a reply.
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivity(), 1004,
                new Intent().putExtra("extra_result_items", new ArrayList<>(Arrays.asList(picked))));
        // Each picked image adds a row with its own description field, which exists only after the
        // result is handled.
        waitUntil("image row", () -> send.findViewById(R.id.et_item_send_des) != null);
        ((EditText) send.findViewById(R.id.et_head_send_title)).setText("月季扦插成功了");
        ((EditText) send.findViewById(R.id.et_head_send_con)).setText("一个月就生根了");
        ((EditText) send.findViewById(R.id.et_item_send_des)).setText("新根");
        send.findViewById(R.id.tv_send_card_send).performClick();
        // Sending starts UpLoadService instead of posting from the activity. The service is built
        // from that intent, and startCommand(0, 1) passes flags 0 and start id 1.
        Intent upload = shadowOf(send).getNextStartedService();
        assertEquals(UpLoadService.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildService(UpLoadService.class, upload).create().startCommand(0, 1);

        RecyclerView feed = CommunityHomeTest.feed(main, "51");
        // The feed found earlier must reload and show the new post once the service has sent it.
        waitUntil("the post in the channel", () -> texts(feed).contains("月季扦插成功了"));
        assertEquals("100%", ((TextView) main.findViewById(R.id.tv_community_progress)).getText().toString());
        // After the send the progress panel reads 100% and is hidden again.
        assertEquals(View.GONE, main.findViewById(R.id.ll_community_progress).getVisibility());
        JsonObject p = post("月季扦插成功了");
        assertEquals("51", p.get("fid").getAsString());
        assertEquals("一个月就生根了", p.get("message").getAsString());
        // Each image is a block with its own message and a key into the object store, which must
        // hold the picked bytes.
        JsonObject block = p.getAsJsonArray("img").get(0).getAsJsonObject();
        assertEquals("新根", block.get("message").getAsString());
        assertArrayEquals(new byte[]{4, 5, 6}, CommunityRoutes.object(block.get("key").getAsString()));
    }

    @Test
    public void recordedVideoPostWithLabels() throws Exception {
        signIn("1001");
        // Camera permission is granted on the application before recording starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_community).performClick();
        waitUntil("channels", () -> texts(main.findViewById(R.id.tl_fm_community)).contains("病虫害"));
        ((ViewPager) main.findViewById(R.id.vp_fm_community)).setCurrentItem(3);
        // Idling after the page switch lets the pager settle on 病虫害, so publish uses that channel.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.iv_fm_community_publish).performClick();
        waitUntil("publish menu", () -> main.findViewById(R.id.rl_bk).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.ll_fm_community_video).performClick();
        CommunitySendActivity send = Robolectric.buildActivity(CommunitySendActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecordVideoTest.recordAndConfirm(send);
        assertEquals(View.VISIBLE, send.findViewById(R.id.rl_community_send_video).getVisibility());
        GridView grid = send.findViewById(R.id.gv_send_card_block);
        // Two labels are loaded for the channel; the test taps the second.
        waitUntil("labels", () -> grid.getChildCount() == 2);
        grid.getChildAt(1).findViewById(R.id.tv_item_community_lable).performClick();
        ((EditText) send.findViewById(R.id.et_head_send_title)).setText("蚜虫防治的小视频");
        // The title edit is processed before send is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        send.findViewById(R.id.tv_send_card_send).performClick();
        // The service is built and started from the intent the send page recorded.
        Robolectric.buildService(UpLoadService.class, shadowOf(send).getNextStartedService()).create().startCommand(0, 1);
        waitUntil("post sent", () -> post("蚜虫防治的小视频") != null);
        JsonObject p = post("蚜虫防治的小视频");
        assertEquals("52", p.get("fid").getAsString());
        assertEquals("1", p.get("attachment").getAsString());
        // attachment "1" marks the post as a video, and videourl keys the recorded clip in the
        // object store.
        assertArrayEquals(RecordVideoTest.CLIP, CommunityRoutes.object(p.get("videourl").getAsString()));
        assertEquals(1, p.getAsJsonArray("img").size());
        // flag is compared as JSON text and must be the array [3,4].
        assertEquals("[3,4]", p.get("flag").toString());
    }

    @Test
    public void theAuthorEditsAPostAndTheDraftOfANewOneIsKept() {
        signIn("1001");
        CommunityDetailActivity detail = CommunityDetailTest.open("803");
        waitUntil("post", () -> texts(detail.getWindow().getDecorView()).contains("多肉徒长了还能救吗"));
        detail.findViewById(R.id.iv_community_detail_option).performClick();
        // The option popup's edit entry starts CommunitySendActivity with the post's current
        // contents, so the title arrives filled in.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_pop_commnuity_edit).performClick();
        CommunitySendActivity edit = Robolectric.buildActivity(CommunitySendActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        EditText title = edit.findViewById(R.id.et_head_send_title);
        assertEquals("多肉徒长了还能救吗", title.getText().toString());
        title.setText("多肉徒长了还能救吗（已救回）");
        edit.findViewById(R.id.tv_send_card_send).performClick();
        Robolectric.buildService(UpLoadService.class, shadowOf(edit).getNextStartedService()).create().startCommand(0, 1);
        waitUntil("edit stored", () -> post("多肉徒长了还能救吗（已救回）") != null);
        // After the edit is stored, the detail page is finishing.
        assertTrue(detail.isFinishing());

        // A compose intent is built by hand with channel 51, its name and data3 0, and the same
        // intent opens both pages below.
        Intent compose = new Intent().putExtra("data", "51").putExtra("data2", "养花心得").putExtra("data3", 0);
        CommunitySendActivity first = Robolectric.buildActivity(CommunitySendActivity.class, compose).setup().get();
        ((EditText) first.findViewById(R.id.et_head_send_title)).setText("草稿：春季换盆");
        // The title change is processed before cancel is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel asks whether to keep the draft; the positive button saves it and finishes the
        // page.
        first.findViewById(R.id.iv_send_card_cancle).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("saved", first::isFinishing);
        // A new page opened with the same intent must restore the draft title.
        CommunitySendActivity again = Robolectric.buildActivity(CommunitySendActivity.class, compose).setup().get();
        assertEquals("草稿：春季换盆", ((EditText) again.findViewById(R.id.et_head_send_title)).getText().toString());
    }
}
