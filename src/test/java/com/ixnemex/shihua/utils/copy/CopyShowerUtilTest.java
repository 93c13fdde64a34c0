package com.ixnemex.shihua.utils.copy;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A long press on a post's text in the flower feed offers 复制, which puts the text on the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class CopyShowerUtilTest {

    @Before
    public void setUp() {
        signOut();
        StandInServer s = server();
        // The copy, new id and add happen inside one block locked on the store, so any other code
        // that locks it never sees a half-built post.
        synchronized (s.store) {
            // A deep copy gives a complete post record without altering the original; only tid,
            // message and time are overwritten.
            JsonObject p = s.store.flowers.get(0).deepCopy();
            p.addProperty("tid", s.store.newId());
            p.addProperty("message", "茉莉开花了，香满屋");
            p.addProperty("time", System.currentTimeMillis());
            s.store.flowers.add(p);
        }
    }

    /**
     * Only rows the RecyclerView has currently attached are scanned, so this returns null until
     * the post's row is bound. A row matches when any of its texts contains the given substring,
     * which is why the short prefix finds the full message.
     */
    private static View postText(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View t = list.getChildAt(i).findViewById(R.id.tv_flower_con);
            if (t != null && texts(t).stream().anyMatch(s -> s.contains(text))) {
                return t;
            }
        }
        return null;
    }

    @Test
    public void longPressCopiesThePostText() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        RecyclerView list = main.findViewById(R.id.rlv_flower);
        waitUntil("the post", () -> postText(list, "茉莉开花了") != null);
        // The view is looked up again rather than kept from the wait, so the click lands on the
        // row bound now.
        postText(list, "茉莉开花了").performLongClick();
        Dialog bubble = ShadowDialog.getLatestDialog();
        ((ViewGroup) bubble.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // The bubble must close after the entry is clicked.
        assertFalse(bubble.isShowing());
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("茉莉开花了，香满屋", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
