/*
 * Shows one tutor's page by loading the asset URL passed under EXTRA_PAGE into a WebView, which is
 * destroyed along with the activity. onClick finishes the screen for the close picture and opens
 * the chat page through ChatUtil for the bottom picture.
 */
package com.dx168.efsmobile.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;
import com.dx168.efsmobile.chat.ChatUtil;

/**
 * One tutor's page with a close button and, at the bottom, a button to consult through the
 * customer service chat.
 */
public class AceTutorDetailActivity extends BaseActivity {

    /**
     * The key string differs from the field name. AceTutorActivity writes the extra through this
     * same constant, so sender and receiver always agree.
     */
    public static final String EXTRA_PAGE = "imageId";

    @InjectView(R.id.ace_tutor_web)
    WebView mAceTutorWeb;
    @InjectView(R.id.iv_ace_tutor_close)
    ImageView mIvAceTutorClose;
    @InjectView(R.id.iv_ace_tutor_bottom_btn)
    ImageView mIvAceTutorBottomBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ace_tutor_detail);
        ButterKnife.inject(this);
        // Keeps link navigation inside this WebView rather than handing it to another app.
        mAceTutorWeb.setWebViewClient(new WebViewClient());
        String page = getIntent().getStringExtra(EXTRA_PAGE);
        // Without the extra nothing is loaded and the WebView stays blank.
        if (page != null) {
            mAceTutorWeb.loadUrl(page);
        }
    }

    @Override
    protected void onDestroy() {
        if (mAceTutorWeb != null) {
            mAceTutorWeb.destroy();
        }
        super.onDestroy();
        ButterKnife.reset(this);
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ace_tutor_close:
                finish();
                break;
            case R.id.iv_ace_tutor_bottom_btn:
                ChatUtil.showChatPage(this, view);
                break;
        }
    }
}
