/*
 * Shows a one-off bottom popup describing the last bid that Util stores, with the rows it shows
 * chosen by the page it belongs to. The constructor inflates the layout, and init binds the views
 * and toggles rows per PagePosition. showAtBottom then checks the Util mark count, asks
 * isShouldShow whether this page cares about the bid, fills the fields through initData and places
 * the window relative to the parent.
 */
package com.dx168.efsmobile.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nortevio.data.Bid;
import com.nortevio.tools.DateUtil;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.utils.Util;

public class PopTipView extends PopupWindow {
    private TextView nameTV;

    private ImageView closeIV;

    private TextView categoryNameTV, checkSurplusTV, buyPriceTV, stopLossTV, delegateNumberTV, timeTV;

    private Context context;

    /**
     * Pixel height cached by getScreenHeight; 0 means not yet known, so the next call measures
     * again.
     */
    private int screenHeight;

    private PagePosition pagePosition;

    private TextView checkSurplusTip, buyPriceTip, stopLossTip, delegateNumberTip;

    /**
     * Gap in pixels, 10dp by default; each showAtBottom call that passes its checks overwrites it,
     * so later one-argument calls reuse the last explicit gap.
     */
    int yoff;

    public PopTipView(Context context , PagePosition pagePosition) {
        super(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.context = context;
        yoff = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_pop_tip, null);
        setContentView(contentView);
        setFocusable(false);
        setOutsideTouchable(true);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        this.pagePosition = pagePosition;
        // init reads views from the content view, so it must run after setContentView.
        init(pagePosition);
    }

    /**
     * Uses the Activity's decor view height, or the display's heightPixels for other contexts; a
     * decor view not yet laid out reports 0, which leaves the cache empty for a retry.
     */
    private int getScreenHeight(){
        if (screenHeight == 0) {
            if (context instanceof Activity) {
                screenHeight = ((Activity)context).getWindow().getDecorView().getHeight();
            } else {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                screenHeight = dm.heightPixels;
            }
        }
        return screenHeight;
    }

    private void init(PagePosition pagePosition) {
        View view = getContentView();
        nameTV = (TextView) view.findViewById(R.id.tv_name);
        timeTV = (TextView) view.findViewById(R.id.tv_time);
        closeIV = (ImageView) view.findViewById(R.id.iv_close);

        categoryNameTV = (TextView) view.findViewById(R.id.tv_category_name);
        checkSurplusTV = (TextView) view.findViewById(R.id.tv_check_surplus);
        checkSurplusTip = (TextView) view.findViewById(R.id.tv_check_surplus_tip);
        buyPriceTV = (TextView) view.findViewById(R.id.tv_buy_price);
        buyPriceTip = (TextView) view.findViewById(R.id.tv_buy_price_tip);
        stopLossTV = (TextView) view.findViewById(R.id.tv_stop_loss);
        stopLossTip = (TextView) view.findViewById(R.id.tv_stop_loss_tip);
        delegateNumberTV = (TextView) view.findViewById(R.id.tv_delegate_number);
        delegateNumberTip = (TextView) view.findViewById(R.id.tv_delegate_number_tip);
        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCloseClick(v);
            }
        });

        // The profit-loss page shows the target and stop rows and hides the position row; every
        // other page does the reverse and gets a different buy-price label.
        if (pagePosition == PagePosition.PROFIT_LOSS) {
            checkSurplusTip.setVisibility(View.VISIBLE);
            checkSurplusTV.setVisibility(View.VISIBLE);
            stopLossTip.setVisibility(View.VISIBLE);
            stopLossTV.setVisibility(View.VISIBLE);
            delegateNumberTV.setVisibility(View.GONE);
            delegateNumberTip.setVisibility(View.GONE);
            buyPriceTip.setText("买入均价 ");
        } else {
            checkSurplusTip.setVisibility(View.GONE);
            checkSurplusTV.setVisibility(View.GONE);
            stopLossTip.setVisibility(View.GONE);
            stopLossTV.setVisibility(View.GONE);
            delegateNumberTV.setVisibility(View.VISIBLE);
            delegateNumberTip.setVisibility(View.VISIBLE);
            buyPriceTip.setText("买入价 ");
        }
    }

    /**
     * Expects a non-null bid, which showAtBottom guarantees through isShouldShow; numbers are
     * shown as String.valueOf renders them.
     */
    private void initData(Bid bid) {
        nameTV.setText(bid.nickname + " ");
        timeTV.setText("(" + DateUtil.format(bid.createTime, "yyyy-MM-dd HH:mm")  + ")");
        categoryNameTV.setText(bid.tradeName);
        buyPriceTV.setText(String.valueOf(bid.openPrice));
        checkSurplusTV.setText(String.valueOf(bid.targetPrice));
        stopLossTV.setText(String.valueOf(bid.stopPrice));
        delegateNumberTV.setText(String.valueOf(bid.position));
    }

    public void showAtBottom(View parent) {
        showAtBottom(parent, yoff);
    }

    /**
     * Returns without showing when Util reports a mark count above zero, when there is no last
     * bid, or when this page does not match it.
     */
    public void showAtBottom(View parent, int yoff) {
        if (Util.getMarkLastBidCount(parent.getContext()) > 0) {
            return;
        }
        Bid lastBid = Util.getLastBid(parent.getContext());
        if (!isShouldShow(lastBid)) {
            return;
        }
        initData(lastBid);
        this.yoff = yoff;
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        int height = parent.getHeight();
        // A height of 0 means the parent is not laid out, so the gap is measured from the screen
        // bottom instead.
        if (height != 0) {
            // Puts the popup's bottom yoff above the parent's bottom edge; e.g. screen 1920,
            // parent top 1700, height 120, gap 30 gives 1920 - 1820 + 30 = 130.
            int yPos = getScreenHeight() - (location[1] + height) + yoff;
            showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yPos);
        } else {
            showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yoff);
        }
    }

    public enum PagePosition {
        BUY(1, "key_buy"), SELL(2, "key_sell"), PROFIT_LOSS(3, "key_profit_loss"), CONDITION_ORDER(4, "key_condition_order");
        private int position = 1;
        private String key;
        PagePosition(int position, String key) {
            this.position = position;
            this.key = key;
        }

        /**
         * An unknown number falls back to BUY, e.g. from(4) gives CONDITION_ORDER and from(9)
         * gives BUY.
         */
        public static PagePosition from(int position) {
            for (PagePosition type : PagePosition.values()) {
                if (type.position == position) {
                    return type;
                }
            }
            return BUY;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * BUY needs direction 0, SELL direction 1, PROFIT_LOSS a non-zero stop or target price;
     * CONDITION_ORDER and a null bid give false.
     */
    private boolean isShouldShow(Bid bid) {
        boolean ret = false;
        if (bid == null) {
            return ret;
        }
        if (pagePosition == PagePosition.BUY) {
            if (bid.direction == 0) {
                ret = true;
            }
        } else if (pagePosition == PagePosition.SELL) {
            if (bid.direction == 1) {
                ret = true;
            }
        } else if (pagePosition == PagePosition.PROFIT_LOSS) {
            if (bid.stopPrice != 0 || bid.targetPrice != 0 ) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Records the close through Util.markLastBid before dismissing; showAtBottom skips showing
     * whenever the Util mark count is above zero.
     */
    public void handleCloseClick(View v) {
        Util.markLastBid(v.getContext());
        dismiss();
    }
}
