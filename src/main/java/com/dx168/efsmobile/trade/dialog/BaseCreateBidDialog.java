/*
 * Shows the confirmation for opening a buy or sell order, filled from either a market-order
 * parameter or a limit-price order parameter. Callers pick one of the two setters. It stores the
 * parameter and passes its weight and price, with the category and direction, through setData.
 * show then has the base class call initDialog, which writes price, weight, rounded commission and
 * bid bond, the optional stop prices, the direction labels and the confirm-button background.
 * Subclasses supply the price type, and the base class calls sendRequest when confirm is pressed.
 */
package com.dx168.efsmobile.trade.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.quotation.Category;
import com.nortevio.tracker.TradeCreateCloseData;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.quote.QuoteUtil;
import com.dx168.efsmobile.trade.create.CreateSpecialOrderActivity;
import com.dx168.efsmobile.trade.menu.Operation;
import com.dx168.efsmobile.trade.menu.PriceType;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.Result;
import com.dx168.trade.model.e.BuyOrSalType;

public abstract class BaseCreateBidDialog extends BaseTradeDialog {

    @InjectView(R.id.tv_price)
    TextView priceView;
    @InjectView(R.id.tv_volume)
    TextView volumeView;
    @InjectView(R.id.tv_commission)
    TextView tvCommission;
    @InjectView(R.id.tv_bidBond)
    TextView tvBidBond;
    @InjectView(R.id.tv_direction_number_hint)
    TextView directionNumberHint;
    @InjectView(R.id.tv_market_price_hint)
    TextView marketPriceHint;
    @InjectView(R.id.tv_stop_profit_price)
    TextView tvStopProfitPrice;
    @InjectView(R.id.tv_stop_loss_price)
    TextView tvStopLossPrice;
    @InjectView(R.id.ll_stop_profit_loss_layout)
    LinearLayout llStopProfitLossPrice;
    @InjectView(R.id.price_label)
    TextView tradeTypeText;
    @InjectView(R.id.trade_dialog_hint)
    TextView tradeDialogHint;

    /**
     * This field hides the base class's category of the same name; setData, initDialog and
     * sendRequest here use only this one.
     */
    protected Category category;
    protected BuyOrSalType tradeType = null;
    protected double weight;
    protected double price;

    //市价参数
    protected Parameter.OpenMarketOrderParameter marketOrderParameter;
    //点价参数
    protected Parameter.LimitPriceOrderParameter limitPriceOrderParameter;

    private PriceType priceType;
    private String title;
    /**
     * Stays false unless the constructing context is a CreateSpecialOrderActivity.
     */
    protected boolean isSpecialActivity = false;

    public BaseCreateBidDialog(Context context) {
        super(context, R.style.trade_dialog);
        // Runs after the field initializers, so the false default of isSpecialActivity cannot
        // overwrite what this call sets.
        getActivityName(context);
    }

    public BaseCreateBidDialog(Context context, int themeResId) {
        super(context, themeResId);
        getActivityName(context);
    }

    private void getActivityName(Context context) {
        // The cast makes an Activity context a precondition; any other Context throws
        // ClassCastException before the instanceof check is reached.
        Activity activity = (Activity)context;
        if (activity instanceof CreateSpecialOrderActivity){
            isSpecialActivity = true;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which puts the template and this layout in place.
        ButterKnife.inject(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_create_bid;
    }

    protected abstract PriceType getPriceType();

    protected String getMessage(Result result) {
        return result.state == 0 ? getContext().getResources().getString(R.string.delegate_success) : result.msg;
    }

    @Override
    protected void initDialog() {
        // Needs an earlier setData call made through one of the order setters, since category is
        // read here without a null check.
        titleView.setText(category.name);
        volumeView.setText(this.weight + "kg");
        priceView.setText(QuoteUtil.format(this.price, this.category.decimalDigits));
        // The limit parameter wins whenever it is set; otherwise marketOrderParameter must be
        // non-null.
        if (limitPriceOrderParameter != null) {
            // Adds 0.5 to the value scaled by 100, floors it, then scales back. For example, a
            // commission of 1.234 gives 123.4 + 0.5 = 123.9, floored to 123, then 1.23, shown as "1.23".
            double value = Math.floor(limitPriceOrderParameter.commission * 100 + 0.5);
            double commission = value / 100;
            tvCommission.setText(String.format("%.2f", commission) + "元");
            // Uses the same half-up rounding to two decimals as the commission: a bond of 0.125
            // gives 12.5 + 0.5 = 13, so 0.13 is shown.
            double bidBond = Math.floor(limitPriceOrderParameter.bidBond * 100 + 0.5)/100;
            tvBidBond.setText(String.format("%.2f", bidBond) + "元");
        } else {
            double commission = Math.floor(marketOrderParameter.commission * 100 + 0.5) / 100;
            tvCommission.setText(String.format("%.2f", commission) + "元");
            double bidBond = Math.floor(marketOrderParameter.bidBond * 100 + 0.5)/100;
            tvBidBond.setText(String.format("%.2f", bidBond) + "元");
        }

        // The stop row appears only for limit orders with at least one non-zero stop price; the
        // other price may then show as 0.0 from the plain double concatenation.
        if (limitPriceOrderParameter != null
                && (limitPriceOrderParameter.slPrice != 0 || limitPriceOrderParameter.tpPrice != 0)) {
            llStopProfitLossPrice.setVisibility(View.VISIBLE);
            tvStopProfitPrice.setText(limitPriceOrderParameter.tpPrice + "");
            tvStopLossPrice.setText(limitPriceOrderParameter.slPrice + "");
        } else {
            llStopProfitLossPrice.setVisibility(View.GONE);
        }

        // Any tradeType other than BUY, including the null it starts with, gets the sell labels
        // and the sell button.
        if (tradeType == BuyOrSalType.BUY) {
            directionNumberHint.setText("买入重量");
            tradeTypeText.setText("买入价格");

            tvConfirm.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.trade_buy_btn_bg));
        } else {
            directionNumberHint.setText("卖出重量");
            tvConfirm.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.trade_sell_btn_bg));
            tradeTypeText.setText("卖出价格");
        }
    }

    /**
     * 获取title
     * 名称(小单位)行情源
     */
    protected String getTitle(Category category) {
        String decimals;
        // trim removes surrounding whitespace before matching. The three known units map to short
        // forms and anything else maps to "-". So a name "A", the gram unit and nickName "B" give
        // "A(g)B".
        switch (category.bidQuoteSide.toString().trim()) {
            case "千克":
                decimals = "(kg)";
                break;
            case "克":
                decimals = "(g)";
                break;
            case "150千克":
                decimals = "(150kg)";
                break;
            default:
                decimals = "-";
        }
        String title = category.name + decimals + category.nickName;
        return title;
    }

    /**
     * An operation other than BUY or SELL throws before any field is written, so the earlier data
     * survives the failed call.
     */
    public void setData(Category category, Operation operation, double weight, double price) {
        switch (operation) {
            case BUY:
                tradeType = BuyOrSalType.BUY;
                title = "确认买入?";
                break;
            case SELL:
                tradeType = BuyOrSalType.SELL;
                title = "确认卖出?";
                break;
            default:
                throw new IllegalArgumentException("参数异常");
        }
        this.weight = weight;
        this.price = price;
        this.category = category;
    }

    /**
     * This setter does not clear limitPriceOrderParameter, so once both setters have run,
     * initDialog still shows the limit figures.
     */
    public void setMarketOrderData(Parameter.OpenMarketOrderParameter parameter, Category category, Operation operation) {
        this.marketOrderParameter = parameter;
        setData(category, operation, marketOrderParameter.weight, marketOrderParameter.price);
    }

    public void setLimitPriceOrderParameter(Parameter.LimitPriceOrderParameter parameter, Category category, Operation operation) {
        this.limitPriceOrderParameter = parameter;
        setData(category, operation, limitPriceOrderParameter.weight, limitPriceOrderParameter.price);
    }

    @Override
    protected void sendRequest() {
        // The casts truncate: a price of 285.6 becomes 285, and weight narrows to a float.
        new TradeCreateCloseData((int) price, (float) weight, category.id);
    }
}
