/*
 * A base fragment that calls initView, initData and getHttpData in that order once its activity is
 * created; all three are empty hooks for subclasses.
 */
package com.hc.base.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        getHttpData();

    }


    public void initView() {
    }

    public void initData() {
    }

    public void getHttpData() {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
