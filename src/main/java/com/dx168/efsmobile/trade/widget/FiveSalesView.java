/*
 * Shows a five-level order book: five sell rows stacked above five buy rows, each with a label, a
 * price and a volume, and reports prices from it to a listener. Quotes come in through update,
 * which posts them to the UI thread. They are then dropped unless their id matches the category,
 * and written into the fixed row views, with each price colored against the previous close. A tap
 * on a row sends the row's screen position, its parsed price and its text color to the listener.
 * Under limit price, the row picked by the trade operation has its price pushed to the listener on
 * selection and after each refresh.
 */
package com.dx168.efsmobile.trade.widget;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.data.FiveSales;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.Quote;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.quote.QuoteUtil;
import com.dx168.efsmobile.trade.menu.Operation;
import com.dx168.efsmobile.trade.menu.PriceType;
import com.dx168.efsmobile.utils.ViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@NBSInstrumented
public class FiveSalesView extends LinearLayout implements View.OnClickListener {

    private LinearLayout sellContainer;
    private LinearLayout buyContainer;
    private LinearLayout howToUseFive;
    /**
     * Rows are kept in display order, top to bottom, and are created once in initView; the lists
     * never grow or shrink after that.
     */
    private List<View> sellViews = new ArrayList<>(5);
    private List<View> buyViews = new ArrayList<>(5);

    private Category category;
    /**
     * Read by setSelectedView. Changing it through setOperation does not reselect a row until
     * setSelectedBackground is called again.
     */
    private Operation operation = Operation.BUY;

    private FiveSalesListener listener;

    private Drawable selectedBackground;
    private Drawable unselectedBackground;

    /**
     * Row whose price is pushed through onMarketPrice. It stays null until setSelectedBackground
     * runs with operation BUY or SELL.
     */
    private View selectedView;
    private PriceType priceType;
    private View separatorView;

    private Drawable pressItemDrawable;
    /**
     * Describes the onClick execution once per class load; each click builds its join point from
     * it and hands that to the analytics aspect.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory f = new Factory("FiveSalesView.java", FiveSalesView.class);
        onClickJoinPoint = f.makeSJP("method-execution", f.makeMethodSig("1", "onClick", "com.dx168.efsmobile.trade.widget.FiveSalesView", "android.view.View", "v", "", "void"), 143);
    }

    public interface FiveSalesListener {
        public void onMarketPrice(float price);
        public void onItemClicked(Point point, float price, int textColor);
    }

    /**
     * Quotes are matched against category.id in notifyDataChanged, so this must be set before the
     * first quote is rendered.
     */
    public void setCategory(Category category) {
        this.category = category;
        isInitData = false;
    }

    public void setOperation(Operation operation) {
        this.operation = operation;
    }

    public void setFiveSalesListener(FiveSalesListener listener) {
        this.listener = listener;
    }

    public FiveSalesView(Context context) {
        this(context, null);
    }

    public FiveSalesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiveSalesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * The layout is inflated into this view itself before the containers are looked up, so
     * findViewById can see them.
     */
    private void init(AttributeSet attrs, int defStyle) {

        LayoutInflater.from(getContext()).inflate(R.layout.widget_five_sales, this);
        setOrientation(LinearLayout.VERTICAL);

        sellContainer = (LinearLayout) findViewById(R.id.ll_sell_container);
        buyContainer = (LinearLayout) findViewById(R.id.ll_buy_container);
        howToUseFive = (LinearLayout) findViewById(R.id.ll_howToUseFive);
        separatorView = findViewById(R.id.v_separator);

        selectedBackground = getResources().getDrawable(R.drawable.five_sale_selected_item_bg);
        unselectedBackground = getResources().getDrawable(R.drawable.five_sale_unselected_item_bg);
        setBackgroundDrawable(unselectedBackground);

        pressItemDrawable = getResources().getDrawable(R.drawable.five_buy_sell_press);

        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (int i = 0; i < 5; i++) {
            View view = inflater.inflate(R.layout.item_buy_sell, sellContainer, false);
            View rl_buy_sell = ViewHolder.get(view, R.id.rl_buy_sell);
            // The listener goes on the inner rl_buy_sell view, so onClick receives that view and
            // looks up tv_price inside it.
            rl_buy_sell.setOnClickListener(this);

            sellContainer.addView(view);
            sellViews.add(view);
        }

        for (int i = 0; i < 5; i++) {
            View view = inflater.inflate(R.layout.item_buy_sell, buyContainer, false);
            View rl_buy_sell = ViewHolder.get(view, R.id.rl_buy_sell);
            rl_buy_sell.setOnClickListener(this);
            buyContainer.addView(view);
            buyViews.add(view);
        }
    }

    /**
     * 向左平移的动画效果
     */
    public void slideview(View view,int[] imageLocation){
        // Moves the view 200 px to the left, ending with an overshoot bounce, over one second. The
        // imageLocation argument is not read.
        int toXDelta = 200;
        TranslateAnimation transAni = new TranslateAnimation(0, -toXDelta,0,0);
        transAni.setInterpolator(new OvershootInterpolator());
        transAni.setDuration(1000);
        transAni.setStartOffset(0);
        transAni.setFillBefore(true);
        view.startAnimation(transAni);
    }


    @Override
    public void onClick(View view) {
        try {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            try {
                if (listener != null) {

                    // The point is the row's position on screen plus tv_price's left offset within
                    // the row. Only x is shifted, so y stays at the row's top edge.
                    TextView tvPrice = (TextView) ViewHolder.get(view, R.id.tv_price);
                    //获取相对于屏幕的位置
                    int[] imageLocation = new int[2];
                    Point mPoint = new Point();
                    view.getLocationOnScreen(imageLocation);
                    mPoint.set(imageLocation[0],imageLocation[1]);
                    mPoint.x += tvPrice.getLeft();
                    try {
                        // Text that is not a number, such as an empty row that has never been
                        // filled, throws here. The click is then dropped without calling the
                        // listener.
                        float price = new Float(tvPrice.getText().toString());
                        int textColor = tvPrice.getCurrentTextColor();
                        listener.onItemClicked(mPoint, price, textColor);
                    } catch (NumberFormatException e) {
                    }
                }
            } finally {
                // Runs in finally, so the analytics aspect and trace exit fire even when the
                // listener throws.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                NBSEventTraceEngine.onClickEventExit();
            }
        } catch (Throwable thrown) {
            // Whatever was thrown is passed on unchanged, checked exceptions included, because
            // rethrow hides the type from the compiler.
            throw rethrow(thrown);
        }
    }

    public void update(final Quote quote) {
        // Quotes without order-book data are ignored. The rest are posted so the TextViews are
        // only touched on the UI thread.
        if (quote.fiveSales != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    notifyDataChanged(quote);
                }
            });
        }
    }

    private boolean isInitData = false;

    /**
     * Despite the name, no background is changed here. It records the price type, picks the
     * operation's row, and under limit price reports that row's current price at once.
     */
    public void setSelectedBackground(PriceType priceType) {
        this.priceType = priceType;
        setSelectedView();
        if (priceType == PriceType.LIMIT_PRICE) {
            fireMarketPrice();
        }
    }

    private void setSelectedView() {
        if (operation == Operation.BUY) {
            // Buying picks the last sell row, which notifyDataChanged fills with level 1, the
            // lowest ask. Selling picks the first buy row, which holds buy level 1.
            selectedView = sellViews.get(sellViews.size() - 1);
        } else if (operation == Operation.SELL) {
            selectedView = buyViews.get(0);
        }
    }

    /**
     * Above the previous close gives red, below gives green, and equal gives black.
     */
    private int getTextColor(double now, double pre) {
        return now > pre ? getResources().getColor(R.color.quote_price_red) :
                now < pre ? getResources().getColor(R.color.quote_price_green) :
                        getResources().getColor(R.color.quote_price_black);
    }

    private void notifyDataChanged(Quote quote) {
        if (!quote.getSid().equals(category.id)) {
            return;
        }

        FiveSales fiveSales = quote.fiveSales;
        String label = "卖";
        // Sell levels fill from the bottom up: i=0 (label 卖1) goes to row 4, and i=4 goes to row
        // 0. With only three levels, rows 4, 3 and 2 are filled, and rows 0 and 1 keep their
        // earlier text.
        for (int i = 0, j = 4, size = fiveSales.sell.size(); i < size; i++, j--) {
            FiveSales.Order order = fiveSales.sell.get(i);

            View viewHolder = sellViews.get(j);
            ((TextView) ViewHolder.get(viewHolder, R.id.tv_label)).setText(label + (i + 1));
            ((TextView) ViewHolder.get(viewHolder, R.id.tv_price)).setText(QuoteUtil.format(order.value, quote.decimalDigits));
            ((TextView) ViewHolder.get(viewHolder, R.id.tv_price)).setTextColor(getTextColor(order.value, quote.preClose));
            ((TextView) ViewHolder.get(viewHolder, R.id.tv_volume)).setText(String.valueOf(order.volume));
        }

        label = "买";
        // Buy levels fill top down, so buy level 1 sits directly under sell level 1, next to the
        // separator.
        for (int i = 0, j = 0, size = fiveSales.buy.size(); i < size; i++, j++) {
            FiveSales.Order order = fiveSales.buy.get(i);

            View viewHolder = buyViews.get(j);
            ((TextView) ViewHolder.get(viewHolder, R.id.tv_label)).setText(label + (i + 1));
            ((TextView) ViewHolder.get(viewHolder, R.id.tv_price)).setText(QuoteUtil.format(order.value, quote.decimalDigits));
            ((TextView) ViewHolder.get(viewHolder, R.id.tv_price)).setTextColor(getTextColor(order.value, quote.preClose));
            ((TextView) ViewHolder.get(viewHolder, R.id.tv_volume)).setText(String.valueOf(order.volume));
        }

        // Under limit price, the listener gets the freshly written price of the selected row on
        // every refresh.
        if (priceType == PriceType.LIMIT_PRICE) {
            fireMarketPrice();
        }
    }

    private void fireMarketPrice() {
        if (listener != null) {
            TextView tvPrice = (TextView) ViewHolder.get(selectedView, R.id.tv_price);
            try {
                // As in onClick, a price that cannot be parsed is skipped without any call to the
                // listener.
                float price = new Float(tvPrice.getText().toString());
                listener.onMarketPrice(price);
            } catch (NumberFormatException e) {
            }
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so any Throwable leaves without a throws clause. The
        // RuntimeException return type lets callers write throw rethrow(...), but a value is never
        // returned.
        throw (T) thrown;
    }

}
