/*
 * A fragment base that builds its root view once through initView, keeps it while it exists, and
 * delays initData until that view exists and the fragment is visible. onCreateView marks the
 * fragment as prepared and first-load, then calls lazyLoad. Later visible hints call onVisible,
 * and hidden hints call onInvisible. onDestroyView clears the view and the flags, so a recreated
 * view gets its own initData.
 */
package com.hc.base.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseLazyLoadFragment extends Fragment {

    protected View rootView;
    private boolean isPrepared;


    private boolean isFragmentVisible;


    private boolean isFirstLoad = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //setContentView
        if (rootView == null) {
            rootView = initView(inflater, container);
            initPrepare();
        }
        isPrepared = true;
        isFirstLoad = true;
        lazyLoad();

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the view exists are dropped without setting isFragmentVisible.
        // A true hint given that early is loaded later because onResume re-sends it once rootView
        // exists.
        if (rootView == null) {
            return;
        }

        if (getUserVisibleHint()) {
            isFragmentVisible = true;
        } else {
            isFragmentVisible = false;
        }
        if (getUserVisibleHint()) {
            //可见
            lazyLoad();
        } else {
            //不可见
            onInvisible();
        }
    }


    protected void lazyLoad() {
        if (!isPrepared) {
            return;
        }

        // After initData the first-load flag clears, so each later true hint calls onVisible
        // instead.
        if (isFirstLoad && isFragmentVisible) {
            //第一次加载并且可见
            initData();
            isFirstLoad = false;
        } else {
            //不是第一次加载并且可见
            if (!isFirstLoad && isFragmentVisible) {
                onVisible();

            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing rootView makes the next onCreateView build and prepare a fresh view.
        isPrepared = false;
        isFirstLoad = false;
        rootView = null;
    }

    protected abstract void initPrepare();

    protected abstract void initData();

    public abstract View initView(LayoutInflater inflater, @Nullable ViewGroup container);

    protected abstract void onVisible();

    protected abstract void onInvisible();
}
