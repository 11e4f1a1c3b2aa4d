/*
 * Shows the ace tutor screen. A WebView loads the bundled introduction page from the app assets,
 * and each of six tutor pictures opens AceTutorDetailActivity with that tutor's page. openTutor
 * builds the page address from PAGE_FOLDER and the picture's 1-based number, so the order of the
 * tutors array decides which page each picture opens. No data is fetched, and onDestroy releases
 * the WebView before the injected views are reset.
 */
package com.dx168.efsmobile.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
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

import ru.vang.progressswitcher.ProgressWidget;

/**
 * Ace tutors: an introduction page above six tutor pictures; a picture opens that tutor's page.
 * The pages are bundled with the app beside the LSP page (asset folder imagedetail).
 */
public class AceTutorActivity extends BaseActivity {

    /**
     * This asset URL prefix is shared by the intro page and the tutor pages. It must end with a
     * slash, because file names are appended to it directly.
     */
    private static final String PAGE_FOLDER = "file:///android_asset/imagedetail/";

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
    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @InjectView(R.id.swipe_container_empty_view)
    SwipeRefreshLayout swipeRefreshLayoutEmptyView;
    @InjectView(R.id.progress_widget)
    ProgressWidget mProgressWidget;
    @InjectView(R.id.ace_tutor_webview)
    WebView mAceTutorWebview;
    @InjectView(R.id.iv_ace_tutor_1)
    ImageView mIvAceTutor1;
    @InjectView(R.id.iv_ace_tutor_2)
    ImageView mIvAceTutor2;
    @InjectView(R.id.iv_ace_tutor_3)
    ImageView mIvAceTutor3;
    @InjectView(R.id.iv_ace_tutor_4)
    ImageView mIvAceTutor4;
    @InjectView(R.id.iv_ace_tutor_5)
    ImageView mIvAceTutor5;
    @InjectView(R.id.iv_ace_tutor_6)
    ImageView mIvAceTutor6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ace_tutor);
        ButterKnife.inject(this);
        setTitle("王牌导师");

        // With a WebViewClient set, links tapped inside the page load in this WebView instead of
        // being handed to another app.
        mAceTutorWebview.setWebViewClient(new WebViewClient());
        mAceTutorWebview.loadUrl(PAGE_FOLDER + "acetutor.html");

        ImageView[] tutors = {mIvAceTutor1, mIvAceTutor2, mIvAceTutor3, mIvAceTutor4, mIvAceTutor5, mIvAceTutor6};
        for (int i = 0; i < tutors.length; i++) {
            // Each listener needs its own final copy, since i keeps changing with the loop; index
            // 2 gives number 3.
            final int number = i + 1;
            tutors[i].setOnClickListener(v -> openTutor(number));
        }
        // Nothing is loaded over the network here, so the progress widget goes straight to its
        // content state.
        mProgressWidget.showContent();
    }

    @Override
    protected void onDestroy() {
        // The WebView is released while the field still refers to it; ButterKnife.reset below sets
        // the field to null.
        if (mAceTutorWebview != null) {
            mAceTutorWebview.destroy();
        }
        super.onDestroy();
        ButterKnife.reset(this);
    }

    private void openTutor(int number) {
        Intent intent = new Intent(this, AceTutorDetailActivity.class);
        intent.putExtra(AceTutorDetailActivity.EXTRA_PAGE, PAGE_FOLDER + "acetutor" + number + ".html");
        startActivity(intent);
    }
}
