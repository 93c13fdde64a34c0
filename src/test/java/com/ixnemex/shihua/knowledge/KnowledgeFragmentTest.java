/*
 * Drives MainActivity's knowledge tab under Robolectric. setUp signs user 1001 in, builds the
 * activity and switches to the tab through openKnowledgeTab. The tests then select pager tabs and
 * find each page's child fragment by its class and its "data" argument. The helpers share that
 * lookup: page finds a shown child fragment, rows reads its list's item count, and open taps a row
 * and returns the intent the main activity started. Each test waits on row counts before
 * asserting, because the lists are only filled after the fragments load.
 */
package com.ixnemex.shihua.knowledge;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.knowledge.knowledgedetail.KnowledgeDetailActivity;
import com.ixnemex.shihua.square.SquareFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The knowledge pages, beside the square on MainActivity's 知识 tab. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeFragmentTest {

    private MainActivity main;
    private KnowledgeFragment knowledge;

    @Before
    public void setUp() {
        // signOut comes before signIn so the session belongs to user 1001, whatever an earlier
        // test left stored.
        server();
        signOut();
        signIn("1001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // openKnowledgeTab also asserts that the pager starts on the square page.
        knowledge = openKnowledgeTab(main);
    }

    /** Taps 知识 and hands back its fragment, which shows the square first. */
    public static KnowledgeFragment openKnowledgeTab(MainActivity main) {
        // The click only queues the fragment switch; idling the main looper runs it, so the
        // fragment manager lists the KnowledgeFragment afterwards.
        main.findViewById(R.id.rb_knowledge).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        KnowledgeFragment knowledge = null;
        // Keeps the last KnowledgeFragment found. If there is none, knowledge stays null and the
        // assertion below throws a NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            knowledge = f instanceof KnowledgeFragment ? (KnowledgeFragment) f : knowledge;
        }
        // Page 0 must be current, and the first child fragment must be the square.
        assertEquals(0, ((ViewPager) knowledge.getView().findViewById(R.id.vp_knowledge)).getCurrentItem());
        assertTrue(knowledge.getChildFragmentManager().getFragments().get(0) instanceof SquareFragment);
        return knowledge;
    }

    /**
     * Returns the first child fragment of the given type whose view exists and whose int "data"
     * argument equals catId, or null. In the tests, FirstPageFragment with 0 is the feed, and
     * OtherPageFragment with -1 or 30 is a category page.
     */
    private Fragment page(Class<?> type, int catId) {
        for (Fragment f : knowledge.getChildFragmentManager().getFragments()) {
            // Fragments without a view are skipped, so a page not yet created reads as absent
            // instead of throwing.
            if (type.isInstance(f) && f.getView() != null && f.getArguments().getInt("data") == catId) {
                return f;
            }
        }
        return null;
    }

    /**
     * Gives -1 while the fragment, the list or its adapter is missing. A waitUntil condition then
     * stays false instead of throwing, e.g. -1 == 15 is false until the feed loads.
     */
    private static int rows(Fragment f, int list) {
        RecyclerView r = f == null ? null : (RecyclerView) f.getView().findViewById(list);
        return r == null || r.getAdapter() == null ? -1 : r.getAdapter().getItemCount();
    }

    /**
     * Idles first so the row is laid out. findViewHolderForAdapterPosition gives null for a row
     * that isn't bound, and the click would then throw.
     */
    private Intent open(Fragment f, int list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) f.getView().findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theFeedShowsItsHeadRowsAndDailyPicksByPage() {
        ((TabLayout) knowledge.getView().findViewById(R.id.tl_knowledge)).getTabAt(1).select();
        // Tab 1 holds the feed page (catId 0); its first load must give 15 rows.
        waitUntil("feed", () -> rows(page(FirstPageFragment.class, 0), R.id.rv_first_page) == 15);
        FirstPageFragment feed = (FirstPageFragment) page(FirstPageFragment.class, 0);
        assertEquals("月季怎么浇水", ((TextView) feed.getView().findViewById(R.id.tv_first_page_item_title)).getText().toString());
        waitUntil("daily picks", () -> texts(feed.getView()).contains("绿萝怎么养"));
        // Calls onLoadMore directly instead of swiping, and the count must grow from 15 to 16.
        feed.onLoadMore((SmartRefreshLayout) feed.getView().findViewById(R.id.srl_first_page));
        waitUntil("second page", () -> rows(feed, R.id.rv_first_page) == 16);
        // The head layout, not a list row, opens the detail screen, here for article "101".
        feed.getView().findViewById(R.id.ly_head_first_page).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(KnowledgeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("data"));
    }

    @Test
    public void categoryPagesListBySubCategoryAndLeadToSubscriptions() {
        TabLayout tabs = (TabLayout) knowledge.getView().findViewById(R.id.tl_knowledge);
        tabs.getTabAt(2).select();
        // Tab 2 is the page with catId -1; its 10 rows load first.
        waitUntil("subscribed", () -> rows(page(OtherPageFragment.class, -1), R.id.rv_other_page) == 10);
        Fragment mine = page(OtherPageFragment.class, -1);
        GridView heads = (GridView) mine.getView().findViewById(R.id.nsgv_head_other_page);
        assertTrue(texts(heads).containsAll(java.util.Arrays.asList("浇水", "施肥", "管理添加")));
        // Head position 1 filters the list down to 4 rows; position 2 opens SubscribeActivity
        // instead of filtering.
        heads.performItemClick(null, 1, 1);
        waitUntil("施肥", () -> rows(mine, R.id.rv_other_page) == 4);
        heads.performItemClick(null, 2, 2);
        assertEquals(SubscribeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Tab 3 is the page with catId 30. Its row 1 opens article "111" with data2 set to true.
        tabs.getTabAt(3).select();
        waitUntil("atlas", () -> rows(page(OtherPageFragment.class, 30), R.id.rv_other_page) == 3);
        Intent detail = open(page(OtherPageFragment.class, 30), R.id.rv_other_page, 1);
        assertEquals("111", detail.getStringExtra("data"));
        assertTrue(detail.getBooleanExtra("data2", false));
    }
}
