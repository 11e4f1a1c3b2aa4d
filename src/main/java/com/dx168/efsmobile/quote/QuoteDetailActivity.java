/*
 * Shows the quote detail of one instrument in a fragment and lets the user page through a list of
 * instruments without leaving the screen. The instrument comes from saved state or the intent and
 * is looked up in the stored instrument list by queryInstCode; switchQuote replaces both the
 * instrument and the fragment whenever the toolbar arrows or a new intent ask for another one.
 * While resumed, the activity listens to quote pushes to keep the latest quote of the shown
 * instrument, and to the event bus for its own alert request, which opens the price alert screen
 * with a snapshot built from that quote.
 */
package com.dx168.efsmobile.quote;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.widget.lineTypeNew.LineTypeTabContainer;
import com.nortevio.data.customequote.InstCodeSQ;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.SharedPreferenceUtil;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.warning.WarningSettingActivity;
import com.dx168.efsmobile.widgets.QuoteToolbar;
import com.prisalio.gbs.quote.QuoteProxy;
import com.prisalio.gbs.quote.listener.QuoteListener;
import com.prisalio.gbs.quote.model.Quote;
import com.prisalio.gbs.quote.network.Command;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * Quote detail screen of one instrument, hosting QuoteDetailFragment.
 * <p>
 * Extras: "category_id" the instrument's Ei (or "market.code"); "id_list" the Ei's of the list it
 * was opened from, which the toolbar arrows and the chart's slide page through; "slide_direction"
 * set when paged (1 previous, -1 next); "lineType" + "lineLevel" or "klineType" the chart line to
 * open on. Paging to another instrument stays in this screen (a new intent for it, as the chart's
 * slide sends, is taken the same way).
 */
public class QuoteDetailActivity extends BaseActivity {

    /**
     * Finds the hosted fragment again after recreation and lets each replace swap out the previous
     * one.
     */
    private static final String DETAIL_FRAGMENT_TAG = "quote_detail_fragment";
    /**
     * Preference flag written once the guide has been closed.
     */
    private static final String KEY_GUIDE_SHOWN = "quote_detail_guide_shown";

    ImageView mIvCover;
    ImageView mIvGuide1;
    ImageView mIvGuide2;
    QuoteToolbar toolbar;

    /**
     * The shown instrument; the quote listener, the title, paging and the alert snapshot all read
     * it, and switchQuote replaces it.
     */
    InstCodeSQ instCodeSQ;

    private ArrayList<String> idList;
    /**
     * Latest push for the shown instrument (QuoteDetailFragment subscribes it); the price alerts
     * start from it.
     */
    private volatile Quote lastQuote;

    /**
     * Keeps only pushes whose Ei matches the shown instrument; it is attached only between
     * onResume and onPause, so lastQuote is not updated while the screen is paused.
     */
    private final QuoteListener quoteListener = new QuoteListener() {
        @Override
        public void onProcess(Command command, Quote quote) {
            // Read once so the null check and the Ei comparison use one and the same instrument.
            InstCodeSQ current = instCodeSQ;
            if (quote != null && current != null && quote.getEi() == current.Ei) {
                lastQuote = quote;
            }
        }

        @Override
        public void onFailure() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved instrument wins over the extras: it is the one paged to last.
        QuoteDetailActivityState.restoreInstanceState(this, savedInstanceState);
        setContentView(R.layout.activity_quote_detail);
        ButterKnife.inject(this);

        // The id list is always taken from the intent, also after a restore; paging keeps it in
        // the intent it sets.
        idList = getIntent().getStringArrayListExtra("id_list");
        // Only when restoreInstanceState left no instrument.
        if (instCodeSQ == null) {
            instCodeSQ = queryInstCode(getIntent().getStringExtra("category_id"));
        }
        // A missing or unknown id ends the screen before any view is set up for it.
        if (instCodeSQ == null) {
            ToastUtil.getInstance().showToast("未查询到对应合约");
            finish();
            return;
        }

        initTitle();
        initGuide();
        // After recreation the fragment manager brings the old fragment back, so a new one is
        // added only on a first start; adding it again would drop the restored chart.
        if (getSupportFragmentManager().findFragmentByTag(DETAIL_FRAGMENT_TAG) == null) {
            showDetailFragment(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent pages this same screen instead of stacking another one.
        switchQuote(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed, so the ShowWarningEvent posted by showWarningSetting
        // reaches onShowWarning only while the screen is in front.
        BusProvider.getInstance().register(this);
        QuoteProxy.getInstance().addPacketListener(quoteListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
        QuoteProxy.getInstance().removePacketListener(quoteListener);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        QuoteDetailActivityState.saveInstanceState(this, outState);
    }

    private void initTitle() {
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // The switch arrows hand their direction, with this activity, to _lambda$initTitle$0.
            toolbar.setSwitchQuoteListener(QuoteDetailActivity$$Lambda$1.lambdaFactory$(this));

            // The right action opens the price alerts of the instrument.
            toolbar.setRightActionViewVisible(View.VISIBLE);
            TextView warningView = (TextView) toolbar.findViewById(R.id.common_toolbar_right_text_action);
            warningView.setText("提醒");
            warningView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showWarningSetting();
                }
            });

            // In landscape the chart has the whole screen.
            if (isLandscape()) {
                toolbar.setVisibility(View.GONE);
            }
        }
        updateTitle();
    }

    private void updateTitle() {
        setTitle(instCodeSQ.InstNm);
        if (toolbar != null) {
            // Arrows only when there is another instrument to go to, matching the size check in
            // querySlideNext.
            toolbar.setSwitchArrowVisibility(idList != null && idList.size() > 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Toolbar arrows: QuoteToolbar.SWITCH_PREVIOUS or SWITCH_NEXT. The chart keeps its line type.
     */
    static void _lambda$initTitle$0(QuoteDetailActivity activity, float dst) {
        // Empty when there is nothing to page to, so the click then does nothing.
        String next = activity.querySlideNext(dst);
        if (!TextUtils.isEmpty(next)) {
            Intent intent = new Intent(activity, QuoteDetailActivity.class);
            intent.putExtra("category_id", next);
            // The list travels with the new intent so paging can go on from the next instrument.
            intent.putStringArrayListExtra("id_list", activity.getIdList());
            intent.putExtra("slide_direction", dst);
            QuoteDetailFragment fragment = activity.getDetailFragment();
            if (fragment != null) {
                // Carries the current line type and level so the new fragment opens on the same
                // chart line; without a fragment the new one opens on its default.
                intent.putExtra("lineType", fragment.getCurrentLineType().value);
                intent.putExtra("lineLevel", LineTypeTabContainer.getCurrentLineLevel());
            }
            // Switched in place rather than started as a new activity, the same way a new intent
            // from the chart's slide is taken.
            activity.switchQuote(intent);
        }
    }

    /**
     * The Ei before (direction > 0) or after (direction < 0) the shown one in the id list, going
     * round at either end; "" when there is nothing to page to.
     */
    public String querySlideNext(float direction) {
        if (idList == null || idList.size() < 2 || instCodeSQ == null || direction == 0) {
            return "";
        }
        // Ei's are matched in string form; with duplicates the first position is used, and an Ei
        // missing from the list gives "".
        int index = idList.indexOf(instCodeSQ.Ei + "");
        if (index < 0) {
            return "";
        }
        int size = idList.size();
        // Adding size keeps the index non-negative, as Java's % keeps the sign of the left side.
        // With ids [A, B, C]: from B, direction 1 gives index 0 (A) and -1 gives 2 (C); from A,
        // direction 1 wraps to (0 - 1 + 3) % 3 = 2 (C).
        int next = direction > 0 ? (index - 1 + size) % size : (index + 1) % size;
        return idList.get(next);
    }

    public ArrayList<String> getIdList() {
        return idList;
    }

    private void switchQuote(Intent intent) {
        // Looked up before anything changes, so a failed lookup leaves the current instrument and
        // fragment in place and only shows a toast, unlike onCreate, which finishes.
        InstCodeSQ next = queryInstCode(intent.getStringExtra("category_id"));
        if (next == null) {
            ToastUtil.getInstance().showToast("未查询到对应合约");
            return;
        }
        // Later getIntent calls then describe the instrument now shown.
        setIntent(intent);
        instCodeSQ = next;
        // Drops the previous instrument's price so the alert snapshot never pairs it with the new
        // name; the next matching push fills it again.
        lastQuote = null;
        ArrayList<String> ids = intent.getStringArrayListExtra("id_list");
        // An intent without a list keeps the one already held.
        if (ids != null) {
            idList = ids;
        }
        updateTitle();
        showDetailFragment(intent);
    }

    private void showDetailFragment(Intent intent) {
        QuoteDetailFragment fragment = new QuoteDetailFragmentBuilder(instCodeSQ).build();
        // lineType wins over klineType; with neither, or when getByValue gives null, the fragment
        // keeps its own default line.
        String lineTypeValue = intent.getStringExtra("lineType");
        if (TextUtils.isEmpty(lineTypeValue)) {
            lineTypeValue = intent.getStringExtra("klineType");
        }
        LineType lineType = TextUtils.isEmpty(lineTypeValue) ? null : LineType.getByValue(lineTypeValue);
        if (lineType != null) {
            String lineLevel = intent.getStringExtra("lineLevel");
            fragment.setJumpLineType(lineType);
            // A missing level is passed as an empty string, never null.
            fragment.setJumpLineLevel(lineLevel == null ? "" : lineLevel);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The previous instrument comes in from the left, the next one from the right.
        if (intent.hasExtra("slide_direction")) {
            // A positive direction (the previous instrument) slides in from the left; anything
            // else, including 0, comes in from the right.
            if (intent.getFloatExtra("slide_direction", 0) > 0) {
                transaction.setCustomAnimations(R.anim.pop_left_to_right_enter, R.anim.pop_left_to_right_exit);
            } else {
                transaction.setCustomAnimations(R.anim.quote_right_to_left_in, R.anim.quote_right_to_left_out);
            }
        }
        // replace with the same tag removes the previous instrument's fragment;
        // commitAllowingStateLoss lets paging from onNewIntent commit even after the state was
        // saved, where commit would throw, at the cost of losing this change if the activity is
        // then recreated.
        transaction.replace(R.id.fl_quote_detail_container, fragment, DETAIL_FRAGMENT_TAG)
                .commitAllowingStateLoss();
    }

    private QuoteDetailFragment getDetailFragment() {
        return (QuoteDetailFragment) getSupportFragmentManager().findFragmentByTag(DETAIL_FRAGMENT_TAG);
    }

    /**
     * category_id is the instrument's Ei (innerId of the stored instrument list), or a category id
     * "market.code".
     */
    private static InstCodeSQ queryInstCode(String categoryId) {
        if (TextUtils.isEmpty(categoryId)) {
            return null;
        }
        // Example: "12345" is looked up as innerId 12345.
        if (TextUtils.isDigitsOnly(categoryId)) {
            return new Select().from(InstCodeSQ.class).where("innerId = ?", Long.valueOf(categoryId)).executeSingle();
        }
        // Split at the first dot: "SHFE.au" looks up marketId "SHFE" and stockId "au"; no dot, or
        // a dot at the start, gives null.
        int dot = categoryId.indexOf('.');
        if (dot <= 0) {
            return null;
        }
        return new Select().from(InstCodeSQ.class).where("marketId = ?", categoryId.substring(0, dot))
                .and("stockId = ?", categoryId.substring(dot + 1)).executeSingle();
    }

    /**
     * The first-visit guide: the cover with the first guide picture, a tap shows the second, a
     * second tap closes it for good. The pictures come from the layout; without them no guide is
     * shown.
     */
    private void initGuide() {
        boolean shown = SharedPreferenceUtil.getBoolean(this, KEY_GUIDE_SHOWN, false);
        // No guide once it was closed, in landscape, or when either picture has no drawable; all
        // three views are then hidden.
        if (shown || isLandscape() || mIvGuide1.getDrawable() == null || mIvGuide2.getDrawable() == null) {
            mIvCover.setVisibility(View.GONE);
            mIvGuide1.setVisibility(View.GONE);
            mIvGuide2.setVisibility(View.GONE);
            return;
        }
        mIvCover.setVisibility(View.VISIBLE);
        mIvGuide1.setVisibility(View.VISIBLE);
        mIvGuide2.setVisibility(View.GONE);
        mIvCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGuideClick();
            }
        });
    }

    private void onGuideClick() {
        // The first picture's visibility is the guide's step: visible means the first step.
        if (mIvGuide1.getVisibility() == View.VISIBLE) {
            mIvGuide1.setVisibility(View.GONE);
            mIvGuide2.setVisibility(View.VISIBLE);
        } else {
            mIvCover.setVisibility(View.GONE);
            mIvGuide2.setVisibility(View.GONE);
            // The flag is written only after the second tap, so leaving the screen mid-guide shows
            // the guide again next time.
            SharedPreferenceUtil.saveBoolean(this, KEY_GUIDE_SHOWN, true);
        }
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private void showWarningSetting() {
        // Built as "Exch.Inst", the same market.code form queryInstCode accepts; when
        // CategoryHelper knows no such category, only a toast is shown.
        Category category = CategoryHelper.getCategoryById(this, instCodeSQ.Exch + "." + instCodeSQ.Inst);
        if (category == null) {
            ToastUtil.getInstance().showToast("未查询到对应合约");
            return;
        }
        // The alert screen is opened from onShowWarning when the bus delivers this event back to
        // the activity.
        BusProvider.getInstance().post(new ShowWarningEvent(category, createQuoteDetail()));
    }

    @Subscribe
    public void onShowWarning(ShowWarningEvent event) {
        startActivity(WarningSettingActivity.buildIntent(this, event.category, event.quoteDetail));
        // Same slide-in as paging to the next instrument.
        overridePendingTransition(R.anim.quote_right_to_left_in, R.anim.quote_right_to_left_out);
    }

    /**
     * Snapshot for the price alerts; their sid is the instrument's Ei, as the alert notifications
     * carry it back as category_id.
     */
    private QuoteDetail createQuoteDetail() {
        QuoteDetail quoteDetail = new QuoteDetail();
        // Ei as a string, the digit form queryInstCode takes as category_id.
        quoteDetail.sid = instCodeSQ.Ei + "";
        quoteDetail.quoteName = instCodeSQ.InstNm;
        quoteDetail.market = instCodeSQ.Exch;
        quoteDetail.decimalDigits = instCodeSQ.decimalNum;
        // One read of the volatile field so all figures come from the same push.
        Quote quote = lastQuote;
        if (quote != null) {
            quoteDetail.now = quote.getLsPri();
            quoteDetail.preClose = quote.getPreSePri();
            quoteDetail.updrop = QuoteCalculator.computeUpdrop(quote);
            quoteDetail.updropPercent = QuoteCalculator.computeUpdropPercent(quote);
            // Example: updrop 30 gives 1 and -5 gives -1; missing prices give updrop 0 and so
            // direction 0.
            quoteDetail.nowDirection = quoteDetail.updrop > 0 ? 1 : (quoteDetail.updrop < 0 ? -1 : 0);
        }
        return quoteDetail;
    }
}
