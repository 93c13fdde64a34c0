/*
 * Runs a search screen with two panels. The keyword panel lists stored search history and, when
 * the launch type is 0, hot keywords fetched from the server; the results panel has four tabbed
 * list fragments. initWeight reads the type from the launching intent, builds the grid and the
 * pager, and loads the keyword list. Typing a keyword, tapping a history row or tapping a hot row
 * calls searchList, which records history, picks the starting tab and swaps panels; showKeyword
 * swaps back and reloads the list. The current keyword, the first-search flag, the four reload
 * flags and the loading dialog are static, so they live on the class rather than on one instance.
 */
package com.ixnemex.shihua.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.EnhanceMatchTabLayout;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.search.greedao.History;
import com.ixnemex.shihua.search.greedao.db.HistoryDaoOpe;
import com.ixnemex.shihua.utils.FragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends MBaseAty implements SearchKeywordAdapter.HistoryListener, SearchKeywordAdapter.HotListener {

    /**
     * items is the same list handed to the adapter, so each change made here shows once
     * notifyDataSetChanged is called.
     */
    private SearchKeywordAdapter adapter;
    private List<SearchEntity> items;


    /**
     * selected follows the pager's current page through the page change listener; type is the
     * launch mode from the intent's "data" extra.
     */
    private int selected = 0;
    private int type = 0;
    private ArrayList<Fragment> fragments;
    private FragmentViewPagerAdapter tabPageAdapter;

    /**
     * isFirst stays true until the first searchList call, and from then on each search sets all
     * four isLoad flags true.
     */
    public static boolean isFirst = true;
    public static boolean isLoad_knowledge;
    public static boolean isLoad_community;
    public static boolean isLoad_flower;
    public static boolean isLoad_user;


    /**
     * Created in initWeight, then stopped and cleared in onDestroy.
     */
    public static LoadingDialog loadingDialog;
    private SearchActivity self;
    /**
     * Current keyword, starting empty; showKeyword puts it back into the edit text.
     */
    public static String keyword = "";

    @Bind(R.id.iv_search_keyword_back)
    ImageView ivSearchKeywordBack;
    @Bind(R.id.et_search_keyword)
    EditText etSearchKeyword;
    @Bind(R.id.iv_search_keyword_close)
    ImageView ivSearchKeywordClose;
    @Bind(R.id.rlv_search_keyword)
    RecyclerView rlvSearchKeyword;
    @Bind(R.id.tv_search_list_keyword)
    TextView tvSearchListKeyword;
    @Bind(R.id.tl_search_list)
    EnhanceMatchTabLayout tlSearchList;
    @Bind(R.id.vp_search)
    ViewPager vpSearch;
    @Bind(R.id.iv_search_list_back)
    ImageView ivSearchListBack;
    @Bind(R.id.ll_search_list)
    LinearLayout llSearchList;
    @Bind(R.id.ll_search_keyword)
    LinearLayout llSearchKeyword;


    @OnClick({R.id.iv_search_keyword_back, R.id.iv_search_keyword_close, R.id.iv_search_list_back, R.id.tv_search_list_keyword})
    public void onViewClicked(View view) {
        // Both buttons on the keyword panel close the screen, while the back button and the
        // keyword header on the results panel return to the keyword panel.
        switch (view.getId()) {
            case R.id.iv_search_keyword_back:
                finish();
                break;
            case R.id.iv_search_keyword_close:
                finish();
                break;
            case R.id.iv_search_list_back:
                showKeyword();
                break;
            case R.id.tv_search_list_keyword:
                showKeyword();
                break;
        }
    }

    private void showKeyword() {
        llSearchList.setVisibility(View.GONE);
        llSearchKeyword.setVisibility(View.VISIBLE);
        // When the pager shows the tab that searchList would pick for this type (page 0 for type
        // 0, page 2 otherwise), tab 1 is selected and the community fragment's loading dialog is
        // stopped.
        if (tlSearchList != null&&selected==(type==0?0:2)) {
            tlSearchList.getTabLayout().getTabAt(1).select();
            LoadingUtil.stopLoading(CommunityListSFragment.loadingDialog);
        }
        etSearchKeyword.setText(keyword);
        // Puts the cursor after the restored text.
        etSearchKeyword.setSelection(keyword.length());
        // Rebuilds the history and hot rows, so the search just made is listed.
        getHotKeywordPost();
    }

    @Override
    public void onTitleClick(int position) {
        // The keyword field is set even when the name is empty or null, but a search runs only for
        // a non-empty name.
        keyword = items.get(position).getName();
        if (keyword != null && !keyword.isEmpty()) {
            searchList(keyword);
        }
    }

    @Override
    public void onDelClick(int position) {
        // The row is deleted from the database by its stored id, then removed from the shared list
        // at the same position.
        HistoryDaoOpe.deleteByKeyData(self, items.get(position).getId());
        items.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHotKeywordClick(String keyword) {
        // this.keyword names the static field, so this sets the shared current keyword.
        this.keyword = keyword;
        if (this.keyword != null && !this.keyword.isEmpty()) {
            searchList(this.keyword);
        }

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the views bound before super.onCreate, so anything it runs can
        // already use the bound fields.
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();

        Intent intent = getIntent();
        // A missing extra gives type 0, which turns on hot keywords and makes searches start on
        // tab 0.
        type = intent.getIntExtra("data", 0);
        llSearchKeyword.setVisibility(View.VISIBLE);
        llSearchList.setVisibility(View.GONE);
        items = new ArrayList<>();
        fragments = new ArrayList<>();

        GridLayoutManager manager = new GridLayoutManager(self, 2);
        // Hot rows take one of the two columns, so they sit two to a row, and history rows span
        // both. Example: two history rows and three hot rows lay out as two full-width rows, a row
        // with hot 1 and 2, then a row with hot 3.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanCount = 0;
                // This local type is the row's entity type, not the activity's launch type.
                int type = items.get(position).getType();
                if (type == SearchEntity.HOT) {
                    spanCount = 1;
                } else if (type == SearchEntity.HISTORY) {
                    spanCount = manager.getSpanCount();
                }
                return spanCount;
            }
        });
        rlvSearchKeyword.setLayoutManager(manager);
        adapter = new SearchKeywordAdapter(this, items);
        adapter.setHistoryListener(this);
        adapter.setHotListener(this);
        rlvSearchKeyword.setAdapter(adapter);

        etSearchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key or a plain enter (IME_NULL) starts a search; returning false for
                // any other action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    keyword = etSearchKeyword.getText().toString().trim();
                    // tabPageAdapter is set later in initWeight, so a search is taken only once
                    // the pager is built; an empty trimmed text shows a toast instead.
                    if (tabPageAdapter != null && !keyword.isEmpty()) {
                        searchList(keyword);

                    } else {
                        ToastUtil.showMessage(self, "请输入关键词");
                    }
                    return true;
                }
                return false;
            }
        });
        // The list is loaded before the pager exists, because getHotKeywordPost uses only items
        // and adapter, both set above.
        getHotKeywordPost();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        List<String> titles = new ArrayList<>();
        titles.add("文章");
        titles.add("帖子");
        titles.add("花现");
        titles.add("用户");
        // Tab order must match the fragment order below, index for index from 0 to 3.
        for (int i = 0; i < titles.size(); i++) {
            tlSearchList.addTab(titles.get(i));
        }

        // The fragments list is filled after the adapter is made but before the pager is given the
        // adapter.
        tabPageAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments);

        for (int i = 0; i < titles.size(); i++) {
            if (i == 0) {
                fragments.add(new KnowledgeListFragment());
            } else if (i == 1) {
                fragments.add(new CommunityListSFragment());
            } else if (i == 2) {
                fragments.add(new FlowerListFragment());
            } else {
                fragments.add(new UserListFragment());
            }

        }

        vpSearch.setAdapter(tabPageAdapter);

        // Extending TabLayoutOnPageChangeListener keeps the tab indicator following swipes, and
        // the override records the page in selected for showKeyword.
        vpSearch.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tlSearchList.getTabLayout()) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                selected = position;
            }
        });

        tlSearchList.setupWithViewPager(vpSearch);

    }

    @Override
    protected void onDestroy() {
        // Stopping and clearing the static dialog keeps it from outliving this activity.
        if (loadingDialog != null) {
            LoadingUtil.stopLoading(loadingDialog);
            loadingDialog = null;
        }
        super.onDestroy();
    }

    private void searchList(String keyword) {
        // every search after the first one makes the list fragments reload
        if (isFirst==false) {
            isLoad_knowledge=true;
            isLoad_community=true;
            isLoad_flower=true;
            isLoad_user=true;
        }
        isFirst=false;
        if (tlSearchList != null) {
            if (type == 0) {
                // Type 0 starts the results on tab 0, and any other type starts them on tab 2.
                tlSearchList.getTabLayout().getTabAt(0).select();
            } else {
                tlSearchList.getTabLayout().getTabAt(2).select();
            }

        }
        // History is written before the panels swap, so the keyword is stored even if the results
        // panel is left at once.
        insertHistory(keyword);
        llSearchKeyword.setVisibility(View.GONE);
        llSearchList.setVisibility(View.VISIBLE);
        tvSearchListKeyword.setText(keyword);

    }


    private void getHotKeywordPost() {
        if (items != null) {
            items.clear();
        }

        // history entries, newest first
        List<History> list = HistoryDaoOpe.queryAll(self);
        if (list.size() > 0) {
            for (int i = list.size() - 1; i >= 0; i--) {
                SearchEntity entity1 = new SearchEntity();
                entity1.setName(list.get(i).getName());
                entity1.setId(list.get(i).getId());
                entity1.setType(SearchEntity.HISTORY);
                items.add(entity1);
            }
        }

        // This refresh shows the history rows at once, without waiting for a network reply.
        adapter.notifyDataSetChanged();

        if (type == 0) {
            // Only type 0 fetches hot keywords. They are appended after the history rows when the
            // reply comes, so the adapter numbers hot rows from 1 after them.
            ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getHotKeyword()).subscribe(new ProgressSubscriber<SearchHotEntity>(self) {
                @Override
                public void onNext(SearchHotEntity entity) {
                    super.onNext(entity);
                    List<String> list = entity.getName();
                    // A null or empty name list adds no hot rows, but the list is still refreshed.
                    if (list != null && list.size() != 0) {

                        for (int i = 0; i < list.size(); i++) {
                            SearchEntity entity1 = new SearchEntity();
                            entity1.setName(list.get(i));
                            entity1.setType(SearchEntity.HOT);
                            items.add(entity1);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }


    }


    private void insertHistory(String keyword) {
        // Ids grow from the last stored entry's id, and the store is capped at five. Example: with
        // ids 1 to 5 and a new keyword, id 1 is deleted and the keyword inserted as id 6; if the
        // keyword is already stored as id 3, id 3 is deleted and it is inserted again as id 6.
        List<History> list = HistoryDaoOpe.queryAll(self);
        if (list.size() > 0) {
            boolean isHas = false;
            Long lastId = (long) 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName().equals(keyword)) {
                    lastId = list.get(i).getId();
                    isHas = true;
                    break;
                }
            }

            // newId comes from the list read before any delete, so if the match is the last entry
            // itself, say id 5, it is deleted and written again as id 6.
            Long newId = list.get(list.size() - 1).getId();
            // an existing entry is moved to the end; otherwise the oldest is dropped once five are stored
            if (isHas && lastId > 0) {
                HistoryDaoOpe.deleteByKeyData(self, lastId);
            } else {
                // Only a count of exactly five drops the first entry, and at most one row is
                // removed per insert.
                if (list.size() == 5) {
                    HistoryDaoOpe.deleteByKeyData(self, list.get(0).getId());
                }
            }
            History history = new History((long) (newId + 1), keyword);
            HistoryDaoOpe.insertData(self, history);
        } else {
            // An empty store starts ids at 1.
            History history = new History((long) 1, keyword);
            HistoryDaoOpe.insertData(self, history);
        }
    }

    /**
     * Pager adapter that builds a new fragment for each position, with the same
     * position-to-fragment order as initWeight, and takes its count and titles from tabList.
     */
    class TabPageAdapter extends FragmentPagerAdapter {

        private List<String> tabList;

        public TabPageAdapter(FragmentManager fm, List<String> tabList) {
            super(fm);
            this.tabList = tabList;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new KnowledgeListFragment();
            } else if (position == 1) {
                return new CommunityListSFragment();
            } else if (position == 2) {
                return new FlowerListFragment();
            } else {
                return new UserListFragment();
            }
        }


        @Override
        public int getCount() {
            // A null tabList gives zero pages.
            return tabList != null ? tabList.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabList.get(position);
        }

        /**
         * The empty override skips FragmentPagerAdapter's detach, so a page that leaves the window
         * stays attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

}
