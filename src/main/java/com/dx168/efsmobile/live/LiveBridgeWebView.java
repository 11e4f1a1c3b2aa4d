/*
 * BridgeWebView subclass that installs its own LiveWebViewClient in every constructor. The client
 * clears errorFinished when a page starts and calls onLoadError when the page fails. onLoadError
 * sets the flag and then notifies the OnLoadListener if one is set, so callers can either poll
 * isErrorFinished or be told.
 */
package com.dx168.efsmobile.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.nortevio.jsbridge.BridgeWebView;
import com.nortevio.jsbridge.CallBackFunction;

/**
 * The live hall's bridge web view: remembers whether the last page load failed and tells its
 * OnLoadListener when it does.
 */
public class LiveBridgeWebView extends BridgeWebView {

    private OnLoadListener onLoadListener;

    /**
     * True once the page being loaded has reported an error; cleared when the next page starts.
     */
    private boolean errorFinished;

    public LiveBridgeWebView(Context context) {
        super(context);
        init();
    }

    public LiveBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveBridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Runs from all three constructors, so every instance reports errors however it is created
        // or inflated.
        setWebViewClient(new LiveWebViewClient(this));
    }

    /**
     * Calls the page's handler handlerName with data (note the argument order).
     */
    public void callHandler(String data, CallBackFunction callBackFunction, String handlerName) {
        callHandler(handlerName, data, callBackFunction);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /**
     * Stays true after the failed load ends, until the next page load starts, for example a reload
     * after the error.
     */
    public boolean isErrorFinished() {
        return errorFinished;
    }

    private void onLoadError() {
        // Set before the listener runs, so the listener already sees isErrorFinished() as true.
        errorFinished = true;
        if (onLoadListener != null) {
            onLoadListener.onReceivedError();
        }
    }

    public interface OnLoadListener {
        void onReceivedError();
    }

    /**
     * Keeps the bridge set up (through the super calls) and watches the main page's errors.
     */
    static class LiveWebViewClient extends BridgeWebView.BridgeWebViewClient {
        private final LiveBridgeWebView webView;

        LiveWebViewClient(LiveBridgeWebView webView) {
            super(webView);
            this.webView = webView;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Cleared after super, so each new load, including a retry, starts as not failed.
            webView.errorFinished = false;
        }

        /**
         * Reached for errors of the page itself (newer WebViews call it only for the main frame),
         * not for its images or scripts.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            webView.onLoadError();
        }
    }
}
