package com.ixnemex.shihua.mine;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.shihua.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.ixnemex.shihua.TestSupport.*;
import static com.ixnemex.shihua.mine.MineCalls.tap;
import static com.ixnemex.shihua.mine.MineCalls.api;
import static com.ixnemex.shihua.mine.MineCalls.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    @Before
    public void setUp() {
        // Each test starts with no one signed in and signs in the user it needs.
        signOut();
    }

    @Test
    public void collectedArticlesCanBeRemovedAndCollectedPostsOpened() {
        StandInServer s = server();
        api("Collect/append", "{\"uid\":\"1002\",\"artiid\":\"101\",\"cont_type\":0}");
        api("Forumcollect/collect", "{\"uid\":\"1002\",\"tid\":\"801\"}");
        signIn("1002");
        CollectionActivity page = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        RecyclerView articles = (RecyclerView) page.findViewById(R.id.rlv_collection_knowledge);
        waitUntil("the article", () -> row(articles, "月季怎么浇水") != null);
        // The test expects tv_collect_sure to turn the next row click into selecting the article
        // for tv_collection_del, not opening it.
        tap(page.findViewById(R.id.tv_collect_sure));
        row(articles, "月季怎么浇水").performClick();
        tap(page.findViewById(R.id.tv_collection_del));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("removed", () -> {
            // The store is read under its own lock, the monitor every other reader here uses. The
            // wait ends once no collects record for 1002 remains, so the forum collect seeded
            // above is not kept in collects.
            synchronized (s.store) {
                return s.store.collects.stream().noneMatch(c -> c.get("uid").getAsString().equals("1002"));
            }
        });
        waitUntil("gone from the list", () -> row(articles, "月季怎么浇水") == null);

        // ll_collection_tie switches to the posts tab, whose list is filled from the Forumcollect
        // seed.
        tap(page.findViewById(R.id.ll_collection_tie));
        RecyclerView posts = (RecyclerView) page.findViewById(R.id.rlv_collection_tie);
        waitUntil("the post", () -> row(posts, "月季越冬的三个要点") != null);
        row(posts, "月季越冬的三个要点").performClick();
        // The click only starts CommunityDetailActivity, and Robolectric records the intent
        // instead of launching it.
        assertEquals(CommunityDetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
