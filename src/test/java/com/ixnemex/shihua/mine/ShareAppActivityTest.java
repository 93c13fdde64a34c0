/*
 * Checks the invite screen for user 1002. Its own code, huahuano, is shown and copied to the
 * clipboard on a tap. A friend's code sent from the keyboard gives that friend 50 points. The
 * inviter's balance is read before the screen opens, so the wait compares against a known starting
 * value.
 */
package com.ixnemex.shihua.mine;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixnemex.shihua.TestSupport.*;
import static com.ixnemex.shihua.mine.MineCalls.tap;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShareAppActivityTest {

    @Before
    public void setUp() {
        signOut();
    }

    @Test
    public void myCodeCopiesAndAFriendsCodeEarnsTheFriendPoints() {
        StandInServer s = server();
        int before;
        synchronized (s.store) {
            // Removing invitedby makes 1002 a user who has not yet entered an inviter's code.
            s.store.users.get("1002").remove("invitedby");
            before = Integer.parseInt(s.store.users.get("1001").get("jifen").getAsString());
        }
        signIn("1002");
        ShareAppActivity page = Robolectric.buildActivity(ShareAppActivity.class).setup().get();
        TextView mine = (TextView) page.findViewById(R.id.tv_invite_code_mine);
        String code;
        synchronized (s.store) {
            // The shown code is read straight from the store, so the test does not depend on fixed
            // seed values.
            code = s.store.users.get("1002").get("huahuano").getAsString();
        }
        waitUntil("my code", () -> code.equals(mine.getText().toString()));
        // A tap on the code copies it to the system clipboard, read back through ClipboardManager.
        tap(mine);
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clip.getText().toString());

        EditText friend = (EditText) page.findViewById(R.id.et_invite_code);
        synchronized (s.store) {
            friend.setText(s.store.users.get("1001").get("huahuano").getAsString());
        }
        // The editor action IME_ACTION_SEND submits the code, with no button tap.
        friend.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitUntil("the inviter's points", () -> {
            synchronized (s.store) {
                // The inviter 1001 gains 50: a balance of 100 before would have to read 150.
                return Integer.parseInt(s.store.users.get("1001").get("jifen").getAsString()) == before + 50;
            }
        });
    }
}
