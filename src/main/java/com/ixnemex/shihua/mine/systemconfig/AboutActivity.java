/*
 * About screen that shows the app's version string and, from its two rows, opens either the
 * function introduction screen or the user agreement. Views are bound in onCreate before
 * super.onCreate, initWeight sets the title and version text, and onViewClicked dispatches on the
 * clicked row's id.
 */
package com.ixnemex.shihua.mine.systemconfig;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.base.util.GetAppVersion;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.login.AgreementActivity;

public class AboutActivity extends MBaseAty {

    @Bind(R.id.tv_about_version)
    TextView tvAboutVersion;
    @Bind(R.id.ll_about_intro)
    LinearLayout llAboutIntro;
    @Bind(R.id.ll_about_agreement)
    LinearLayout llAboutAgreement;

    private AboutActivity self;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("关于花花识花");
        tvAboutVersion.setText(GetAppVersion.getVersion(this));
    }

    @OnClick({R.id.ll_about_agreement, R.id.ll_about_intro})
    public void onViewClicked(View view) {
        // Only the two bound row ids are matched; any other id falls through and nothing happens.
        switch (view.getId()) {
            case R.id.ll_about_intro:
                startActivity(new Intent(self, FunctionIntroducedActivity.class));
                break;
            case R.id.ll_about_agreement:
                // The agreement screen is opened through AgreementActivity's static helper, not
                // through an Intent built here.
                AgreementActivity.qiDongAgreementActivity(self);
                break;
        }
    }
}
