/*
 * Screen that shows the installed app's version name and opens the terms page in
 * SimpleWebViewActivity when the terms text is tapped. onCreate fills the views ButterKnife
 * injected, and the tv_service_usage click is bound by @OnClick. onDestroy resets the injection.
 */
package com.dx168.efsmobile.me;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;
import com.dx168.efsmobile.webview.SimpleWebViewActivity;
import com.belromex.library.provider.PageDomain;
import com.belromex.library.provider.pageConfig.PageDomainType;

/**
 * 关于: 版本号和服务与使用条款
 */
public class AboutActivity extends BaseActivity {
    @InjectView(R.id.common_toolbar)
    Toolbar mCommonToolbar;
    @InjectView(R.id.tv_about_version)
    TextView mTvAboutVersion;
    @InjectView(R.id.tv_service_usage)
    TextView mTvServiceUsage;
    @InjectView(R.id.common_status_bar)
    View commonStatusBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.inject(this);
        setTitle("关于我们");
        // Kept as the empty default if the package lookup throws, so the label then shows the
        // prefix with no version.
        String versionName = "";
        try {
            // Flag 0 asks for the package info without extra details; only versionName is read.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mTvAboutVersion.setText("版本号 V" + versionName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    @OnClick(R.id.tv_service_usage)
    public void onClick() {
        Intent intent = new Intent(this, SimpleWebViewActivity.class);
        // The URL comes from PageDomain's APP_USAGE entry. It is passed with the page title under
        // the extra keys url and title.
        intent.putExtra("url", PageDomain.get(PageDomainType.APP_USAGE));
        intent.putExtra("title", "服务与使用条款");
        startActivity(intent);
    }
}
