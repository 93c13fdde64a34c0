package com.ixnemex.shihua.square;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.server.StandInServer;
import com.ixnemex.shihua.utils.PopShareShihua;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A square photo: praise and take it back, share, and "look" at the plant it shows. */
@RunWith(RobolectricTestRunner.class)
public class SquareDetailActivityTest {

    @Before
    public void setUp() {
        server();
        signOut();
        signIn("1002");
    }

    private int likers(String id) {
        StandInServer s = server();
        synchronized (s.store) {
            for (com.google.gson.JsonElement p : s.store.data.getAsJsonArray("square_photos")) {
                if (((JsonObject) p).get("id").getAsString().equals(id)) {
                    return ((JsonObject) p).getAsJsonArray("likers").size();
                }
            }
        }
        return -1;
    }

    @Test
    public void praisesAndTakesBackSharesAndLooksAtThePlant() {
        Intent intent = new Intent().putExtra("data", "303").putExtra("data2", "u1002");
        SquareDetailActivity detail = Robolectric.buildActivity(SquareDetailActivity.class, intent).setup().get();
        TextView praise = (TextView) detail.findViewById(R.id.tv_square_detail_praise_num);
        waitUntil("detail", () -> "蝴蝶兰".equals(((TextView) detail.findViewById(R.id.tv_square_detail_name)).getText().toString()));
        assertEquals("广东·广州", ((TextView) detail.findViewById(R.id.tv_square_detail_address)).getText().toString());
        assertEquals("0", praise.getText().toString());

        detail.findViewById(R.id.iv_square_detail_praise).performClick();
        waitUntil("praised", () -> "1".equals(praise.getText().toString()));
        assertEquals(1, likers("303"));
        detail.findViewById(R.id.iv_square_detail_praise).performClick();
        waitUntil("praise taken back", () -> "0".equals(praise.getText().toString()));
        assertEquals(0, likers("303"));

        detail.findViewById(R.id.tv_square_detail_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PopShareShihua && ShadowDialog.getLatestDialog().isShowing());

        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.tv_square_detail_look).performClick();
        Intent plant = shadowOf(detail).getNextStartedActivity();
        assertEquals(PlantDetailActivity.class.getName(), plant.getComponent().getClassName());
        assertEquals("3", plant.getStringExtra("data"));
    }
}
