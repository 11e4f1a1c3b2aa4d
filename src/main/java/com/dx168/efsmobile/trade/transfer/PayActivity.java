/*
 * Loads one URL into a WebView with JavaScript on; the URL comes only from the launching intent.
 */
package com.dx168.efsmobile.trade.transfer;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;

/**
 * 支付: shows the payment page named by the extra KEY_URL; links open inside this page.
 */
public class PayActivity extends BaseActivity {

    public static final String KEY_URL = "url";

    @InjectView(R.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        setTitle("支付");
        ButterKnife.inject(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // With no client set, a tapped link would be handed to another app; setting any client
        // keeps it in this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the webView field after the activity is gone.
        ButterKnife.reset(this);
    }
}
