package com.ixnemex.shihua.square;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixnemex.shihua.TestSupport.*;
import static com.ixnemex.shihua.knowledge.KnowledgeFragmentTest.openKnowledgeTab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The square (MainActivity's first tab): the count header, ten photos a page, a photo opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class SquareFragmentTest {

    @Before
    public void setUp() {
        server();
        signOut();
        signIn("1001");
    }

    @Test
    public void listsPhotosByPageWithTheCountAndOpensOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SquareFragment square = (SquareFragment) openKnowledgeTab(main).getChildFragmentManager().getFragments().get(0);
        GridView grid = (GridView) square.getView().findViewById(R.id.gv_square);
        TextView count = (TextView) square.getView().findViewById(R.id.tv_square_count);
        waitUntil("first page", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10);
        assertEquals("花花已经帮大家识别了12朵花", count.getText().toString());

        square.onLoadMore((SmartRefreshLayout) square.getView().findViewById(R.id.srl_square));
        waitUntil("second page", () -> grid.getAdapter().getCount() == 12);

        grid.performItemClick(null, 0, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(SquareDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("312", detail.getStringExtra("data"));
        assertEquals("u1001", detail.getStringExtra("data2"));
    }
}
