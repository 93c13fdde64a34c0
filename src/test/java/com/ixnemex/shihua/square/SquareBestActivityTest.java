package com.ixnemex.shihua.square;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 每日精华: the five most praised photos, a card opening its photo. */
@RunWith(RobolectricTestRunner.class)
public class SquareBestActivityTest {

    private final StandInServer s = server();

    private JsonObject photo(String id) {
        for (JsonElement p : s.store.data.getAsJsonArray("square_photos")) {
            if (((JsonObject) p).get("id").getAsString().equals(id)) {
                return (JsonObject) p;
            }
        }
        return null;
    }

    @After
    public void tearDown() {
        synchronized (s.store) {
            photo("305").getAsJsonArray("likers").remove(0);
        }
    }

    @Test
    public void showsTheMostPraisedFirstAndOpensIt() {
        signOut();
        synchronized (s.store) {
            JsonObject liker = new JsonObject();
            liker.addProperty("openid", "u1002");
            liker.addProperty("username", "兰花姐");
            photo("305").getAsJsonArray("likers").add(liker);
        }
        SquareBestActivity best = Robolectric.buildActivity(SquareBestActivity.class).setup().get();
        TextView first = (TextView) best.findViewById(R.id.tv_square_beat_name1);
        waitUntil("cards", () -> "茉莉".equals(first.getText().toString()));
        assertEquals("1", ((TextView) best.findViewById(R.id.tv_square_beat_praise1)).getText().toString());
        synchronized (s.store) {
            assertEquals(s.store.users.get("1001").get("username").getAsString(), ((TextView) best.findViewById(R.id.tv_square_beat_username1)).getText().toString());
        }
        assertEquals("绿萝", ((TextView) best.findViewById(R.id.tv_square_beat_name2)).getText().toString());

        best.findViewById(R.id.cv_square_best_1).performClick();
        Intent detail = shadowOf(best).getNextStartedActivity();
        assertEquals(SquareDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("305", detail.getStringExtra("data"));
    }
}
