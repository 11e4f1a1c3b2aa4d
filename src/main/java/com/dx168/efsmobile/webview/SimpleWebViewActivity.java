/*
 * Loads the url extra in a WebView with JavaScript on, shows the title extra, and tracks loading
 * in a bar that hides at 100. Back first walks the page's own history, and the WebView is
 * destroyed with the activity.
 */
package com.dx168.efsmobile.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;

/**
 * A plain web page (extras "url" and "title"), without the app bridge, e.g. the terms of service.
 */
public class SimpleWebViewActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar pbLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_web_view);
        String title = getIntent().getStringExtra("title");
        // A missing title gives an empty title instead of null.
        setTitle(title == null ? "" : title);
        pbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        String url = getIntent().getStringExtra("url");
        // With no url nothing is loaded, and the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroyed after super.onDestroy; the view must not be used after this.
        webView.destroy();
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            pbLoading.setProgress(newProgress);
            // Any progress below 100 shows the bar again, so each new page load brings it back.
            pbLoading.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
        }
    }
}
