/*
 * Shows one page in a WebView under a ProgressWidget and offers an entry to the chat. onCreate
 * reads the title and page-address extras and calls loadPage. loadPage either shows progress and
 * loads the address, or shows the empty view when no address was passed. The WebViewClient then
 * switches to content when the page finishes, or to the empty view on an error. Pulling the empty
 * view's SwipeRefreshLayout calls loadPage again as a retry.
 */
package com.dx168.efsmobile.home;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelralin.swipe.SwipeRefreshLayout;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;
import com.dx168.efsmobile.chat.ChatUtil;

import ru.vang.progressswitcher.ProgressWidget;

/**
 * Page of one quantification index, e.g. LSP. Extras: "title", and "imageId", the address of the
 * page (a bundled asset page). The connect button opens the customer service chat to apply.
 */
public class QuantificationDetailActivity extends BaseActivity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_PAGE = "imageId";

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
    @InjectView(R.id.web_view)
    WebView mWebView;
    @InjectView(R.id.iv_connect)
    ImageView mIvConnect;
    @InjectView(R.id.progress_widget)
    ProgressWidget mProgressWidget;
    @InjectView(R.id.swipe_container_empty_view)
    SwipeRefreshLayout swipeRefreshLayoutEmptyView;

    private String page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quantification_detail);
        ButterKnife.inject(this);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // A missing title extra becomes an empty title rather than null.
        setTitle(title == null ? "" : title);
        page = getIntent().getStringExtra(EXTRA_PAGE);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // If an error has already shown the empty view, the later finish callback leaves
                // it up instead of revealing the failed page.
                if (mProgressWidget != null && !mProgressWidget.isEmptyViewDisplayed()) {
                    mProgressWidget.showContent();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (mProgressWidget != null) {
                    // Stops the pull spinner of a retry, so the empty view can be pulled again.
                    swipeRefreshLayoutEmptyView.setRefreshing(false);
                    mProgressWidget.showEmpty();
                }
            }
        });
        // Each pull on the empty view reloads the same address through loadPage.
        swipeRefreshLayoutEmptyView.setOnRefreshListener(this::loadPage);
        loadPage();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy and before ButterKnife.reset, which
        // clears the field and would lose the reference.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
        ButterKnife.reset(this);
    }

    private void loadPage() {
        // Cleared first, because the spinner only marks the pull; loading is shown by the widget's
        // progress state instead.
        swipeRefreshLayoutEmptyView.setRefreshing(false);
        // With no address extra there is nothing to load, so the empty view shows at once and the
        // WebView gets no request.
        if (page == null) {
            mProgressWidget.showEmpty();
            return;
        }
        mProgressWidget.showProgress();
        mWebView.loadUrl(page);
    }

    void onClick() {
        ChatUtil.showChatPage(this, mIvConnect);
    }
}
