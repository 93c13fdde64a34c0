/*
 * Follows an expert application from the profile screen for user 1002. The profile first offers
 * 申请成为认证达人. The kinds list leads to a form where a field, a plant type and a description are
 * chosen and sent. A fresh profile screen then shows 审核中. Each next screen is built from the
 * intent the previous one tried to start, because Robolectric records started activities without
 * launching them.
 */
package com.ixnemex.shihua.mine.editprofile;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnemex.shihua.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixnemex.shihua.TestSupport.*;
import static com.ixnemex.shihua.mine.MineCalls.row;
import static com.ixnemex.shihua.mine.MineCalls.tap;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DarenListActivityTest {

    @Before
    public void setUp() {
        signOut();
    }

    @Test
    public void anExpertApplicationWaitsForReview() {
        server();
        signIn("1002");
        EditProfileActivity profile = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        TextView state = (TextView) profile.findViewById(R.id.tv_edit_profile_daren);
        waitUntil("not yet an expert", () -> "申请成为认证达人".equals(state.getText().toString()));
        tap(profile.findViewById(R.id.ll_edit_profile_daren));
        // The intent the profile tried to start is used to build the kinds list, so any extras it
        // carries reach that screen.
        DarenListActivity kinds = Robolectric.buildActivity(DarenListActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) kinds.findViewById(R.id.rlv_daren_list);
        waitUntil("the kinds", () -> row(list, "园艺达人") != null);
        row(list, "园艺达人").performClick();
        Intent apply = shadowOf(kinds).getNextStartedActivity();
        // The form is built from the intent started by the 园艺达人 row.
        DarenTypeActivity form = Robolectric.buildActivity(DarenTypeActivity.class, apply).setup().get();
        RecyclerView fields = (RecyclerView) form.findViewById(R.id.rlv_daren_type1);
        RecyclerView types = (RecyclerView) form.findViewById(R.id.rlv_daren_type2);
        // Both lists fill from the server, so the wait covers both before any row is clicked.
        waitUntil("the form", () -> row(fields, "养护") != null && row(types, "兰花") != null);
        row(fields, "养护").performClick();
        row(types, "兰花").performClick();
        ((EditText) form.findViewById(R.id.et_daren_type_des)).setText("养兰十年");
        tap(form.findViewById(R.id.btn_daren_type));
        // The form finishing is taken as the sign that the application was sent.
        waitUntil("sent", form::isFinishing);

        // A newly built profile screen loads the state again from the server, where the
        // application is now pending.
        EditProfileActivity again = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        TextView state2 = (TextView) again.findViewById(R.id.tv_edit_profile_daren);
        waitUntil("under review", () -> "审核中".equals(state2.getText().toString()));
    }
}
