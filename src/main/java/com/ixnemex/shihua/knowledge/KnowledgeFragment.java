package com.ixnemex.shihua.knowledge;

import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hc.base.base.BaseLazyLoadFragment;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.knowledge.findflower.FindFlowerIndexFragment;

/**
 * 知识 (MainActivity's first tab): tabs over the square MainActivity hands in (广场, shown first)
 * and the knowledge pages - 推荐 (FirstPageFragment), the categories 订阅 (cat_id -1) and
 * 图谱 (cat_id 30) (OtherPageFragment) and 找花 (FindFlowerIndexFragment). A tap on a knowledge
 * tab already shown sends RxBus 103 to that page, which scrolls up and refreshes. Its pages cast
 * their activity to MainActivity, so it lives in MainActivity.
 */
public class KnowledgeFragment extends BaseLazyLoadFragment {
    /**
     * Shown from the first time 推荐 is selected until its list arrives; FirstPageFragment closes it.
     */
    public static LoadingDialog loadingDialog;

    private static final String[] TITLES = {"广场", "推荐", "订阅", "图谱", "找花"};
    private static final int[] CAT_IDS = {0, 0, -1, 30, 0};

    private Fragment square;

    private TabLayout tlKnowledge;
    private ViewPager vpKnowledge;

    public static KnowledgeFragment getInstance(Fragment square) {
        KnowledgeFragment fragment = new KnowledgeFragment();
        fragment.square = square;
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_knowledge, container, false);
        tlKnowledge = (TabLayout) view.findViewById(R.id.tl_knowledge);
        vpKnowledge = (ViewPager) view.findViewById(R.id.vp_knowledge);
        return view;
    }

    @Override
    protected void initPrepare() {
        loadingDialog = null;
        vpKnowledge.setOffscreenPageLimit(TITLES.length);
        vpKnowledge.setAdapter(new TabPageAdapter(getChildFragmentManager()));
        tlKnowledge.setupWithViewPager(vpKnowledge);
        tlKnowledge.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 推荐 loads its feed the first time it shows.
                if (tab.getPosition() == 1 && loadingDialog == null) {
                    loadingDialog = LoadingUtil.creatLoadingDialog(getContext());
                    LoadingUtil.startLoading(loadingDialog);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                refreshPage(tab.getPosition());
            }
        });
    }

    /**
     * RxBus 103 to the page at position; OtherPageFragment tabs share one tag and take their
     * cat_id in pos.
     */
    private void refreshPage(int position) {
        if (position == 1) {
            RxBus.getInstance().post(FirstPageFragment.class.getSimpleName(), new MessageSocket(103));
        } else if (position == TITLES.length - 1) {
            RxBus.getInstance().post(FindFlowerIndexFragment.class.getSimpleName(), new MessageSocket(103));
        } else if (position > 0) {
            RxBus.getInstance().post(OtherPageFragment.class.getSimpleName(), new MessageSocket(103, CAT_IDS[position], null));
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LoadingUtil.stopLoading(loadingDialog);
    }

    private class TabPageAdapter extends FragmentPagerAdapter {

        TabPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return square;
            } else if (position == 1) {
                return FirstPageFragment.getInstance(CAT_IDS[1], TITLES[1]);
            } else if (position == TITLES.length - 1) {
                return FindFlowerIndexFragment.getInstance();
            }
            return OtherPageFragment.getInstance(CAT_IDS[position], TITLES[position]);
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
