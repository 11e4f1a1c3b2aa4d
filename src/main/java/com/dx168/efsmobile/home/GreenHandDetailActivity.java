/*
 * Shows a single guide page in a WebView with JavaScript on, taking its title and number from the
 * starting intent.
 */
package com.dx168.efsmobile.home;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;
import com.belromex.library.provider.PageDomain;
import com.belromex.library.provider.pageConfig.PageDomainType;

/**
 * One beginner guide page (PageDomainType.GETTING_START with the guide's number), titled with the
 * video's title.
 */
public class GreenHandDetailActivity extends BaseActivity {

    /**
     * Intent keys read in onCreate: EXTRA_TITLE as a string, EXTRA_ID as an int.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_ID = "id";

    @InjectView(R.id.common_status_bar)
    View mCommonStatusBar;
    @InjectView(R.id.common_toolbar_title)
    TextView mCommonToolbarTitle;
    @InjectView(R.id.common_toolbar_right_text_action)
    TextView mCommonToolbarRightTextAction;
    @InjectView(R.id.common_toolbar_right_action_container)
    LinearLayout mCommonToolbarRightActionContainer;
    @InjectView(R.id.common_toolbar)
    Toolbar mCommonToolbar;
    @InjectView(R.id.green_hand_detail_webview)
    WebView mGreenHandDetailWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_green_hand_detail);
        ButterKnife.inject(this);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // A missing title gives an empty toolbar title rather than null.
        setTitle(title == null ? "" : title);

        WebSettings settings = mGreenHandDetailWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link loads inside this WebView instead of handing them to
        // another app.
        mGreenHandDetailWebview.setWebViewClient(new WebViewClient());
        // Without an id, guide 1 is loaded; the number fills the format placeholder of the
        // GETTING_START address.
        int id = getIntent().getIntExtra(EXTRA_ID, 1);
        mGreenHandDetailWebview.loadUrl(String.format(PageDomain.get(PageDomainType.GETTING_START), id));
    }

    @Override
    protected void onDestroy() {
        // Destroyed before ButterKnife.reset nulls the field; in the other order the reference
        // would be null here and the WebView never destroyed.
        if (mGreenHandDetailWebview != null) {
            mGreenHandDetailWebview.destroy();
        }
        super.onDestroy();
        ButterKnife.reset(this);
    }
}
