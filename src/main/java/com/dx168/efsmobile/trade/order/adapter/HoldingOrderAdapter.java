/*
 * Binds a sticky-header list of open holdings, grouping rows by the calendar day each position was
 * opened and giving every row a close-position panel and a stop-profit/stop-loss panel. setData
 * supplies the list, getHeaderId turns each order's open time into a day key, and
 * onDoBindMainViewHolder fills a row from the order plus adapter-wide state: direction, trade id,
 * fee rate, close-limit spreads, category and the latest price. That state sits in static fields,
 * so constructing another adapter overwrites it for every existing adapter and for every row
 * holder that reads it. Row holders listen for price events on the bus and recompute profit,
 * break-even and limit hints in place. User actions such as closing, closing at a limit and
 * revoking stop orders are forwarded to an OnCloseHoldingListener.
 */
package com.dx168.efsmobile.trade.order.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.quotation.Category;
import com.nortevio.tools.BusProvider;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.Event;
import com.dx168.efsmobile.trade.util.TradeUtil;
import com.dx168.efsmobile.trade.widget.AutoScaleTextView;
import com.dx168.efsmobile.trade.widget.NumberSettingView;
import com.dx168.efsmobile.widgets.CustomKeyboard;
import com.dx168.trade.TradeHelper;
import com.dx168.trade.model.e.BuyOrSalType;
import com.dx168.trade.model.gg.HoldingOrderNew;
import com.dx168.trade.model.gg.TradeConfig;
import com.squareup.otto.Subscribe;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 持仓明细数据适配器
 */
public class HoldingOrderAdapter extends LoadMoreStickyListAdapter {
    private static final String TAG = "HoldingOrderAdapter";
    /**
     * Static so the nested row holders, which are static classes with no reference to an adapter,
     * can reach it; each new adapter replaces it for all of them.
     */
    static Context mContext;
    /**
     * Direction flag shared by all rows; the price handler in ContractNodeViewHolder uses the same
     * formulas for 1 that the bind path uses for BUY orders, and the other set of formulas for any
     * other value.
     */
    private static int mDir;
    /**
     * Trade id used to look up quote config, category and price metric, and compared with the
     * literal "100000000" to choose the volume scale and its minimum.
     */
    private static String mId;

    /**
     * Fee rate from the quote config of mId; it feeds the break-even prices computed on bind and
     * on each price event.
     */
    private static double mFeerate;
    /**
     * Spread settings (fix, stop-loss and take-profit spreads plus the minimum price unit); only
     * the constructor loads them, so they match the id given there even after setID.
     */
    private static TradeConfig.QuoteConfig.CloseLimitBean mCloseLimit;
    /**
     * Category of mId; its decimalDigits picks integer text (0) or two-decimal text (2) for
     * prices.
     */
    private static Category mCategory;

    /**
     * Latest price taken from a TradeCategoryNowPriceEvent; it starts at 0, so rows bound before
     * the first event show 0 as the current price.
     */
    private static double mNowPrice;

    /**
     * Orders backing the rows; setData may replace it with another list or with null, and the
     * count and item methods treat null like empty.
     */
    List<HoldingOrderNew> data = new ArrayList<>();
    /**
     * Header keys whose header shows the out icon; it must be assigned before headers bind,
     * because onDoBindHeaderViewHolder calls contains on it.
     */
    public List<Long> headerIds;

    AlertDialog profitDialog;
    AlertDialog lossDialog;
    AlertDialog priceLimitDialog;

    /**
     * Receives close, limit-close and revoke actions from the rows; clicks do nothing while it is
     * null.
     */
    public OnCloseHoldingListener mOnCloseHoldingListener;

    /**
     * Bounds written by ContractNodeViewHolder.setStopLossProfitHint on each price update; being
     * static, they hold whatever the last row to update computed.
     */
    static double stopProfitPriceLimit = 0;
    static double stopLossPriceLimit = 0;

    /**
     * Loads the quote config for id first, because mFeerate and mCloseLimit are read by every
     * later bind and price event.
     */
    public HoldingOrderAdapter(Context context, int dir, String id) {
        super(context);
        mContext = context;
        mDir = dir;
        mId = id;

        TradeConfig.QuoteConfig quoteConfig = TradeHelper.getQuoteConfig(context, String.valueOf(mId));
        mFeerate = quoteConfig.getFeerate();
        mCloseLimit = quoteConfig.getCloseLimit();

        // Registers the adapter with the shared bus from BusProvider.
        BusProvider.getInstance().register(this);

        // Resolves the category once for the constructor id; bind and price updates read its
        // decimalDigits.
        mCategory = TradeUtil.getCategoryByTradeID(mContext, String.valueOf(mId));
    }

    public void setDir(int dir) {
        mDir = dir;
    }

    public void setID(String id) {
        mId = id;
    }

    public void setOnCloseHoldingListener(OnCloseHoldingListener onCloseHoldingListener) {
        // A null argument is ignored, so this setter can replace the listener but never clear it.
        if (onCloseHoldingListener != null) {
            this.mOnCloseHoldingListener = onCloseHoldingListener;
        }
    }


    public void setData(List<HoldingOrderNew> data) {
        // Stores the given list reference itself and redraws every row and header.
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * 获取item数据集合
     *
     * @return 数据集合，为空时返回null
     */
    public List<HoldingOrderNew> getData() {
        // Returns null rather than an empty list, so callers must check for null before iterating.
        return data != null && data.size() > 0 ? data : null;
    }

    @Override
    public long getHeaderId(int position) {
        // Gives each row its day key. A position equal to the size, one past the last order,
        // reuses the last order's key so that extra row joins the final group; a null or empty
        // list and any larger position get 0.
        if (data != null && data.size() > position) {
            return getHeadId(position);
        } else if (data != null && data.size() == position && data.size() > 0) {
            return getHeadId(position - 1);
        }
        return 0;
    }

    /**
     * 以开仓日期当天零点的时间戳作为分组id
     */
    private long getHeadId(int position) {
        Date date;
        long headId = 0;
        // Formatting to yyyyMMdd and parsing back drops the time of day in the device time zone;
        // orders opened at 09:15 and 21:40 on the same local day both become that day's midnight
        // in milliseconds, so they share one header.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        // ODate holds seconds; multiplying by 1000L turns it into milliseconds using long
        // arithmetic.
        String newDate = formatter.format(new Date(data.get(position).ODate * 1000L));
        try {
            date = formatter.parse(newDate);
            headId = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return headId;
    }

    /**
     * adapter item是否为空
     *
     * @return
     */
    @Override
    public boolean isEmpty() {
        // Empty is decided from getItemCount, so a null list and an empty list both count as
        // empty.
        return getItemCount() == 0;
    }

    @Override
    protected boolean isDoGroup(int prePosition, int position) {
        return false;
    }

    @Override
    protected ListViewHolder onDoCreateHeaderViewHolder(ViewGroup viewGroup, int type) {
        return new HeaderViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.list_item_header_normal, viewGroup, false));
    }

    @Override
    protected void onDoBindHeaderViewHolder(ListViewHolder holder, int position) {
        HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
        // Uses the same seconds-to-milliseconds conversion as getHeadId, so the label names the
        // day that keyed the group.
        DateTime dt = new DateTime(data.get(position).ODate * 1000L);

        // Today is matched on both year and day-of-year against the current time in the default
        // zone, so the same day number in another year gets no today suffix.
        if (dt.year().get() == DateTime.now().year().get()
                && dt.dayOfYear().get() == DateTime.now().dayOfYear().get()) {
            viewHolder.headerView.setText(dt.toString("yyyy年MM月dd日") + "（今日）");
        } else {
            viewHolder.headerView.setText(dt.toString("yyyy年MM月dd日"));
        }

        // The icon follows membership of this header's key in headerIds, which the owner of the
        // list maintains.
        if (headerIds.contains(getHeaderId(position))) {
            viewHolder.iconView.setImageResource(R.drawable.ic_header_out);
        } else {
            viewHolder.iconView.setImageResource(R.drawable.ic_header_in);
        }
    }

    /**
     * 显示item数据
     *
     *
     * @param parent
     * @param typeItem
     * @return
     */
    @Override
    protected ListViewHolder onDoCreateMainViewHolder(ViewGroup parent,
                                                      int typeItem) {
        return new ContractNodeViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.list_item_holding_detail, parent, false));
    }

    @Override
    protected void onDoBindMainViewHolder(ListViewHolder holder, final int position) {
        final ContractNodeViewHolder viewHolder = (ContractNodeViewHolder) holder;

        // getItem returns null for an empty list, so bind expects the position to lie inside data.
        final HoldingOrderNew holdingOrder = getItem(position);

        // BUY positions close by selling, so they get the sell labels and the orange/green pair;
        // any other type gets the buy labels with the two backgrounds swapped.
        if (holdingOrder.getBuyOrSalType() == BuyOrSalType.BUY) {
            setTextAndIconByDir(viewHolder,
                    R.drawable.icon_his_buy,
                    "卖出价格",
                    "卖出重量",
                    "平仓卖出",
                    R.drawable.bg_trade_orange_round_shape,
                    R.drawable.bg_trade_holding_green_round_shape,
                    "卖出");

            // The order's HPPrice, weight and ID go to TradeUtil together with the raw shared
            // price; the rate is then derived from that floating profit.
            double floatingProfitLoss = TradeUtil.getFloatingProfitLoss(mContext,
                    true, mNowPrice, holdingOrder.HPPrice, holdingOrder.weight, holdingOrder.ID, mCloseLimit);
            double profitLossRate = TradeUtil.getFloatingProfitLossRate(mContext,
                    floatingProfitLoss, holdingOrder.HPPrice, holdingOrder.weight, holdingOrder.ID);
            String floatingProfitLossRate = "";

            // The empty string above only seeds the text that getProfitLossResult appends the
            // amount and percentage to.
            floatingProfitLossRate = getProfitLossResult(profitLossRate, floatingProfitLossRate, floatingProfitLoss);
            viewHolder.floatingProfitLoss.setText(floatingProfitLossRate);
            TradeUtil.setTextViewColor(viewHolder.floatingProfitLoss, floatingProfitLoss);

            // For BUY rows both the break-even input and the shown price use mNowPrice as it is.
            double breakEventPrice = TradeUtil.getBreakPrice(true, mFeerate, holdingOrder.OPrice, mNowPrice, mCloseLimit);
            setNowPrice(viewHolder, breakEventPrice, mNowPrice);
        } else {
            setTextAndIconByDir(viewHolder,
                    R.drawable.icon_his_sell,
                    "买入价格",
                    "买入重量",
                    "平仓买入",
                    R.drawable.bg_trade_holding_green_round_shape,
                    R.drawable.bg_trade_orange_round_shape,
                    "买入");

            double floatingProfitLoss = TradeUtil.getFloatingProfitLoss(mContext,
                    false, mNowPrice, holdingOrder.HPPrice, holdingOrder.weight, holdingOrder.ID, mCloseLimit);
            double profitLossRate = TradeUtil.getFloatingProfitLossRate(mContext,
                    floatingProfitLoss, holdingOrder.HPPrice, holdingOrder.weight, holdingOrder.ID);
            String floatingProfitLossRate = "";

            floatingProfitLossRate = getProfitLossResult(profitLossRate, floatingProfitLossRate, floatingProfitLoss);
            viewHolder.floatingProfitLoss.setText(floatingProfitLossRate);
            TradeUtil.setTextViewColor(viewHolder.floatingProfitLoss, floatingProfitLoss);

            double breakEventPrice = TradeUtil.getBreakPrice(false, mFeerate, holdingOrder.OPrice, mNowPrice, mCloseLimit);
            // Non-BUY rows show the price plus FixSpread × MinPriceUnit; with price 300, fix
            // spread 2 and unit 0.5 the labels show 301.
            setNowPrice(viewHolder, breakEventPrice, mNowPrice + mCloseLimit.getFixSpread() * mCloseLimit.getMinPriceUnit());
        }

        // Both stop inputs share the same confirm text regardless of direction.
        viewHolder.stopProfitPrice.setBuyBtnText("确定");
        viewHolder.stopLossPrice.setBuyBtnText("确定");

        //平仓信息
        viewHolder.ProfitNowPrice.setText(String.valueOf((int) mNowPrice));
        viewHolder.closeNowPrice.setText(String.valueOf((int) mNowPrice));
        viewHolder.category.setText(holdingOrder.Name);
        // Weight text uses two decimals, so a 2.5 weight shows as 2.50kg.
        viewHolder. weight.setText(transformdouble2FormatString(holdingOrder.weight) + "kg");
        // The close volume starts at the full holding, matching the all-position highlight applied
        // near the end of this method.
        viewHolder.volumeSetting.setValue(transformdouble2FormatString(holdingOrder.weight));
        // The keyboard listener is replaced on every bind, so it always refers to this holder and
        // to the position captured now.
        viewHolder.volumeSetting.setKeyboardListener(new CustomKeyboard.KeyBoardListener() {
            @Override
            public void onChange() {
                // When the whole text is selected, the first key press clears it instead of
                // appending to the old value.
                if (viewHolder.volumeSetting.isSelectAll()) {
                    viewHolder.volumeSetting.unSelectAll();
                    viewHolder.volumeSetting.clearText();
                }
            }

            @Override
            public void onBuyClick() {
                // Reads the order at the bind-time position and sends the typed weight, which must
                // parse as a double.
                HoldingOrderNew holdingOrder = data.get(position);
                double weight = Double.parseDouble(viewHolder.volumeSetting.getValue());
                if (mOnCloseHoldingListener != null) {
                    mOnCloseHoldingListener.onCloseBid(holdingOrder, weight);
                }
            }

            @Override
            public void onAmountChange(int amount) {

            }
        });

        // Volume precision is changed only when the price metric of mId has a non-empty first
        // entry; otherwise the scale left by an earlier bind of this holder stays.
        if (!TextUtils.isEmpty(TradeUtil.getPriceMetric(mContext, String.valueOf(mId))[0])) {
            if (TextUtils.equals("100000000", mId)) {
                viewHolder.volumeSetting.setScale(1);
            } else {
                viewHolder.volumeSetting.setScale(0);
            }
        }

        //设置重量范围
        if (TextUtils.equals("100000000", mId)) {
            // The lower bound is 0.1 for id 100000000 and 1 for any other id; the upper bound is
            // always the order's full weight.
            viewHolder.volumeSetting.setRangeLimit(0.1,holdingOrder.weight);
        } else {
            viewHolder.volumeSetting.setRangeLimit(1, holdingOrder.weight);
        }

        // Only 0 and 2 decimal digits are handled; any other count leaves both average-price
        // labels with the text a recycled view already had.
        if (mCategory.decimalDigits == 0) {
            viewHolder. openAvgPrice.setText(String.valueOf((int) (holdingOrder.OPrice)));
            viewHolder. holdigAvgPrice.setText(String.valueOf((int) holdingOrder.HPPrice));
        } else if (mCategory.decimalDigits == 2) {
            viewHolder. openAvgPrice.setText(transformdouble2FormatString(holdingOrder.OPrice));
            viewHolder. holdigAvgPrice.setText(transformdouble2FormatString(holdingOrder.HPPrice));

        }

        // Stored on the holder so onEnableOutChange can recompute profit and break-even later
        // without the order object.
        viewHolder.openPrice = holdingOrder.OPrice;
        viewHolder.holdingPrice = holdingOrder.HPPrice;

        // Only the clock time is shown here, in the default zone; the date is carried by the group
        // header.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        Date curDate = new Date(holdingOrder.ODate * 1000L);

        viewHolder. openTime.setText(format.format(curDate));

        // One-decimal text that the price handler parses back as the weight; a weight of 2.25
        // becomes "2.2" because DecimalFormat rounds half-even.
        viewHolder. weightValue = transformdouble1FormatString(holdingOrder.weight);

        //止盈止损
        Log.i("holding slprice",holdingOrder.SLPrice + ": tpPrice: " + holdingOrder.TPPrice);
        // Both server prices at zero means no stop orders: both panels and revoke buttons are
        // hidden and the inputs are restored from the checkbox state and text cached on the order,
        // so typed values survive view recycling.
        if (holdingOrder.SLPrice == 0 && holdingOrder.TPPrice == 0) {
            viewHolder. stopProfitContainer.setVisibility(View.GONE);
            viewHolder. stopLossContainer.setVisibility(View.GONE);
            viewHolder.closeLossOrder.setVisibility(View.GONE);

            viewHolder.stopLossCheck.setChecked(holdingOrder.isLossPriceChecked);
            viewHolder.stopLossPrice.setValue(holdingOrder.lossPriceValue);
            Log.d("wzTest", "lossPrice: " + holdingOrder.lossPriceValue);
            viewHolder.stopLossPrice.setEnabled(holdingOrder.isLossPriceChecked);

            viewHolder. closeProfitOrder.setVisibility(View.GONE);

            viewHolder.stopProfitCheck.setChecked(holdingOrder.isProfitPriceChecked);
            viewHolder.stopProfitPrice.setValue(holdingOrder.profitPriceValue);
            viewHolder.stopProfitPrice.setEnabled(holdingOrder.isProfitPriceChecked);

        } else {
            viewHolder. stopProfitContainer.setVisibility(View.VISIBLE);
            viewHolder.stopLossContainer.setVisibility(View.VISIBLE);
            // With at least one stop order, both containers show and each side is set on its own:
            // a zero price gives "--" with an unchecked, disabled, zeroed input, and a non-zero
            // price gives its integer-truncated label with a checked, enabled input holding the
            // price.
            if (holdingOrder.SLPrice == 0) {
                viewHolder.closeLossOrder.setVisibility(View.GONE);

                viewHolder.lossPrice.setText("--");
                viewHolder.stopLossCheck.setChecked(false);
                viewHolder.stopLossPrice.setValue(transformdouble1FormatString(0));
                viewHolder.stopLossPrice.setEnabled(false);

            } else {
                viewHolder.closeLossOrder.setVisibility(View.VISIBLE);

                viewHolder.lossPrice.setText(String.valueOf((int) holdingOrder.SLPrice));
                viewHolder. stopLossCheck.setChecked(true);
                viewHolder. stopLossPrice.setValue(transformdouble1FormatString(holdingOrder.SLPrice));
                viewHolder. stopLossPrice.setEnabled(true);

            }

            if (holdingOrder.TPPrice == 0) {
                viewHolder.closeProfitOrder.setVisibility(View.GONE);

                viewHolder. profitPrice.setText("--");
                viewHolder. stopProfitCheck.setChecked(false);
                viewHolder. stopProfitPrice.setValue(transformdouble1FormatString(0));
                viewHolder. stopProfitPrice.setEnabled(false);

            } else {
                viewHolder.closeProfitOrder.setVisibility(View.VISIBLE);

                viewHolder.profitPrice.setText(String.valueOf((int) holdingOrder.TPPrice));
                viewHolder. stopProfitCheck.setChecked(true);
                viewHolder. stopProfitPrice.setValue(transformdouble1FormatString(holdingOrder.TPPrice));
                viewHolder. stopProfitPrice.setEnabled(true);

            }
        }

        viewHolder.stopLossCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置止损价格可输入
                viewHolder.stopLossPrice.setEnabled(viewHolder.stopLossCheck.isChecked());
                holdingOrder.isLossPriceChecked = viewHolder.stopLossCheck.isChecked();
            }
        });

        viewHolder.stopProfitCheck.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                //设置止盈价格可输入
                viewHolder. stopProfitPrice.setEnabled(viewHolder.stopProfitCheck.isChecked());
                holdingOrder.isProfitPriceChecked = viewHolder.stopProfitCheck.isChecked();
            }
        });

        //缓存止损输入值
        viewHolder.stopLossPrice.setOnFocusChangeListener(new NumberSettingView.NumberOnFocusChangeListener() {
            @Override
            public void onFocusChanged(boolean hasFocus) {
                // Runs on both gaining and losing focus; an empty field leaves the previously
                // cached value in place.
                if (!TextUtils.equals("",viewHolder.stopLossPrice.getValue())) {
                    holdingOrder.lossPriceValue = viewHolder.stopLossPrice.getValue();
                }
            }
        });

        viewHolder.stopProfitPrice.setOnFocusChangeListener(new NumberSettingView.NumberOnFocusChangeListener() {
            @Override
            public void onFocusChanged(boolean hasFocus) {
                // Same caching for the stop-profit input, kept on the order so it outlives this
                // holder's binding.
                if (!TextUtils.equals("",viewHolder.stopProfitPrice.getValue())) {
                    holdingOrder.profitPriceValue = viewHolder.stopProfitPrice.getValue();
                }
            }
        });

        // Panel visibility is restored from flags stored on the order rather than on the holder,
        // because holders are recycled across different orders.
        if (holdingOrder.isShowCloseOrder) {
            viewHolder.operationCloseContainer.setVisibility(View.VISIBLE);
        } else {
            viewHolder.operationCloseContainer.setVisibility(View.GONE);
        }

        if (holdingOrder.isShowProfitLoss) {
            viewHolder.profitLossLaunch.setVisibility(View.VISIBLE);
        } else {
            viewHolder.profitLossLaunch.setVisibility(View.GONE);
        }
        //平仓按钮点击事件
        viewHolder.closePositionBtn.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                // Opening the close panel first shuts the profit-loss panel and clears its flag,
                // so at most one of the two panels is open.
                if (holdingOrder.isShowProfitLoss) {
                    viewHolder.profitLossLaunch.setVisibility(View.GONE);
                    holdingOrder.isShowProfitLoss = !holdingOrder.isShowProfitLoss;
                }

                if (!holdingOrder.isShowCloseOrder) {
                    viewHolder.operationCloseContainer.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.operationCloseContainer.setVisibility(View.GONE);
                }

                // Indicator images are chosen from the flags before the flip below; starting with
                // both panels shut, the close panel opens, closeIndicator gets the up image,
                // profitLossIndicator the down image, and then isShowCloseOrder becomes true.
                viewHolder.closeIndicator.setImageResource(holdingOrder.isShowCloseOrder ?
                        R.drawable.trade_switch_indicator_down : R.drawable.trade_switch_indicator_up);

                viewHolder.profitLossIndicator.setImageResource(!holdingOrder.isShowProfitLoss ?
                        R.drawable.trade_switch_indicator_down : R.drawable.trade_switch_indicator_up);

                holdingOrder.isShowCloseOrder = !holdingOrder.isShowCloseOrder;

            }
        });

        //点击盈亏监控事件
        viewHolder.profitLossBtn.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                // Mirror of the close-panel toggle: with the close panel open and the profit panel
                // shut, the close panel hides and its flag clears, the profit panel shows,
                // closeIndicator gets down, profitLossIndicator gets up, and then isShowProfitLoss
                // becomes true.
                if (holdingOrder.isShowCloseOrder) {
                    viewHolder.operationCloseContainer.setVisibility(View.GONE);
                    holdingOrder.isShowCloseOrder = !holdingOrder.isShowCloseOrder;
                }

                if (holdingOrder.isShowProfitLoss) {
                    viewHolder.profitLossLaunch.setVisibility(View.GONE);
                } else {
                    viewHolder.profitLossLaunch.setVisibility(View.VISIBLE);
                }

                viewHolder.closeIndicator.setImageResource(holdingOrder.isShowCloseOrder ?
                        R.drawable.trade_switch_indicator_up : R.drawable.trade_switch_indicator_down);

                viewHolder.profitLossIndicator.setImageResource(!holdingOrder.isShowProfitLoss ?
                        R.drawable.trade_switch_indicator_up : R.drawable.trade_switch_indicator_down);

                holdingOrder.isShowProfitLoss = !holdingOrder.isShowProfitLoss;
            }
        });

        // Hint bounds here are based on the order's own nowPrice field, not on the shared
        // mNowPrice.
        setStopLossProfitHint(viewHolder, String.valueOf(holdingOrder.ID), String.valueOf(holdingOrder.nowPrice),
                holdingOrder);
        //平仓
        viewHolder. closeBtn .setTag(position);
        // The tag carries the bind position, so the click reads the order at that index when it
        // happens; the weight sent is the volume field text parsed as a double.
        viewHolder. closeBtn .setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                HoldingOrderNew holdingOrder = data.get((Integer)v.getTag());
                double weight = Double.parseDouble(viewHolder.volumeSetting.getValue());
                if (mOnCloseHoldingListener != null) {
                    mOnCloseHoldingListener.onCloseBid(holdingOrder, weight);
                }
            }
        });

       // Tagged with the position like the other buttons, though this click uses the order
       // captured at bind.
       viewHolder. tradeProfitLossBtn.setTag(position);
       viewHolder. tradeProfitLossBtn.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                // 以勾选的止盈止损价提交盈亏平仓
                double profitLimit = viewHolder.stopProfitCheck.isChecked()
                        && !TextUtils.isEmpty(viewHolder.stopProfitPrice.getValue())
                        ? Double.parseDouble(viewHolder.stopProfitPrice.getValue()) : 0;
                // An unchecked or empty side is sent as 0; with profit checked at "305" and loss
                // unchecked the listener receives (order, 305, 0).
                double lossLimit = viewHolder.stopLossCheck.isChecked()
                        && !TextUtils.isEmpty(viewHolder.stopLossPrice.getValue())
                        ? Double.parseDouble(viewHolder.stopLossPrice.getValue()) : 0;
                if (mOnCloseHoldingListener != null) {
                    mOnCloseHoldingListener.onProfitLossClose(holdingOrder, profitLimit, lossLimit);
                }
            }
        });

        // Revoke buttons pass true for the stop-profit order and false for the stop-loss order,
        // looking the order up by the tagged position.
        viewHolder.closeProfitOrder.setTag(position);

        viewHolder.closeProfitOrder.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                HoldingOrderNew holdingOrder = data.get((Integer)v.getTag());
                if (mOnCloseHoldingListener != null) {
                    mOnCloseHoldingListener.onRevokeOrder(holdingOrder, true);
                }
            }
        });

        viewHolder.closeLossOrder.setTag(position);

        viewHolder.closeLossOrder.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                HoldingOrderNew holdingOrder = data.get((Integer)v.getTag());
                if (mOnCloseHoldingListener != null) {
                    mOnCloseHoldingListener.onRevokeOrder(holdingOrder, false);
                }
            }
        });

        //1/4仓
        setNumberSettingBackground(viewHolder, viewHolder.all);

        viewHolder.oneQuarter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double maxWeight = holdingOrder.weight;
                setNumberSettingBackground(viewHolder, viewHolder.oneQuarter);

                // A weight of 10 gives "2.5"; a weight of 1 gives 0.25, which formats as "0.2"
                // because rounding is half-even.
                double weightValue = maxWeight / 4;
                viewHolder.volumeSetting.setValue(transformdouble1FormatString(weightValue));
            }
        });

        //1/3仓
        viewHolder.oneThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double maxWeight = holdingOrder.weight;

                setNumberSettingBackground(viewHolder, viewHolder.oneThird);
                // A third of 10 is 3.333…, entered as "3.3", so the volume sent is the rounded
                // figure.
                double weightValue = maxWeight / 3;
                viewHolder.volumeSetting.setValue(transformdouble1FormatString(weightValue));
            }
        });
        //1/2仓
        viewHolder.oneSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double maxWeight = holdingOrder.weight;

                setNumberSettingBackground(viewHolder, viewHolder.oneSecond);
                // Half of 10 gives "5.0"; odd weights such as 3 give "1.5".
                double weightValue = maxWeight / 2;
                viewHolder.volumeSetting.setValue(transformdouble1FormatString(weightValue));
            }
        });

        //全仓
        viewHolder.all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setNumberSettingBackground(viewHolder, viewHolder.all);
                // Sets the full weight with one decimal, "10.0" for 10, whereas bind enters it
                // with two decimals as "10.00".
                viewHolder.volumeSetting.setValue(transformdouble1FormatString(holdingOrder.weight));
            }
        });

    }


    /**
     * 设置设置区选中背景
     *
     * @param holder
     * @param textView
     */
    private void setNumberSettingBackground(ContractNodeViewHolder holder, TextView textView) {
        // View ids are compared so only the button passed in gets the selected background; passing
        // any other view gives all four the plain background.
        holder.oneQuarter.setBackgroundResource(textView.getId() == holder.oneQuarter.getId() ? R.drawable.trade_number_setting_bg : R.drawable.number_setting_llbg);

        holder.oneThird.setBackgroundResource(textView.getId() == holder.oneThird.getId() ? R.drawable.trade_number_setting_bg : R.drawable.number_setting_llbg);

        holder.oneSecond.setBackgroundResource(textView.getId() == holder.oneSecond.getId() ? R.drawable.trade_number_setting_bg : R.drawable.number_setting_llbg);

        holder.all.setBackgroundResource(textView.getId() == holder.all.getId() ? R.drawable.trade_number_setting_bg : R.drawable.number_setting_llbg);
    }


    /**
     * 根据买入卖出状态设置相应文案
     * @param viewHolder
     * @param iconRes
     * @param priceSellLabel
     * @param weightLabel
     * @param closeBtnLabel
     * @param closePositionBg
     * @param tradeProfitLossBg
     * @param btnHint
     */
    private void setTextAndIconByDir(ContractNodeViewHolder viewHolder,
                                     int iconRes,  String priceSellLabel, String weightLabel, String closeBtnLabel,
                                     int closePositionBg, int tradeProfitLossBg, String btnHint) {
        // The same close-price label text goes to both the close panel and the profit-loss panel,
        // and the same action text to both action buttons.
        viewHolder.buyOrSell.setImageResource(iconRes);

        viewHolder.priceSellLabel.setText(priceSellLabel);

        viewHolder.priceSellLabelProfit.setText(priceSellLabel);

        viewHolder. weightLabel.setText(weightLabel);

        viewHolder.closeBtn .setText(closeBtnLabel);

        viewHolder.tradeProfitLossBtn .setText(closeBtnLabel);

        // closePositionBg styles the two panel toggles and tradeProfitLossBg the two action
        // buttons, so the pair is swapped between directions by the caller.
        viewHolder. closePositionBtn .setBackgroundResource(closePositionBg);

        viewHolder.profitLossBtn.setBackgroundResource(closePositionBg);

        viewHolder.closeBtn.setBackgroundResource(tradeProfitLossBg);

        viewHolder.tradeProfitLossBtn.setBackgroundResource(tradeProfitLossBg);

        viewHolder.volumeSetting.setBuyBtnText(btnHint);
    }

    /**
     * 更新现价 保本价
     * @param viewHolder
     * @param eventPrice
     */
    private void setNowPrice(ContractNodeViewHolder viewHolder, double eventPrice, double nowPrice) {

        // Fills the current price and break-even labels in both panels; decimal counts other than
        // 0 and 2 leave all four labels unchanged.
        if (mCategory.decimalDigits == 0) {
            viewHolder.ProfitNowPrice.setText(String.valueOf((int)nowPrice));
            viewHolder.closeNowPrice.setText(String.valueOf((int)nowPrice));
            viewHolder.closePrice.setText(String.valueOf((int)nowPrice));
            viewHolder.breakEvenPrice.setText(String.valueOf((int)eventPrice));
        } else if (mCategory.decimalDigits == 2) {
            viewHolder.ProfitNowPrice.setText(transformdouble2FormatString(nowPrice));
            viewHolder.closeNowPrice.setText(transformdouble2FormatString(nowPrice));
            viewHolder.closePrice.setText(transformdouble2FormatString(nowPrice));
            viewHolder.breakEvenPrice.setText(transformdouble2FormatString(eventPrice));
        }

    }

    @NonNull
    private String getProfitLossResult(double profitLossRate, String floatingProfitLossRate, double floatingProfitLoss) {
        // The amount always gets two decimals and the rate a sign-aware suffix: 12.5 and 3.456
        // give "12.50(+3.46%)", -12.5 and -3.456 give "-12.50(-3.46%)", and a zero rate gives
        // "(0.00%)" with no plus sign.
        floatingProfitLossRate+= transformdouble2FormatString(floatingProfitLoss);
        if (profitLossRate > 0) {
            floatingProfitLossRate+="(+" + transformdouble2FormatString(profitLossRate) + "%)";
        } else {
            floatingProfitLossRate+="(" + transformdouble2FormatString(profitLossRate) + "%)";
        }
        return floatingProfitLossRate;
    }



    public void setStopLossProfitHint(ContractNodeViewHolder viewHolder, String id,String value, HoldingOrderNew holdingOrder) {

        // Without a price the inputs get plain placeholder hints and both bound labels are
        // cleared.
        if (TextUtils.isEmpty(value)) {
            viewHolder.stopLossPrice.setHint("止损价");
            viewHolder.stopProfitPrice.setHint("止盈价");
            viewHolder.stopLossHint.setText("");
            viewHolder.stopProfitHint.setText("");
        } else {
            double nowPrice = Double.parseDouble(value);
            // Reloads the quote config for the order's id instead of using mCloseLimit, so each
            // row uses its own spreads.
            TradeConfig.QuoteConfig quoteConfig = TradeHelper.getQuoteConfig(mContext, id);

            double stopLossPrice = 0;
            double stopProfitPrice = 0;

            TradeConfig.QuoteConfig.CloseLimitBean closeLimit = quoteConfig.getCloseLimit();
            if (holdingOrder.getBuyOrSalType() == BuyOrSalType.BUY) {
                // For BUY with price 300, SL spread 10, TP spread 5, fix spread 2 and unit 0.5:
                // loss bound 300 - 5 = 295 and profit bound 300 + 2.5 + 1 = 303.5.
                stopLossPrice = nowPrice - closeLimit.getSLSpread() * closeLimit.getMinPriceUnit();
                stopProfitPrice = nowPrice + closeLimit.getTPSpread() * closeLimit.getMinPriceUnit() + closeLimit.getFixSpread() * closeLimit.getMinPriceUnit();
            } else {
                stopLossPrice = nowPrice + closeLimit.getSLSpread() * closeLimit.getMinPriceUnit();
                stopProfitPrice = nowPrice - closeLimit.getTPSpread() * closeLimit.getMinPriceUnit() - closeLimit.getFixSpread() * closeLimit.getMinPriceUnit();
            }

            if (holdingOrder.getBuyOrSalType() == BuyOrSalType.BUY) {

                // Hints change only while the input parses to 0, so both inputs must hold numeric
                // text; the label copies the hint minus its word, "止盈价≥303" becoming "≥303", as
                // the int cast truncates 303.5.
                if (Double.parseDouble(viewHolder.stopProfitPrice.getValue()) == 0) {
                    viewHolder.stopProfitPrice.setHint("止盈价≥" + (int)(stopProfitPrice));
                    viewHolder.stopProfitHint.setText(viewHolder.stopProfitPrice.getHint().replace("止盈价", ""));
                }

                if (Double.parseDouble(viewHolder.stopLossPrice.getValue()) == 0) {
                    viewHolder.stopLossPrice.setHint("止损价≤" + (int)(stopLossPrice));
                    viewHolder.stopLossHint.setText(viewHolder.stopLossPrice.getHint().replace("止损价", ""));
                }

            } else {

                // For the other direction the bounds and signs flip: profit must be at or below
                // its bound and loss at or above.
                if (Double.parseDouble(viewHolder.stopProfitPrice.getValue()) == 0) {
                    viewHolder.stopProfitPrice.setHint("止盈价≤" + (int)(stopProfitPrice));
                    viewHolder.stopProfitHint.setText(viewHolder.stopProfitPrice.getHint().replace("止盈价", ""));
                }

                if (Double.parseDouble(viewHolder.stopLossPrice.getValue()) == 0) {
                    viewHolder.stopLossPrice.setHint("止损价≥" + (int)(stopLossPrice));
                    viewHolder.stopLossHint.setText(viewHolder.stopLossPrice.getHint().replace("止损价", ""));
                }

            }
        }

    }

    private String transformdouble2FormatString(double param) {
        // Rounds half-even with default locale symbols: 12.5 gives "12.50" and 0.125 gives "0.12".
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(param);
    }

    private String transformdouble1FormatString(double param) {
        // One-decimal variant with the same half-even rounding; 2.25 gives "2.2".
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(param);
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows.
        if (data != null && !data.isEmpty()) {
            return data.size();
        }
        return 0;
    }

    @Override
    public HoldingOrderNew getItem(int position) {
        if (data != null && !data.isEmpty()) {
            // Returns null when data is null or empty; a position outside a non-empty list is
            // handed to List.get.
            return data.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every position, so item ids never distinguish rows.
        return 0;
    }

    /**
     * Row holder for one order. Bind fills weightValue, holdingPrice and openPrice; the bus
     * handler then uses them with the adapter's static fields to refresh the row when a new price
     * arrives.
     */
    public static class ContractNodeViewHolder extends ListViewHolder {
        @InjectView(R.id.tv_quote_name)
        TextView category;

        @InjectView(R.id.tv_buy_or_sell_hint)
        ImageView buyOrSell;

        //持仓均价OPrice
        @InjectView(R.id.tv_avg_price_open_value)
        TextView openAvgPrice;
        //持仓均价 HPPrice
        @InjectView(R.id.tv_avg_price)
        TextView holdigAvgPrice;

        //持仓时间 截取小时、分钟、秒
        @InjectView(R.id.tv_open_time)
        TextView openTime;

        @InjectView(R.id.tv_profit_loss)
        TextView floatingProfitLoss;

        //重量
        @InjectView(R.id.tv_number)
        TextView weight;

        //持仓盈亏
        @InjectView(R.id.tv_profit_loss_price_sell)
        TextView priceSellLabelProfit;

        //平仓价格
        @InjectView(R.id.tv_price_sell)
        TextView priceSellLabel;

        //平仓重量
        @InjectView(R.id.tv_sell_buy_weight)
        TextView weightLabel;

        /**
         * maxSpread is enabled only while maxSpreadCheckBox is checked, through enableMaxSpread.
         */
        @InjectView(R.id.et_sell_buy_spread)
        EditText maxSpread;

        @InjectView(R.id.cb_sell_prior_today)
        CheckBox maxSpreadCheckBox;

        //全仓按钮
        @InjectView(R.id.tv_all)
        TextView all;

        //1/2仓位按钮
        @InjectView(R.id.tv_one_second)
        TextView oneSecond;

        //1/3仓位按钮
        @InjectView(R.id.tv_one_third)
        TextView oneThird;

        //1/4仓位按钮
        @InjectView(R.id.tv_one_quarter)
        TextView oneQuarter;

        //平仓信息
        @InjectView(R.id.volume_setting)
        NumberSettingView volumeSetting;

        @InjectView(R.id.iv_close_position_indicator)
        ImageView closeIndicator;

        @InjectView(R.id.iv_profit_loss_indicator)
        ImageView profitLossIndicator;

        @InjectView(R.id.ll_operation_close_container)
        LinearLayout operationCloseContainer;

        @InjectView(R.id.ll_profit_loss_launch)
        LinearLayout profitLossLaunch;

        @InjectView(R.id.tv_close_price)
        TextView closePrice;

        @InjectView(R.id.tv_cost_price)
        TextView breakEvenPrice;

        @InjectView(R.id.tv_profit_loss_sell_price_value)
        TextView ProfitNowPrice;

        //盈利平仓现价
        @InjectView(R.id.tv_trade_sell_price)
        TextView closeNowPrice;

        //买入or卖出
        @InjectView(R.id.btn_buy)
        TextView closeBtn;

        //止盈止损限价单按钮
        @InjectView(R.id.btn_profit_loss_buy)
        TextView tradeProfitLossBtn;

        //盈亏平仓
        @InjectView(R.id.ll_profit_loss_btn)
        LinearLayout profitLossBtn;

        //平仓
        @InjectView(R.id.ll_close_position_btn)
        LinearLayout closePositionBtn;

        //止盈止损
        @InjectView(R.id.nsv_stop_profit_holding_detail)
        NumberSettingView stopProfitPrice;

        @InjectView(R.id.cb_stop_profit_holding_detail)
        CheckBox stopProfitCheck;

        @InjectView(R.id.tv_stop_loss_bound_holding_detail)
        AutoScaleTextView stopLossHint;

        @InjectView(R.id.tv_stop_profit_bound_holding_detail)
        AutoScaleTextView stopProfitHint;

        @InjectView(R.id.nsv_stop_loss_holding_detail)
        NumberSettingView stopLossPrice;

        @InjectView(R.id.cb_stop_loss_holding_detail)
        CheckBox stopLossCheck;

        @InjectView(R.id.ll_stop_profit_container)
        LinearLayout stopProfitContainer;

        @InjectView(R.id.ll_stop_loss_container)
        LinearLayout stopLossContainer;

        @InjectView(R.id.tv_close_profit_order)
        TextView closeProfitOrder;

        @InjectView(R.id.tv_close_loss_order)
        TextView closeLossOrder;

        @InjectView(R.id.tv_stop_loss_price)
        TextView lossPrice;

        @InjectView(R.id.tv_stop_profit_price)
        TextView profitPrice;

        /**
         * One-decimal weight text written on each bind and parsed by onEnableOutChange.
         */
        public String weightValue;

        public boolean isCloseOpen = false;

        public boolean isProfitLossOpen = false;

        /**
         * Prices copied from the order at bind time; until then they are 0.
         */
        public double holdingPrice = 0;

        public double openPrice = 0;


        @OnClick(R.id.cb_sell_prior_today)
        public void enableMaxSpread() {
            maxSpread.setEnabled(maxSpreadCheckBox.isChecked());
        }

        public ContractNodeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // A new row starts with the close panel and both stop panels hidden and both stop
            // inputs disabled; bind then shows what the order needs.
            operationCloseContainer.setVisibility(View.GONE);

            stopProfitPrice.setEnabled(false);
            stopLossPrice.setEnabled(false);

            stopProfitContainer.setVisibility(View.GONE);
            stopLossContainer.setVisibility(View.GONE);

            // Gives the holder and its item view to BusProvider.registerWhileAttached so the
            // @Subscribe method below can get price events.
            BusProvider.registerWhileAttached(itemView, this);
        }

        @Subscribe
        public void onEnableOutChange(Event.TradeCategoryNowPriceEvent event) {
            // Skips zero prices and events for other ids; the price is stored in the static
            // mNowPrice, so later binds of every row see it too.
            if (event.nowPrice != 0 && event.id == mId) {
                mNowPrice = event.nowPrice;
                Category category = TradeUtil.getCategoryByTradeID(mContext, String.valueOf(mId));
                double floatingProfitLossRate = 0;
                double floatingProfitLoss = 0;
                String floatingProfitLossRateString = "";
                if (mDir == 1) {
                    setStopLossProfitHint(String.valueOf(event.nowPrice));
                    // Profit is (price - holdingPrice) × weight × category unit / weight-by-id;
                    // with holding 300, price 303 and weight "2.0", the first factors give 3 × 2.0
                    // before the unit scaling.
                    floatingProfitLoss =  (event.nowPrice - holdingPrice) * Double.parseDouble(weightValue)
                            * TradeUtil.getCategoryUnitByID(mContext, String.valueOf(event.id))
                            / TradeUtil.getWeightByID(mContext, event.id);

                    // The weight and unit factors cancel, so the rate is (price - holdingPrice) /
                    // holdingPrice × 100; 300 to 303 gives 1.00%.
                    floatingProfitLossRate =  floatingProfitLoss / (holdingPrice * Double.parseDouble(weightValue)
                            * TradeUtil.getCategoryUnitByID(mContext, String.valueOf(event.id))
                            / TradeUtil.getWeightByID(mContext, event.id)) * 100;

                    floatingProfitLossRateString += transformdouble2FormatString(floatingProfitLoss);
                    if (floatingProfitLossRate > 0) {
                        floatingProfitLossRateString += "(+" + transformdouble2FormatString(floatingProfitLossRate) + "%)";
                    } else {
                        floatingProfitLossRateString += "(" + transformdouble2FormatString(floatingProfitLossRate) + "%)";
                    }

                    this.floatingProfitLoss.setText(floatingProfitLossRateString);
                    TradeUtil.setTextViewColor(this.floatingProfitLoss, floatingProfitLoss);
                    // Break-even adds fees on both legs: open 300, fee 0.001 and price 303 give
                    // 300 + 0.3 + 0.303 = 300.603.
                    double eventPrice = openPrice + openPrice * mFeerate + event.nowPrice * mFeerate;
                    // Reads decimalDigits from a category fetched just above for mId rather than
                    // from mCategory.
                    if (category.decimalDigits == 0) {
                        ProfitNowPrice.setText(String.valueOf((int)event.nowPrice));
                        closeNowPrice.setText(String.valueOf((int)event.nowPrice));
                        closePrice.setText(String.valueOf((int)event.nowPrice));
                        breakEvenPrice.setText(String.valueOf((int) eventPrice));
                    } else if (category.decimalDigits == 2) {
                        ProfitNowPrice.setText(transformdouble2FormatString(event.nowPrice));
                        closeNowPrice.setText(transformdouble2FormatString(event.nowPrice));
                        closePrice.setText(transformdouble2FormatString(event.nowPrice));
                        breakEvenPrice.setText(transformdouble2FormatString(eventPrice));
                    }

                } else {
                    // The other direction closes at price + FixSpread × MinPriceUnit, so 300 with
                    // fix 2 and unit 0.5 closes at 301, and hints, profit and labels all use 301.
                    setStopLossProfitHint(String.valueOf(event.nowPrice + mCloseLimit.getFixSpread() * mCloseLimit.getMinPriceUnit()));

                    // Profit is holdingPrice minus the close price; holding 305 against a close of
                    // 301 gives 4 × weight before the unit scaling.
                    floatingProfitLoss = (holdingPrice - (event.nowPrice + mCloseLimit.getFixSpread() * mCloseLimit.getMinPriceUnit())) * Double.parseDouble(weightValue)
                            * TradeUtil.getCategoryUnitByID(mContext, String.valueOf(event.id))
                            / TradeUtil.getWeightByID(mContext, event.id);

                    floatingProfitLossRate =  floatingProfitLoss / (holdingPrice * Double.parseDouble(weightValue)
                            * TradeUtil.getCategoryUnitByID(mContext, String.valueOf(event.id))
                            / TradeUtil.getWeightByID(mContext, event.id)) * 100;

                    floatingProfitLossRateString += transformdouble2FormatString(floatingProfitLoss);
                    if (floatingProfitLossRate > 0) {
                        floatingProfitLossRateString += "(+" + transformdouble2FormatString(floatingProfitLossRate) + "%)";
                    } else {
                        floatingProfitLossRateString += "(" + transformdouble2FormatString(floatingProfitLossRate) + "%)";
                    }

                    this.floatingProfitLoss.setText(floatingProfitLossRateString);
                    TradeUtil.setTextViewColor(this.floatingProfitLoss, floatingProfitLoss);
                    // Break-even subtracts both fees: open 305, fee 0.001 and close 301 give 305 -
                    // 0.305 - 0.301 = 304.394.
                    double eventPrice = openPrice - openPrice * mFeerate - (event.nowPrice  + mCloseLimit.getFixSpread() * mCloseLimit.getMinPriceUnit()) * mFeerate;

                    if (category.decimalDigits == 0) {
                        ProfitNowPrice.setText(String.valueOf((int)(event.nowPrice + mCloseLimit.getFixSpread() * mCloseLimit.getMinPriceUnit())));
                        closeNowPrice.setText(String.valueOf((int)(event.nowPrice  + mCloseLimit.getFixSpread() * mCloseLimit.getMinPriceUnit())));
                        closePrice.setText(String.valueOf((int)(event.nowPrice + mCloseLimit.getFixSpread() * mCloseLimit.getMinPriceUnit())));
                        breakEvenPrice.setText(String.valueOf((int) eventPrice));
                    } else if (category.decimalDigits == 2) {
                        ProfitNowPrice.setText(transformdouble2FormatString((event.nowPrice + mCloseLimit.getFixSpread() * mCloseLimit.getMinPriceUnit())));
                        closeNowPrice.setText(transformdouble2FormatString((event.nowPrice  + mCloseLimit.getFixSpread() * mCloseLimit.getMinPriceUnit())));
                        closePrice.setText(transformdouble2FormatString((event.nowPrice + mCloseLimit.getFixSpread() * mCloseLimit.getMinPriceUnit())));
                        breakEvenPrice.setText(transformdouble2FormatString(eventPrice));
                    }
                }
            }
        }


        private void setTextColor(double profitLoss) {
            // Negative amounts get the green color and zero or positive the red color.
            if (profitLoss < 0) {
                floatingProfitLoss.setTextColor(mContext.getResources().getColor(R.color.quote_price_green));
            } else {
                floatingProfitLoss.setTextColor(mContext.getResources().getColor(R.color.dx_red_color));
            }
        }

        public void setStopLossProfitHint(String value) {
            // Runs on each price event. Unlike the adapter-level method, it uses the shared mDir
            // and mCloseLimit, refreshes the bound label even when a value is typed, formats by
            // decimalDigits and saves the bounds into the static limits.
            int decimalDigits = mCategory.decimalDigits;

            if (TextUtils.isEmpty(value)) {
                stopLossPrice.setHint("止损价");
                this.stopProfitPrice.setHint("止盈价");
                stopLossHint.setText("");
                stopProfitHint.setText("");
            } else {
                double nowPrice = Double.parseDouble(value);
                // This local double shadows the stopLossPrice view field, which is why the view is
                // reached below through this or the outer-qualified this.
                double stopLossPrice = 0;
                double stopLossProfitPrice = 0;

                if (mDir == 1) {
                    stopLossPrice = nowPrice - mCloseLimit.getSLSpread() * mCloseLimit.getMinPriceUnit();
                    stopLossProfitPrice = nowPrice + mCloseLimit.getTPSpread() * mCloseLimit.getMinPriceUnit() + mCloseLimit.getFixSpread() * mCloseLimit.getMinPriceUnit();
                } else {
                    stopLossPrice = nowPrice + mCloseLimit.getSLSpread() * mCloseLimit.getMinPriceUnit();
                    stopLossProfitPrice = nowPrice - mCloseLimit.getTPSpread() * mCloseLimit.getMinPriceUnit() - mCloseLimit.getFixSpread() * mCloseLimit.getMinPriceUnit();
                }

                if (mDir == 1) {

                    // Refers to the stopProfitPrice view, since the profit bound is stored under a
                    // different local name.
                    if (Double.parseDouble(stopProfitPrice.getValue()) == 0) {
                        // With price 300, TP 5, fix 2 and unit 0.5 the bound 303.5 shows as "≥303"
                        // for 0 digits and "≥303.50" for 2 digits.
                        if (decimalDigits == 0) {
                            this.stopProfitPrice.setHint("止盈价≥" + (int)(stopLossProfitPrice));
                        } else if (decimalDigits == 2) {
                            this.stopProfitPrice.setHint("止盈价≥" + transformdouble2FormatString((stopLossProfitPrice)));
                        }
                        stopProfitHint.setText(this.stopProfitPrice.getHint().replace("止盈价", ""));
                    } else {
                        if (decimalDigits == 0) {
                            stopProfitHint.setText("≥" + (int)(stopLossProfitPrice));
                        } else if (decimalDigits == 2) {
                            stopProfitHint.setText("≥" + transformdouble2FormatString(stopLossProfitPrice));
                        }
                    }

                    // The loss input gets its placeholder only while empty of value; otherwise
                    // only the bound label is refreshed.
                    if (Double.parseDouble(HoldingOrderAdapter.ContractNodeViewHolder.this.stopLossPrice.getValue()) == 0) {
                        if (decimalDigits == 0) {
                            this.stopLossPrice.setHint("止损价≤" + (int)(stopLossPrice));
                        } else if (decimalDigits == 2) {
                            this.stopLossPrice.setHint("止损价≤" + transformdouble2FormatString((stopLossPrice)));
                        }
                        stopLossHint.setText(this.stopLossPrice.getHint().replace("止损价", ""));
                    } else {
                        if (decimalDigits == 0) {
                            stopLossHint.setText("≤" + (int)(stopLossPrice));
                        } else if (decimalDigits == 2) {
                            stopLossHint.setText("≤" + transformdouble2FormatString(stopLossPrice));
                        }

                    }

                    // Stores the latest bounds for this direction, replacing whatever any row
                    // stored before.
                    stopProfitPriceLimit = stopLossProfitPrice;
                    stopLossPriceLimit = stopLossPrice;

                } else {

                    // In this direction the empty-value profit case writes the label text directly
                    // instead of copying it from the hint.
                    if (Double.parseDouble(HoldingOrderAdapter.ContractNodeViewHolder.this.stopProfitPrice.getValue()) == 0) {
                        if (decimalDigits == 0) {
                            this.stopProfitPrice.setHint("止盈价≤" + (int)(stopLossProfitPrice));
                            stopProfitHint.setText("≤" + (int)(stopLossProfitPrice));
                        } else if (decimalDigits == 2) {
                            this.stopProfitPrice.setHint("止盈价≤" + transformdouble2FormatString((stopLossProfitPrice)));
                            stopProfitHint.setText("≤" + transformdouble2FormatString(stopLossProfitPrice));
                        }

                    } else {
                        if (decimalDigits == 0) {
                            stopProfitHint.setText("≤" + (int)(stopLossProfitPrice));
                        } else if (decimalDigits == 2) {
                            stopProfitHint.setText("≤" + transformdouble2FormatString(stopLossProfitPrice));
                        }
                    }

                    // The loss bound for this direction is price plus the SL spread, shown with ≥.
                    if (Double.parseDouble(HoldingOrderAdapter.ContractNodeViewHolder.this.stopLossPrice.getValue()) == 0) {
                        if (decimalDigits == 0) {
                            this.stopLossPrice.setHint("止损价≥" + (int)(stopLossPrice));
                        } else if (decimalDigits == 2) {
                            this.stopLossPrice.setHint("止损价≥" + transformdouble2FormatString((stopLossPrice)));
                        }

                        stopLossHint.setText(this.stopLossPrice.getHint().replace("止损价", ""));
                    } else {
                        if (decimalDigits == 0) {
                            stopLossHint.setText("≥" + (int)(stopLossPrice));
                        } else if (decimalDigits == 2) {
                            stopLossHint.setText("≥" + transformdouble2FormatString(stopLossPrice));
                        }

                    }

                    // Logs the limits kept from the previous update before they are overwritten
                    // below.
                    Log.i(TAG,"stopProfitPriceLimit: " + stopProfitPriceLimit + " stopLossPriceLimit: " + stopLossPriceLimit);
                    stopProfitPriceLimit = stopLossProfitPrice;
                    stopLossPriceLimit = stopLossPrice;
                }
            }
        }


        private String transformdouble2FormatString(double param) {
            // Same half-even two-decimal formatting as the adapter's helper, duplicated because
            // this static class cannot call the adapter's instance method.
            DecimalFormat df = new DecimalFormat("0.00");
            return df.format(param);
        }

        private String transformdouble1FormatString(double param) {
            DecimalFormat df = new DecimalFormat("0.0");
            return df.format(param);
        }
    }

    public static class HeaderViewHolder extends ListViewHolder {

        /**
         * Shows the day label built by onDoBindHeaderViewHolder, and iconView shows the in or out
         * icon chosen there.
         */
        @InjectView(R.id.tv_header)
        TextView headerView;

        @InjectView(R.id.img_icon)
        ImageView iconView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    // 点击平仓的回调
    public interface OnCloseHoldingListener {
        /**
         * 平仓回调
         */
        void onCloseBid(HoldingOrderNew order, double weight);

        /**
         * 盈亏平仓回调
         */
        void onProfitLossClose(HoldingOrderNew order, double profitLimit, double lossLimit);

        /**
         * 撤销单回调
         */
        void onRevokeOrder(HoldingOrderNew order, boolean isProfitOrder);
    }

}
