/*
 * Opens the points introduction screen and waits until its rules list, served by the server from
 * server(), contains the question "积分有什么用".
 */
package com.ixnemex.shihua.mine.shopping;

import com.ixnemex.shihua.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixnemex.shihua.TestSupport.*;

@RunWith(RobolectricTestRunner.class)
public class IntegralIntroActivityTest {

    @Test
    public void theRulesAreListed() {
        server();
        IntegralIntroActivity page = Robolectric.buildActivity(IntegralIntroActivity.class).setup().get();
        waitUntil("the rules", () -> texts(page.findViewById(R.id.rlv_integral_intro)).contains("积分有什么用"));
    }
}
