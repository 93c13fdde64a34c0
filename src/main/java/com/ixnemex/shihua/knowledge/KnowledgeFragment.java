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
 * 知识: tabs over the knowledge pages - 推荐 (FirstPageFragment), the categories 订阅 (cat_id -1) and
 * 图谱 (cat_id 30) (OtherPageFragment) and 找花 (FindFlowerIndexFragment). A tap on the tab already
 * shown sends RxBus 103 to that page, which scrolls up and refreshes. Its pages cast their
 * activity to MainActivity, so it lives in MainActivity.
 */
public class KnowledgeFragment extends BaseLazyLoadFragment {
    /**
     * Shown until the first page's list arrives; FirstPageFragment closes it.
     */
    public static LoadingDialog loadingDialog;

    private static final String[] TITLES = {"推荐", "订阅", "图谱", "找花"};
    private static final int[] CAT_IDS = {0, -1, 30, 0};

    private TabLayout tlKnowledge;
    private ViewPager vpKnowledge;

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_knowledge, container, false);
        tlKnowledge = (TabLayout) view.findViewById(R.id.tl_knowledge);
        vpKnowledge = (ViewPager) view.findViewById(R.id.vp_knowledge);
        return view;
    }

    @Override
    protected void initPrepare() {
        loadingDialog = LoadingUtil.creatLoadingDialog(getContext());
        LoadingUtil.startLoading(loadingDialog);
        vpKnowledge.setOffscreenPageLimit(TITLES.length);
        vpKnowledge.setAdapter(new TabPageAdapter(getChildFragmentManager()));
        tlKnowledge.setupWithViewPager(vpKnowledge);
        tlKnowledge.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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
        if (position == 0) {
            RxBus.getInstance().post(FirstPageFragment.class.getSimpleName(), new MessageSocket(103));
        } else if (position == TITLES.length - 1) {
            RxBus.getInstance().post(FindFlowerIndexFragment.class.getSimpleName(), new MessageSocket(103));
        } else {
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
                return FirstPageFragment.getInstance(CAT_IDS[0], TITLES[0]);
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
