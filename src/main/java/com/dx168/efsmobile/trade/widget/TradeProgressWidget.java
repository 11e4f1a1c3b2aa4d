/*
 * Extends a progress-switcher widget so that its loading and error texts reflect connection state.
 * After inflation the progress text is set once. Callers may call notifyUpdateProgressText again
 * when the trade connection changes, and showError chooses its message from the device's network
 * state before the superclass shows the error state.
 */
package com.dx168.efsmobile.trade.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.nortevio.tools.NetworkUtil;
import com.dx168.efsmobile.R;
import com.dx168.trade.TradeHelper;

import ru.vang.progressswitcher.ProgressWidget;

public class TradeProgressWidget extends ProgressWidget {

    private TextView progressView;
    private TextView errorView;

    public TradeProgressWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TradeProgressWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        notifyUpdateProgressText();
    }

    /**
     * Looks up tv_progress_text lazily and caches it. If the layout lacks it, or it isn't a
     * TextView, nothing happens. TradeHelper.isConnected() chooses between a data-loading message
     * and a still-connecting message.
     */
    public void notifyUpdateProgressText() {
        if (progressView == null) {
            View view = findViewById(R.id.tv_progress_text);
            if (view != null && view instanceof TextView) {
                progressView = (TextView) view;
            }
        }

        if (progressView != null) {
            if (TradeHelper.isConnected()) {
                progressView.setText("正在加载数据, 请稍等... ");
            } else {
                progressView.setText("交易连接中, 请稍等... ");
            }
        }
    }

    @Override
    public void showError() {
        if (errorView == null) {
            View view = findViewById(R.id.tv_progress_error_text);
            if (view != null && view instanceof TextView) {
                errorView = (TextView) view;
            }
        }

        if (errorView != null) {
            if (NetworkUtil.isNetworkConnected(getContext())) {
                errorView.setText("加载失败了，再刷新试试!");
            } else {
                errorView.setText("网络偷懒了，再刷新试试!");
            }
        }
        // The text is set before the superclass call, so the error view already holds the right
        // message when it appears.
        super.showError();
    }
}
