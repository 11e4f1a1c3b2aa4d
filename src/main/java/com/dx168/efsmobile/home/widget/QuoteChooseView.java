/*
 * Shows a pager of quotes together with a line indicator and a "(current/total)" counter. The
 * constructor inflates the layout and looks up the pager, the text and the indicator. setAdapter
 * attaches the adapter, links the indicator to the pager and writes the counter. It then keeps
 * currentIndex and the counter in step with each page selection. setIndexText rebuilds the counter
 * from currentIndex and the adapter's current count, and redraws the indicator.
 */
package com.dx168.efsmobile.home.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.home.adapter.QuotesPricePagerAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class QuoteChooseView extends LinearLayout {

    /**
     * Zero-based index of the selected page, shown one-based in the counter; for example, index 2
     * of 5 pages reads "(3/5)".
     */
    public int currentIndex = 0;
    private ViewPager viewPager;
    private TextView marketIndexText;
    private CustomLinePageIndicator pageIndicator;

    public QuoteChooseView(Context context) {
        this(context, null);
    }

    public QuoteChooseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuoteChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_quote_choose, this, true);
        viewPager = (ViewPager) findViewById(R.id.vp_quote_choose);
        // Keeps up to five pages on each side of the current page alive, rather than recreating
        // them during swipes.
        viewPager.setOffscreenPageLimit(5);
        marketIndexText = (TextView) findViewById(R.id.tv_marketIndexText);
        pageIndicator = (CustomLinePageIndicator) findViewById(R.id.vp_quote_choose_indicator);
    }

    /**
     * An adapter must already be set, because this method reads its page count.
     */
    public void setIndexText() {
        marketIndexText.setText(
                "(" + (currentIndex + 1)
                        + "/"
                        + viewPager.getAdapter().getCount() + ")");
        pageIndicator.invalidate();
    }

    public void setAdapter(QuotesPricePagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        // The indicator is linked after setAdapter so that it reads the new adapter's pages.
        pageIndicator.setViewPager(viewPager);
        marketIndexText.setText(
                "(" + (currentIndex + 1)
                        + "/"
                        + viewPager.getAdapter().getCount() + ")");
        // Only page selections change currentIndex; setAdapter itself leaves the index as it was.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The enter and exit trace calls wrap the handler body and must stay paired.
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                currentIndex = position;
                marketIndexText.setText(
                        "(" + (currentIndex + 1)
                                + "/"
                                + viewPager.getAdapter().getCount() + ")");
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * just for convenient
     */
    public PagerAdapter getAdapter() {
        // Returns the adapter given to setAdapter, or null before one has been set.
        return viewPager.getAdapter();
    }
}
