/*
 * A fragment base that delays initData until the fragment is both prepared (its activity is
 * created) and visible according to the user-visible hint. initData runs once; after that,
 * onVisible runs each time the fragment is shown again and onInvisible each time it is hidden. The
 * visibility hint can arrive before or after onActivityCreated, so both paths call lazyLoad, and
 * whichever comes second triggers the first load.
 */
package com.hc.base.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public abstract class BaseLazyFragment extends Fragment {

    /**
     * 标志位，标志已经初始化完成
     */
    private boolean isPrepared;

    /**
     * 是否已被加载过一次(第一次加载),第二次再显示不再去请求数据
     */
    private boolean isFirst = true;

    protected boolean isVisible;
    protected Context mContext;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // isPrepared is set before lazyLoad so that a visible hint received earlier can now
        // trigger the load.
        isPrepared = true;
        initPrepare();
        //在这里实现Fragment数据的缓加载
        lazyLoad();
    }

    /**
     * 在这里实现Fragment数据的缓加载.
     * 先加载UI然后获取资源
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
            onInvisible();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-sending a true hint makes every resume while visible call onVisible after the first
        // load.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured in onCreate, so it is available to initPrepare and initData.
        mContext = getActivity();
    }

    protected void lazyLoad() {
        //只有Fragment是可见的时候才去加载数据
        if (isPrepared && isVisible && isFirst) {
            initData();
            isPrepared = false;
            isVisible = false;
            isFirst = false;
        }

        if (!isPrepared && isVisible && isFirst) {
            return;
        }
        // Trace: first shown, so initData runs; hidden, so onInvisible runs; shown again with
        // isFirst false, so onVisible runs.
        if ( !isFirst && isVisible) {
            onVisible();
        }

    }

    //准备加载
    protected abstract void initPrepare();

    //执行获取数据
    protected abstract void initData();

    protected abstract void onVisible();

    protected abstract void onInvisible();

}
