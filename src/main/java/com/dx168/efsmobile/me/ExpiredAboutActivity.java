package com.dx168.efsmobile.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.data.e.Server;
import com.nortevio.tools.Util;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;
import com.dx168.efsmobile.checkUpdate.UpdateManager;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.me.feedback.FeedbackActivity;
import com.dx168.efsmobile.webview.SimpleWebViewActivity;
import com.belromex.library.provider.PageDomain;
import com.belromex.library.provider.pageConfig.PageDomainType;

import java.util.Timer;

import org.joda.time.LocalTime;

public class ExpiredAboutActivity extends BaseActivity {
    @InjectView(R.id.tv_app_version)
    TextView appVersion;
    @InjectView(R.id.tv_copyright)
    TextView copyright;
    @InjectView(R.id.tv_service_phone)
    TextView phoneNumber;
    private Timer timer;
    private int count = 0;
    private static boolean isDebug = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_expired);
        // This must follow setContentView, because the injector finds views in the inflated layout
        // and fails if they are absent.
        ButterKnife.inject(this);
        // The displayed number comes from Util.getPhoneNumber, while onPhoneCallClick dials the
        // phone number from Util.getServer.
        phoneNumber.setText(Util.getPhoneNumber(this));
        // The version is a fixed literal, not read from the package info, so it must be edited by
        // hand on release.
        appVersion.setText("3.4.2");
        // The year is taken from the device clock in its default time zone when the screen is
        // created. toDateTimeToday combines the current local time with today's date, and getYear
        // reads that date's year.
        copyright.setText("Copyright © " + new LocalTime().toDateTimeToday().getYear() + " Example Corp");
    }

    @OnClick(R.id.rl_service_usage)
    public void onServiceAndUsageClick(View view) {
            Intent intent = new Intent(this, SimpleWebViewActivity.class);
            // SimpleWebViewActivity reads the "url" and "title" extras. The URL is looked up by
            // page type, so changing the terms page needs no change here.
            intent.putExtra("url", PageDomain.get(PageDomainType.APP_USAGE));
            intent.putExtra("title", "服务与使用条款");
            startActivity(intent);
    }

    @OnClick(R.id.rl_service_phone)
    public void onPhoneCallClick() {
        Server server = Util.getServer(this);
        // ACTION_DIAL only opens the dialer with the number filled in. It does not place the call,
        // so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + server.phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.rl_suggestion)
    public void onSuggestionClick() {
        startActivity(new Intent(this, FeedbackActivity.class));
    }

    @OnClick(R.id.rl_check_upgrade)
    public void onUpgradeClick() {
        // The toast is shown before the manager is created, so the user gets feedback while the
        // check starts.
        ToastUtil.getInstance().showToast("正在检查, 请稍后..");
        // The UpdateManager instance is not kept, and the true flag is passed through unchanged.
        new UpdateManager(this, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onInitToolBar(Toolbar toolbar) {
        // An empty title with a transparent toolbar background leaves only the back icon visible
        // over the screen content.
        setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    @OnClick(R.id.tv_copyright)
    public void onAboutClick(View view) {
    }
}
