package com.ixnemex.shihua;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web page screen: shows the URL passed as extra "data" (system notices, the welcome picture).
 * The title bar shows the page title.
 */
public class GuideWebViewActivity extends MBaseAty {
    private WebView wvGuide;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide_web_view);
        wvGuide = (WebView) findViewById(R.id.wv_guide);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();
        WebSettings ws = wvGuide.getSettings();
        ws.setJavaScriptEnabled(true);
        // Links open inside this WebView instead of a browser.
        wvGuide.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        wvGuide.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setTitle(title);
            }
        });
        wvGuide.loadUrl(getIntent().getStringExtra("data"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history before leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && wvGuide.canGoBack()) {
            wvGuide.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
