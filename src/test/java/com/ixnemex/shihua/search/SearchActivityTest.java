/*
 * Exercises the search screen against the server's data: hot-word and history rows, result tabs
 * held as fragments in the support fragment manager, and paging through each tab's load-more
 * handler. It also checks that a new search restarts tabs that were already paged. The tests reach
 * fragments by type through tab() and read row counts through count(). They start searches through
 * searchFor(), which idles the main looper after the search action. Extra flower and community
 * posts added by a test carry tid values from "t0" to "t11", and tearDown removes them again.
 */
package com.ixnemex.shihua.search;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.search.greedao.History;
import com.ixnemex.shihua.search.greedao.db.HistoryDaoOpe;
import com.ixnemex.shihua.server.CommunityRoutes;
import com.ixnemex.shihua.server.StandInServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search: hot words and history, the result tabs with paging, and a new search starting each tab afresh. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private SearchActivity search;
    /**
     * Built for each test instance, as JUnit creates a new instance per test; the server's store
     * and CommunityRoutes.running outlive it, hence the cleanup in tearDown.
     */
    private final StandInServer s = server();

    @Before
    public void setUp() {
        signOut();
    }

    @After
    public void tearDown() {
        synchronized (s.store) {
            // Both lists are edited under the store's lock; removing the entries whose tid starts
            // with "t" undoes the twelve posts per list that the paging test adds.
            s.store.flowers.removeIf(p -> p.get("tid").getAsString().startsWith("t"));
            CommunityRoutes.running.posts.removeIf(p -> p.get("tid").getAsString().startsWith("t"));
        }
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; a view that is not
     * a ViewGroup ends the loop at once, and null means no match anywhere in the tree.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    private void searchFor(String keyword) {
        EditText box = (EditText) search.findViewById(R.id.et_search_keyword);
        box.setText(keyword);
        // The search is fired through the IME search action on the box rather than through a
        // button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first fragment of the given class that the activity's fragment manager holds, or
     * null while that tab has not been created.
     */
    private <T extends Fragment> T tab(Class<T> type) {
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The rows the tab's list shows, or -1 before the tab has its view and adapter. */
    private int count(Fragment f) {
        RecyclerView r = f == null || f.getView() == null ? null : (RecyclerView) f.getView().findViewById(R.id.rlv_search_list);
        return r == null || r.getAdapter() == null ? -1 : r.getAdapter().getItemCount();
    }

    /**
     * Calls the tab's load-more handler directly with its SmartRefreshLayout; the fragment must
     * implement OnLoadMoreListener and already have its view, or this throws.
     */
    private void loadMore(Fragment f) {
        ((OnLoadMoreListener) f).onLoadMore((SmartRefreshLayout) f.getView().findViewById(R.id.srl_search_list));
    }

    @Test
    public void hotWordsAndHistoryLeadToTheArticles() {
        search = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("data", 0)).setup().get();
        View words = search.findViewById(R.id.rlv_search_keyword);
        waitUntil("hot words", () -> find(words, "蝴蝶兰") != null);
        find(words, "蝴蝶兰").performClick();
        // Tapping a hot word searches it: the knowledge tab must show 3 rows, and the word becomes
        // the newest history entry.
        waitUntil("articles", () -> count(tab(KnowledgeListFragment.class)) == 3);
        KnowledgeListFragment articles = tab(KnowledgeListFragment.class);
        assertEquals("蝴蝶兰", HistoryDaoOpe.queryAll(search).get(HistoryDaoOpe.queryAll(search).size() - 1).getName());

        search.findViewById(R.id.iv_search_list_back).performClick();
        // Back returns to the keyword panel, which must be shown and include the word.
        waitUntil("history row", () -> find(words, "蝴蝶兰") != null && search.findViewById(R.id.ll_search_keyword).isShown());
        searchFor("月季");
        // The same fragment instance serves the next search, so its rows are read through the
        // reference taken above: 10 on the first page, then 11 after load-more.
        waitUntil("first page", () -> count(articles) == 10);
        loadMore(articles);
        waitUntil("second page", () -> count(articles) == 11);

        search.findViewById(R.id.iv_search_list_back).performClick();
        searchFor("兰花");
        ((com.hc.base.wedgit.EnhanceMatchTabLayout) search.findViewById(R.id.tl_search_list)).getTabLayout().getTabAt(3).select();
        // Tab index 3 holds UserListFragment; it and its view may not exist until the tab is
        // selected, so both are checked before reading texts.
        waitUntil("users", () -> tab(UserListFragment.class) != null && tab(UserListFragment.class).getView() != null
                && texts(tab(UserListFragment.class).getView()).contains("兰花姐"));
    }

    @Test
    public void hotWordsKeepTheirNumbersWhenScrolledBackIntoView() {
        // History is reset to 20 entries, "旧词1" to "旧词20", so the keyword list has a known size:
        // 24 rows once the hot words arrive, which leaves 4 hot words.
        HistoryDaoOpe.deleteAllData(org.robolectric.RuntimeEnvironment.getApplication());
        for (long i = 1; i <= 20; i++) {
            HistoryDaoOpe.insertData(org.robolectric.RuntimeEnvironment.getApplication(), new History(i, "旧词" + i));
        }
        // visible() attaches the window so that the RecyclerView lays out and recycles rows while
        // scrolling.
        search = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("data", 0)).setup().visible().get();
        RecyclerView words = (RecyclerView) search.findViewById(R.id.rlv_search_keyword);
        waitUntil("hot words", () -> words.getAdapter().getItemCount() == 24);
        // Scrolling between the two ends five times, idling after each scroll, rebinds recycled
        // rows several times.
        for (int position : new int[]{23, 0, 23, 0, 23}) {
            words.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> numbers = new ArrayList<>();
        // Only rows that have the number view are read, so history rows are skipped; the visible
        // numbers must still run "1." to "4." in order.
        for (int i = 0; i < words.getChildCount(); i++) {
            TextView num = (TextView) words.getChildAt(i).findViewById(R.id.tv_item_search_keyword_num);
            if (num != null) {
                numbers.add(num.getText().toString());
            }
        }
        assertEquals(Arrays.asList("1.", "2.", "3.", "4."), numbers);
    }

    @Test
    public void aNewSearchStartsTheFlowerAndCommunityTabsFromTheirFirstPage() {
        // Twelve copies of the first flower and the first community post are added, each with tid
        // "t" + i and text containing "窗台", so a search for that word spans more than one page.
        synchronized (s.store) {
            for (int i = 0; i < 12; i++) {
                JsonObject f = s.store.flowers.get(0).deepCopy();
                f.addProperty("tid", "t" + i);
                f.addProperty("message", "窗台的花第" + i + "天");
                s.store.flowers.add(f);
                JsonObject p = CommunityRoutes.running.posts.get(0).deepCopy();
                p.addProperty("tid", "t" + i);
                p.addProperty("subject", "窗台浇水问题" + i);
                CommunityRoutes.running.posts.add(p);
            }
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_flower_search).performClick();
        // The search screen is started through the intent that the main screen's search icon
        // produced.
        search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        searchFor("窗台");
        // The flower tab must show 11 rows at first and 13 after load-more.
        waitUntil("flower posts", () -> count(tab(FlowerListFragment.class)) == 11);
        FlowerListFragment flowers = tab(FlowerListFragment.class);
        loadMore(flowers);
        waitUntil("second page", () -> count(flowers) == 13);

        ((com.hc.base.wedgit.EnhanceMatchTabLayout) search.findViewById(R.id.tl_search_list)).getTabLayout().getTabAt(1).select();
        // The community tab, at index 1, must show 10 rows at first and 12 after load-more.
        waitUntil("community posts", () -> count(tab(CommunityListSFragment.class)) == 10);
        CommunityListSFragment posts = tab(CommunityListSFragment.class);
        loadMore(posts);
        waitUntil("second page", () -> count(posts) == 12);

        search.findViewById(R.id.iv_search_list_back).performClick();
        searchFor("蝴蝶兰");
        // After a new search, the same fragment instances must hold only the new results, 2
        // flowers and 0 posts, rather than keeping rows from the previous keyword's pages.
        waitUntil("new flower search", () -> count(flowers) == 2);
        ((com.hc.base.wedgit.EnhanceMatchTabLayout) search.findViewById(R.id.tl_search_list)).getTabLayout().getTabAt(1).select();
        waitUntil("new community search", () -> count(posts) == 0);
        // The results panel must stay shown even when the community tab has no results.
        assertTrue(search.findViewById(R.id.ll_search_list).isShown());
    }
}
