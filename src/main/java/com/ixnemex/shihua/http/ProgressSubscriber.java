package com.ixnemex.shihua.http;

import android.content.Context;
import android.util.Log;

import com.hc.base.util.ToastUtil;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for the API calls: subclasses override onNext and onError. A failed connection is
 * shown as a toast; every error is logged.
 */
public class ProgressSubscriber<T> implements Observer<T> {

    private Context context;

    public ProgressSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("ProgressSubscriber", "request failed", e);
        if (e instanceof IOException) {
            ToastUtil.showMessage(context, "网络连接失败，请稍后重试");
        }
    }

    @Override
    public void onComplete() {
    }
}
