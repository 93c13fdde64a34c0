/*
 * Shows a fixed introduction web page in a WebView with JavaScript enabled, and keeps link
 * navigations inside that view. A loading dialog appears when each page starts loading and is
 * hidden when it finishes. The back image simply finishes the activity.
 */
package com.ixnemex.shihua.mine.systemconfig;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;

public class FunctionIntroducedActivity extends MBaseAty {
    @Bind(R.id.iv_intro_back)
    ImageView ivIntroBack;
    @Bind(R.id.wv_intro)
    WebView wvIntro;
    private FunctionIntroducedActivity self;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_functionintroduced);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // Created once here and reused by every page start and finish callback below.
        loadingDialog = LoadingUtil.creatLoadingDialog(self);

        wvIntro.getSettings().setJavaScriptEnabled(true);
        wvIntro.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);//加载需要显示的网页
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the dialog that the matching page-start callback showed.
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each followed link shows the dialog again until that page finishes loading.
                LoadingUtil.startLoading(loadingDialog);
            }
        });
        wvIntro.loadUrl("https://m.plant-guide.example/default.php/Home/App/about_app");//载入网页
    }

    @OnClick(R.id.iv_intro_back)
    public void onViewClicked() {
        finish();
    }
}
