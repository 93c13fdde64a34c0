/*
 * Drives the add-address flow end to end under Robolectric. From the signed-in user's address book
 * it opens the add screen and fills in the name, phone and street, then picks a province, city and
 * district from the area popup. It saves and hands the result back so the book lists the new
 * address. The add screen is built from the exact intent the book started, so it receives the
 * extras the book set.
 */
package com.ixnemex.shihua.mine.shopping;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnemex.shihua.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ixnemex.shihua.TestSupport.*;
import static com.ixnemex.shihua.mine.MineCalls.tap;
import static com.ixnemex.shihua.mine.MineCalls.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddAddressActivityTest {

    @Before
    public void setUp() {
        // Clears any session left by another test, so signIn below starts from a signed-out state.
        signOut();
    }

    @Test
    public void aNewAddressWithItsRegionJoinsTheAddressBook() {
        server();
        signIn("1001");
        AddressActivity book = Robolectric.buildActivity(AddressActivity.class).setup().get();
        tap(book.findViewById(R.id.tv_address_add_new));
        Intent add = shadowOf(book).getNextStartedActivity();
        AddAddressActivity page = Robolectric.buildActivity(AddAddressActivity.class, add).setup().get();
        ((EditText) page.findViewById(R.id.et_address_new_name)).setText("老园丁");
        ((EditText) page.findViewById(R.id.et_address_new_tel)).setText("13900000001");
        ((EditText) page.findViewById(R.id.et_address_new_address)).setText("玄武湖路8号");
        // The area row opens a PopupWindow, which is found through the application shadow as the
        // most recently shown one rather than through the activity.
        tap(page.findViewById(R.id.tv_address_new_area));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView areas = (RecyclerView) pop.getContentView().findViewById(R.id.rlv_pop_area);
        for (String name : new String[]{"江苏省", "南京市", "玄武区"}) {
            // Each level's rows arrive asynchronously after the previous pick, so the loop waits
            // for the named row before clicking it.
            waitUntil(name, () -> row(areas, name) != null);
            row(areas, name).performClick();
        }
        // The area row must show the three picked names joined with no separator.
        assertEquals("江苏省南京市玄武区", ((TextView) page.findViewById(R.id.tv_address_new_area)).getText().toString());
        tap(page.findViewById(R.id.tv_address_new_save));
        waitUntil("saved", page::isFinishing);
        // Robolectric does not pass results between separately built activities, so the page's
        // result code is delivered to the book by hand, with no data intent.
        shadowOf(book).receiveResult(add, shadowOf(page).getResultCode(), null);
        // The new row is expected as the region text and the street joined by one space.
        waitUntil("listed", () -> texts(book.getWindow().getDecorView()).contains("江苏省南京市玄武区 玄武湖路8号"));
    }
}
