/*
 * Shows one quote at a time from a list of categories and cycles through them with a fade-out and
 * fade-in. setCategories stores the list, and subscribeQuoteData seeds a placeholder quote per
 * category id and subscribes for live quotes, which replace the map entry on the main thread and
 * redraw the current category. The two alpha animators chain each other through their end
 * listeners: after a fade-in, the view waits five seconds, fades out, moves index to the next id
 * (wrapping to zero) and fades back in. The done flag, cleared by stop and set by start, breaks or
 * allows that chain.
 */
package com.dx168.efsmobile.trade.order.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.quotation.Category;
import com.nortevio.quotation.MessageProxy;
import com.nortevio.quotation.Qiankun;
import com.nortevio.quotation.Quote;
import com.nortevio.quotation.QuoteCalculator;
import com.nortevio.tools.BigDecimalUtil;
import com.nortevio.tools.BusProvider;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.quote.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GlobalQuotePriceView extends LinearLayout {

    private static final String TAG = "GlobalQuotePriceView";
    @InjectView(R.id.tv_quote_category_name)
    TextView quoteNameView;
    @InjectView(R.id.tv_quote_category_point)
    TextView quotePointView;
    @InjectView(R.id.tv_quote_category_increment)
    TextView quoteIncrementView;
    @InjectView(R.id.tv_quote_category_percent)
    TextView quotePercentView;
    @InjectView(R.id.ll_quote_container)
    LinearLayout quoteContainerView;
    @InjectView(R.id.iv_showChart)
    ImageView showChartImg;

    /**
     * Quote updates are posted to the main looper because they write the map the animator
     * listeners read and change views.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Keyed by category id, which for live quotes is market and id joined by a dot; an entry holds
     * a name-only placeholder until a live quote arrives, and no entry is removed.
     */
    private HashMap<String, Quote> quoteHashMap = new HashMap<String, Quote>();

    private ObjectAnimator alphaShow;
    private ObjectAnimator alphaHidden;

    private List<Category> categories;
    private ArrayList<String> categoryIds = new ArrayList<String>();
    /**
     * Position in categoryIds; it only returns to zero through the wrap in the fade-out listener,
     * so after a shorter list it can point past the end, where getCurrentCategoryId gives null.
     */
    private int index = 0;

    /**
     * While false, neither end listener starts the other animator, so the cycle halts.
     */
    private boolean done = true;

    /**
     * This constructor inflates the layout, injects views and creates the animators, as the
     * attribute constructor does.
     */
    public GlobalQuotePriceView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.global_quote_price, this, true);
        ButterKnife.inject(this);
        initAnimation();
    }

    public GlobalQuotePriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.global_quote_price, this, true);
        ButterKnife.inject(this);
        initAnimation();
    }

    public void stop() {
        // Cleared before cancelling because a cancelled animator still calls onAnimationEnd, which
        // would otherwise start the next step.
        done = false;
        Log.d(TAG, "---GlobalQuotePriceView--: stop");
        if (alphaShow != null) {
            alphaShow.cancel();
        }

        if (alphaHidden != null) {
            alphaHidden.cancel();
        }
    }

    public void start() {
        done = true;
        // A running fade-in means the chain is already live, so a second start is skipped.
        if (alphaShow != null && !alphaShow.isRunning()) {
            Log.d(TAG, "---GlobalQuotePriceView--: start");
            alphaShow.start();
        }
    }

    /**
     * Must run after ButterKnife.inject, since both animators target quoteContainerView.
     */
    private void initAnimation() {
        // Only end values are given, so each animator runs from the container's current alpha:
        // fade-in to 1 over 200 ms after 100 ms, fade-out to 0 over 200 ms after 5000 ms, which is
        // how long each quote stays visible.
        alphaShow = ObjectAnimator.ofFloat(quoteContainerView, "alpha", 1);
        alphaShow.setDuration(200);
        alphaShow.setStartDelay(100);

        alphaHidden = ObjectAnimator.ofFloat(quoteContainerView, "alpha", 0);
        alphaHidden.setDuration(200);
        alphaHidden.setStartDelay(5000);

        alphaShow.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (alphaHidden != null && done) {
                    // With one category or none there is nothing to cycle to, so the quote stays
                    // shown and the chain ends here.
                    if (categoryIds.size() > 1) {
                        BusProvider.getInstance().post(new Event.GlobalQuotePriceCategoryChangeEvent());
                        alphaHidden.start();
                    }
                }
            }
        });

        alphaHidden.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (alphaShow != null && done) {
                    // Example: with three ids and index 2, index becomes 3, wraps to 0, and the
                    // first category is drawn while the container is transparent, then faded in.
                    index++;
                    if (index >= categoryIds.size()) {
                        index = 0;
                    }
                    String categoryId = getCurrentCategoryId();
                    showData(quoteHashMap.get(categoryId));
                    alphaShow.start();
                }
            }
        });
    }

    public String getCurrentCategoryId() {
        String id = null;
        // Returns null when index is past the end or is -1, so callers get null rather than an
        // exception for an empty list.
        if (categoryIds.size() - 1 >= index && index != -1) {
            try {
                id = categoryIds.get(index);
            } catch (IndexOutOfBoundsException e) {
            }
        }
        return id;
    }

    /**
     * Rebuilds categoryIds in list order and adds a placeholder, named "--" when the category has
     * no name, only for ids not yet in the map, so quotes from an earlier subscription are kept. A
     * null or empty list leaves categoryIds empty and does not start the animation.
     */
    private void initData(List<Category> categories) {
        categoryIds.clear();
        if (categories != null && categories.size() > 0) {
            for (Category category : categories) {
                categoryIds.add(category.id);

                if (!quoteHashMap.containsKey(category.id)) {
                    Quote quote = new Quote();
                    if (TextUtils.isEmpty(category.name)) {
                        quote.quoteName = "--";
                    } else {
                        quote.quoteName = category.name;
                    }

                    quoteHashMap.put(category.id, quote);
                }
            }
            start();
        }
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    /**
     * Does nothing until setCategories has supplied a non-null list; unsubscribeQuoteData ends the
     * subscription through the same MessageProxy instance.
     */
    public void subscribeQuoteData() {
        if (categories != null) {
            initData(categories);

            MessageProxy.getInstance().subscribe(categories, new MessageProxy.OnQuoteListener() {
                @Override
                public void onNewQuote(final Quote quote) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (quote != null) {
                                // Quotes whose key was not seeded are dropped; for example market
                                // "A" and id "1" give "A.1", stored only if that id was in the
                                // list. Any accepted update redraws the current category, not
                                // necessarily the one received.
                                String categoryId = quote.market + "." + quote.id;
                                if (quoteHashMap.containsKey(categoryId)) {
                                    quoteHashMap.put(categoryId, quote);
                                    showData(quoteHashMap.get(getCurrentCategoryId()));
                                }
                            }
                        }
                    });
                }

                @Override
                public void onQiankun(Qiankun qiankun) {

                }
            });
        }
    }

    public void unsubscribeQuoteData() {
        MessageProxy.getInstance().unsubscribe();
    }

    private void showData(Quote quote) {
        // A quote without an id is a placeholder: only its name is shown (or "--" when there is no
        // entry), dashes elsewhere, in the down colour.
        if (quote == null || quote.id == null || quote.id.length() <= 0) {
            quoteNameView.setText(quote != null ? quote.quoteName : "--");
            setShowColor(-1D);
            quotePointView.setText("--");
            quoteIncrementView.setText("--");
            quotePercentView.setText("--");
        } else {
            quoteNameView.setText(quote.quoteName);
            // Example: now 10.5 and preClose 10.0 give 0.5, shown in the up colour and formatted
            // to decimalDigits places.
            setShowColor(quote.now - quote.preClose);
            quotePointView.setText(BigDecimalUtil.format(quote.now, quote.decimalDigits));
            quoteIncrementView.setText(BigDecimalUtil.format(quote.now - quote.preClose, quote.decimalDigits));
            quotePercentView.setText(QuoteCalculator.computeUpdropPercent(quote));
        }
    }

    private void setShowColor(double isUp) {
        // Only a positive change uses the up colour; zero and negative changes both use the down
        // colour.
        int colorRes = isUp > 0D ? R.color.quote_title_bg_up : R.color.quote_title_bg_down;
        int color = getResources().getColor(colorRes);
        quotePointView.setTextColor(color);
        quoteIncrementView.setTextColor(color);
        quotePercentView.setTextColor(color);
    }
}
