/*
 * Shows the user agreement in a full-screen WebView with JavaScript enabled. It keeps every link
 * the page follows inside that same WebView. The back image closes the screen, and other screens
 * open it through the static launcher.
 */
package com.ixnemex.shihua.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;

@SuppressWarnings("ALL")
public class AgreementActivity extends MBaseAty{
    @Bind(R.id.iv_agreement_back)
    ImageView ivAgreementBack;
    @Bind(R.id.wb_agreement)
    WebView wbAgreement;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // The layout is inflated and the views are bound before super.onCreate. This way
        // ivAgreementBack and wbAgreement are already non-null by the time the base class's
        // onCreate runs.
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        WebSettings ws = wbAgreement.getSettings();
        ws.setJavaScriptEnabled(true);
        wbAgreement.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        String url = "http://appapi.agreement-host.example/index.php/V2/User/rule";

        wbAgreement.loadUrl(url);
    }

    @OnClick(R.id.iv_agreement_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Starts the screen from any Context with no extras. The activity reads none, so none are
     * required.
     */
    public static void qiDongAgreementActivity(Context context){
        Intent intent = new Intent(context,AgreementActivity.class);
        context.startActivity(intent);
    }
}
