package com.ixnemex.shihua.square;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.server.Store;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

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

    @Test
    public void aPhotoTheUserLikedShowsTheLikedIconAndTheOthersTheUnliked() {
        Store store = server().store;
        synchronized (store) {
            JsonObject liker = new JsonObject();
            liker.addProperty("openid", "u1001");
            store.data.getAsJsonArray("square_photos").get(11).getAsJsonObject().getAsJsonArray("likers").add(liker);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SquareFragment square = (SquareFragment) openKnowledgeTab(main).getChildFragmentManager().getFragments().get(0);
        GridView grid = (GridView) square.getView().findViewById(R.id.gv_square);
        waitUntil("first page", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10);
        assertEquals(R.mipmap.icon_square_like, likeIcon(grid, 0));
        assertEquals(R.mipmap.knowledge_unpraise_icon, likeIcon(grid, 1));
    }

    @Test
    public void aPageThatComesAfterTheAppIsLeftIsDropped() throws Exception {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        SquareFragment square = (SquareFragment) openKnowledgeTab(app.get()).getChildFragmentManager().getFragments().get(0);
        GridView grid = (GridView) square.getView().findViewById(R.id.gv_square);
        waitUntil("first page", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10);

        Held page = new Held("Shihua/mlist", "0");
        List<Throwable> uncaught = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(uncaught::add);
        square.onLoadMore((SmartRefreshLayout) square.getView().findViewById(R.id.srl_square));
        page.arrived();
        app.pause().stop().destroy();
        page.answer();
        RxJavaPlugins.reset();
        assertEquals(new ArrayList<Throwable>(), uncaught);
    }

    private static int likeIcon(GridView grid, int row) {
        TextView like = (TextView) grid.getAdapter().getView(row, null, grid).findViewById(R.id.tv_item_square_like);
        return shadowOf(like.getCompoundDrawables()[0]).getCreatedFromResId();
    }
}
