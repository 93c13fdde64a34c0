package com.ixnemex.shihua;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.hc.base.base.BaseActivity;

/**
 * Base of the app's screens. Subclasses call setContentView and ButterKnife.bind before
 * super.onCreate, so BaseActivity finds the title bar and the views are bound when initWeight,
 * initData, getHttpData and initLinstener run.
 */
public class MBaseAty extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
