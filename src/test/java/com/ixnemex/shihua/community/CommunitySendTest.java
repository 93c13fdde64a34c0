package com.ixnemex.shihua.community;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.communitysend.CommunitySendActivity;
import com.ixnemex.shihua.flower.flowersend.UpLoadService;
import com.ixnemex.shihua.server.CommunityRoutes;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J8, J20, J21: a new post with text and an image, written from a channel's tab; the upload service puts the
 * image to OSS and sends the post, the tab's progress panel follows it and the channel reloads with it.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunitySendTest {

    @Before
    public void setUp() {
        server();
        signOut();
    }

    static JsonObject post(String subject) {
        synchronized (server().store) {
            return CommunityRoutes.running.posts.stream().filter(p -> p.get("subject").getAsString().equals(subject)).findFirst().orElse(null);
        }
    }

    static File file(File dir, String name, byte[] bytes) throws Exception {
        File f = new File(dir, name);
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
        main.findViewById(R.id.ll_fm_community_text).performClick();
        Intent compose = shadowOf(main).getNextStartedActivity();
        CommunitySendActivity send = Robolectric.buildActivity(CommunitySendActivity.class, compose).setup().get();
        assertEquals("养花心得", ((TextView) send.findViewById(R.id.tv_send_card_block)).getText().toString());

        send.findViewById(R.id.iv_send_card_imgs).performClick();
        ImageItem picked = new ImageItem();
        picked.path = file(send.getCacheDir(), "cutting.jpg", new byte[]{4, 5, 6}).getPath();
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivity(), 1004,
                new Intent().putExtra("extra_result_items", new ArrayList<>(Arrays.asList(picked))));
        waitUntil("image row", () -> send.findViewById(R.id.et_item_send_des) != null);
        ((EditText) send.findViewById(R.id.et_head_send_title)).setText("月季扦插成功了");
        ((EditText) send.findViewById(R.id.et_head_send_con)).setText("一个月就生根了");
        ((EditText) send.findViewById(R.id.et_item_send_des)).setText("新根");
        send.findViewById(R.id.tv_send_card_send).performClick();
        Intent upload = shadowOf(send).getNextStartedService();
        assertEquals(UpLoadService.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildService(UpLoadService.class, upload).create().startCommand(0, 1);

        RecyclerView feed = CommunityHomeTest.feed(main, "51");
        waitUntil("the post in the channel", () -> texts(feed).contains("月季扦插成功了"));
        assertEquals("100%", ((TextView) main.findViewById(R.id.tv_community_progress)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.ll_community_progress).getVisibility());
        JsonObject p = post("月季扦插成功了");
        assertEquals("51", p.get("fid").getAsString());
        assertEquals("一个月就生根了", p.get("message").getAsString());
        JsonObject block = p.getAsJsonArray("img").get(0).getAsJsonObject();
        assertEquals("新根", block.get("message").getAsString());
        assertArrayEquals(new byte[]{4, 5, 6}, CommunityRoutes.object(block.get("key").getAsString()));
    }
}
