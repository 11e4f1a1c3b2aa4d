/*
 * Shows one row per aggregated holding in a RecyclerView and lets the user close all or part of
 * each holding. setData stores the list; onBindViewHolder fills a HoldingViewHolder from the
 * TotalHoldingOrders at that position, formats prices by the category's decimal digits and wires
 * click handlers. Those handlers read the order back from data by the position stored in each
 * view's tag and forward close or detail requests to the OnTotalHoldingListener. Each holder
 * listens on the Otto bus and, when an Event.TradeCategoryChangedEvent with its own id arrives,
 * recomputes floating profit and loss, the current price and the cost price from the values
 * binding stored in it. The listener must be set before the close buttons or keypad confirm are
 * used, because those calls are made without a null check.
 */
package com.dx168.efsmobile.trade.holding;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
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
import com.nortevio.tools.DensityUtil;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.quote.QuoteUtil;
import com.dx168.efsmobile.trade.Event;
import com.dx168.efsmobile.trade.dialog.NotificationDialog;
import com.dx168.efsmobile.trade.util.TradeUtil;
import com.dx168.efsmobile.trade.widget.NumberSettingView;
import com.dx168.efsmobile.widgets.CustomKeyboard;
import com.dx168.trade.model.e.BuyOrSalType;
import com.dx168.trade.model.gg.TotalHoldingOrders;
import com.squareup.otto.Subscribe;

import java.text.DecimalFormat;
import java.util.List;

public class HoldingTotalRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The only view type: getItemViewType returns it for every position and onCreateViewHolder
     * ignores viewType, so every row inflates trade_list_item_holding.
     */
    private static final int VIEW_TYPE_MAIN = 1;

    private List<TotalHoldingOrders> data;

    /**
     * Static, so one value is shared by all adapter instances and by the static HoldingViewHolder,
     * which reads it for resources and TradeUtil lookups; each constructor call replaces it.
     */
    private static Context context;

    private OnTotalHoldingListener mOnTotalHoldingListener;
    /**
     * Both dialogs are created on the first tap of any row's info icon and then reused, so at most
     * one of each exists per adapter.
     */
    private NotificationDialog maxPriceDiffDialog;
    private NotificationDialog holdingPriceDialog;

    public void setOnTotalHoldingListener(OnTotalHoldingListener mOnTotalHoldingListener) {
        this.mOnTotalHoldingListener = mOnTotalHoldingListener;
    }

    public HoldingTotalRecycleAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself, because click handlers later index into it by position, and
     * redraws every row.
     */
    public void setData(List<TotalHoldingOrders> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Returns null for both a null and an empty list, so a caller tests only one case.
     */
    public List<TotalHoldingOrders> getData() {
        return data != null && data.size() > 0 ? data : null;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_MAIN;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new HoldingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.trade_list_item_holding, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // getItem returns null only for empty data, and then getItemCount is 0, so binding never
        // runs with a null order.
        final TotalHoldingOrders order = getItem(position);
        final HoldingViewHolder holder = (HoldingViewHolder) viewHolder;
        // The holder keeps the order id so that its bus handler can ignore price events for other
        // products.
        holder.id = order.ID;

        // A BUY holding is closed by selling and any other by buying, so the labels, button texts,
        // backgrounds and keypad button text swap between the two sides.
        if (order.getBuyOrSalType() == BuyOrSalType.BUY) {
            holder.pirceSellLabel.setText("卖出价格");
            holder.weightLabel.setText("卖出重量");
            holder.buyBtn.setText("平仓卖出");
            holder.profitLossBtnView.setBackgroundResource(R.drawable.bg_trade_orange_round_selector);
            holder.closeBtn.setBackgroundResource(R.drawable.bg_trade_orange_round_shape);
            holder.buyBtn.setBackgroundResource(R.drawable.bg_trade_holding_green_round_shape);
            holder.volumeSetting.setBuyBtnText("卖出");
        } else {
            holder.pirceSellLabel.setText("买入价格");
            holder.weightLabel.setText("买入重量");
            holder.buyBtn.setText("平仓买入");
            holder.profitLossBtnView.setBackgroundResource(R.drawable.bg_trade_green_round_selector);
            holder.closeBtn.setBackgroundResource(R.drawable.bg_trade_holding_green_round_shape);
            holder.buyBtn.setBackgroundResource(R.drawable.bg_trade_orange_round_shape);
            holder.volumeSetting.setBuyBtnText("买入");
        }

        // Only categories with 0 or 2 decimal digits reformat these four prices. For 0 digits the
        // value is truncated by an int cast (3.9 shows as 3); for 2 digits it goes through
        // DecimalFormat (3.456 shows as 3.46). With a null category or any other digit count,
        // these texts keep whatever the recycled view last showed.
        Category category = TradeUtil.getCategoryByTradeID(context, order.ID + "");

        if (category != null) {
            if (category.decimalDigits == 0) {
                holder.avgPriceView.setText(String.valueOf((int) order.AvgHP));
                holder.tradeSellPrice.setText(String.valueOf((int) order.nowPrice));
                holder.openAvgPrice.setText(String.valueOf((int) order.AvgOP));
                holder.nowPriceView.setText(String.valueOf((int) order.CP));
            } else if (category.decimalDigits == 2) {
                holder.avgPriceView.setText(transformdouble2FormatString(order.AvgHP));
                holder.tradeSellPrice.setText(transformdouble2FormatString(order.nowPrice));
                holder.openAvgPrice.setText(transformdouble2FormatString(order.AvgOP));
                holder.nowPriceView.setText(transformdouble2FormatString(order.CP));
            }
        }


        // These holder values are the inputs of onHoldingOrderPriceChanged: holdingPrice here,
        // weightValue as one-decimal text, and openPrice and dir further down.
        holder.holdingPrice = order.AvgHP;
        holder.buyOrSellHintView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_order_buy));
        holder.totalWeight = order.weight;
        holder.weightValue = transformdouble1FormatString(order.weight);
        // The volume field starts at the full held weight, which matches the "all" preset
        // highlighted at the end of binding.
        holder.volumeSetting.setValue(transformdouble1FormatString(order.weight));
        holder.volumeSetting.setKeyboardListener(new CustomKeyboard.KeyBoardListener() {
            @Override
            public void onAmountChange(int value) {

            }

            // The keypad's own confirm acts like buyBtn: a partial close with the typed volume and
            // the max-spread text. It finds the order through the position captured when this row
            // was bound, and the volume text must parse as a double.
            @Override
            public void onBuyClick() {
                Log.i("wzTest", "buy or sell");
                TotalHoldingOrders order = data.get(position);

                String maxDiffPrice = holder.maxSpread.getText().toString().trim();

                mOnTotalHoldingListener.onTotalCloseBid(order, false, Double.parseDouble(holder.volumeSetting.getValue().toString().trim()), maxDiffPrice);
            }

            // Once the user edits the volume after a select-all, the selection and the text are
            // cleared so that typing starts from empty.
            @Override
            public void onChange() {
                if (holder.volumeSetting.isSelectAll()) {
                    holder.volumeSetting.unSelectAll();
                    holder.volumeSetting.clearText();
                }
            }
        });

        // When the first priceMetric entry is non-empty, the volume scale is 1 for the order whose
        // ID equals the literal "100000000" and 0 for every other ID.
        String[] priceMetric = TradeUtil.getPriceMetric(context, String.valueOf(order.ID));

        if (!TextUtils.isEmpty(priceMetric[0])) {
            if (TextUtils.equals("100000000", order.ID) && holder != null) {
                if (holder.volumeSetting != null) {
                    holder.volumeSetting.setScale(1);
                }
            } else {
                if (holder.volumeSetting != null) {
                    holder.volumeSetting.setScale(0);
                }
            }
        }

        // For that same ID the first bound comes from priceMetric[1], otherwise from
        // priceMetric[0], and the held weight is passed as the second bound. The chosen entry must
        // be numeric text, since Double.parseDouble throws on empty or non-numeric input.
        if (TextUtils.equals("100000000", order.ID)) {
            holder.volumeSetting.setRangeLimit(Double.parseDouble(priceMetric[1]), order.weight);
        } else {
            holder.volumeSetting.setRangeLimit(Double.parseDouble(priceMetric[0]), order.weight);
        }

        // The weight is shown with one decimal followed by the product's unit text, so 2.5 is
        // shown as "2.5" plus that unit.
        holder.numberView.setText(transformdouble1FormatString(order.weight) + TradeUtil.getTradeUnit(context, String.valueOf(order.ID)));

        if (order.getBuyOrSalType() == BuyOrSalType.BUY) {
            holder.buyOrSellHintView.setImageResource(R.drawable.icon_his_buy);
        } else {
            holder.buyOrSellHintView.setImageResource(R.drawable.icon_his_sell);
        }

        holder.quoteNameView.setText(order.Name);

        // dir selects which profit formula the bus handler uses: 1 takes the first branch there,
        // and any other value takes the spread-adjusted branch.
        holder.openPrice = order.AvgOP;
        holder.dir = order.dir;

        // Each clickable view carries its position as a tag, and its handler reads the order from
        // data at click time.
        holder.profitLossBtnView.setTag(position);
        holder.profitLossBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTotalHoldingListener != null) {
                    TotalHoldingOrders clickedOrder = data.get((int) v.getTag());
                    // A total close: isTotalClose is true, the bound order's whole weight is sent,
                    // and the max spread is empty.
                    mOnTotalHoldingListener.onTotalCloseBid(clickedOrder, true, order.weight, "");
                }
            }
        });

        // A partial close: it sends the volume typed in the setting view and the trimmed
        // max-spread text.
        holder.buyBtn.setTag(position);
        holder.buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TotalHoldingOrders order = data.get((int) v.getTag());
                String maxDiffPrice = holder.maxSpread.getText().toString().trim();
                mOnTotalHoldingListener.onTotalCloseBid(order, false, Double.parseDouble(holder.volumeSetting.getValue().toString().trim()), maxDiffPrice);
            }
        });

        holder.tvHoldingOrderDetail.setTag(position);
        holder.tvHoldingOrderDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTotalHoldingListener != null) {
                    TotalHoldingOrders order = data.get((int) v.getTag());
                    Log.i("holding detail:", order.Name);
                    mOnTotalHoldingListener.onHodlingOrderDetail(order);
                }
            }
        });

        holder.sellBuySpread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (maxPriceDiffDialog == null) {
                    maxPriceDiffDialog = new NotificationDialog(context);
                    maxPriceDiffDialog.setTitle("最大价差是指成交价和下单价的最大波动范围");
                    maxPriceDiffDialog.setNeutralButton("我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            maxPriceDiffDialog.dismiss();
                        }
                    });
                }
                maxPriceDiffDialog.show();
            }
        });

        holder.holdingPriceAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holdingPriceDialog == null) {
                    holdingPriceDialog = new NotificationDialog(context);
                    holdingPriceDialog.setTitle("持仓均价根据每天结算价来计算的,第二个交易日是用前一天的结算价来计算的");
                    holdingPriceDialog.setNeutralButton("我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holdingPriceDialog.dismiss();
                        }
                    });
                }
                holdingPriceDialog.show();
            }
        });

        // isShowCloseBtn is stored on the order, not the holder, so a row's open or closed panel
        // survives scrolling and rebinding. Binding re-enables the profit-loss button only for the
        // closed case.
        if (order.isShowCloseBtn) {
            holder.closeOperationContainer.setVisibility(View.VISIBLE);
        } else {
            holder.closeOperationContainer.setVisibility(View.GONE);
            holder.profitLossBtnView.setEnabled(true);
        }

        holder.closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The indicator turns from 0 to -180 degrees when the panel opens and back when it
                // closes, over 200 ms. While the panel is open, the profit-loss button is
                // disabled. The flag is flipped last, so the branch tests the state as it was
                // before the tap.
                ObjectAnimator oa;
                if (order.isShowCloseBtn) {
                    oa = ObjectAnimator.ofFloat(holder.closeIndicatior, "rotation", -180f, 0f);
                    holder.closeOperationContainer.setVisibility(View.GONE);
                    holder.profitLossBtnView.setEnabled(true);
                } else {
                    holder.closeOperationContainer.setVisibility(View.VISIBLE);
                    oa = ObjectAnimator.ofFloat(holder.closeIndicatior, "rotation", 0f, -180f);
                    holder.profitLossBtnView.setEnabled(false);
                }
                oa.setDuration(200);
                oa.start();
                order.isShowCloseBtn = !order.isShowCloseBtn;
            }
        });

        // Binding always resets the preset highlight to "all", consistent with the full weight
        // placed in the volume field above.
        setNumberSettingBackground(holder, holder.all);

        // Each preset sets the volume to a fraction of the held weight with one decimal. For a
        // weight of 10.0, a quarter gives 2.5, a third 3.3 and a half 5.0.
        holder.oneQuarter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double volume = order.weight;
                setNumberSettingBackground(holder, holder.oneQuarter);
                holder.volumeSetting.setValue(transformdouble1FormatString(volume / 4));
            }
        });

        holder.oneThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double volume = order.weight;
                setNumberSettingBackground(holder, holder.oneThird);
                holder.volumeSetting.setValue(transformdouble1FormatString(volume / 3));
            }
        });

        holder.oneSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double volume = order.weight;
                setNumberSettingBackground(holder, holder.oneSecond);
                holder.volumeSetting.setValue(transformdouble1FormatString(volume / 2));
            }
        });

        holder.all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNumberSettingBackground(holder, holder.all);
                holder.volumeSetting.setValue(transformdouble1FormatString(order.weight));
            }
        });
    }

    /**
     * Returns null only for a null or empty list; otherwise the position must be in range, or
     * List.get throws.
     */
    public TotalHoldingOrders getItem(int position) {
        if (data == null || data.size() == 0) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        if (data == null || data.size() == 0) {
            return 0;
        } else {
            return data.size();
        }
    }

    /**
     * Red for a positive value, green for a negative one and black for exactly zero.
     */
    private void setTextColor(TextView textview, double price) {
        if (price > 0) {
            textview.setTextColor(context.getResources().getColor(R.color.quote_price_red));
        } else if (price < 0) {
            textview.setTextColor(context.getResources().getColor(R.color.quote_price_green));
        } else {
            textview.setTextColor(context.getResources().getColor(R.color.quote_price_black));
        }
    }

    /**
     * Gives the selected background to the one preset whose id equals the given view's id, and the
     * plain background to the other three.
     */
    private void setNumberSettingBackground(HoldingViewHolder holder, TextView view) {
        holder.oneQuarter.setBackgroundResource(view.getId() == holder.oneQuarter.getId() ? R.drawable.trade_number_setting_bg : R.drawable.number_setting_llbg);
        holder.oneThird.setBackgroundResource(view.getId() == holder.oneThird.getId() ? R.drawable.trade_number_setting_bg : R.drawable.number_setting_llbg);
        holder.oneSecond.setBackgroundResource(view.getId() == holder.oneSecond.getId() ? R.drawable.trade_number_setting_bg : R.drawable.number_setting_llbg);
        holder.all.setBackgroundResource(view.getId() == holder.all.getId() ? R.drawable.trade_number_setting_bg : R.drawable.number_setting_llbg);
    }

    /**
     * Always prints two decimals and at least one integer digit, using DecimalFormat's default
     * half-even rounding; for example, 0.5 becomes "0.50".
     */
    private String transformdouble2FormatString(double price) {
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(price);
    }

    /**
     * Always prints one decimal with half-even rounding, so an exact 1.25 becomes "1.2" and 10.0
     * becomes "10.0".
     */
    private String transformdouble1FormatString(double price) {
        DecimalFormat format = new DecimalFormat("0.0");
        return format.format(price);
    }

    /**
     * Registers itself on the bus when it is created, unregisters when its view leaves the window
     * and registers again when the view is attached.
     */
    public static class HoldingViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_buy_or_sell_hint)
        ImageView buyOrSellHintView;
        @InjectView(R.id.tv_quote_name)
        TextView quoteNameView;
        @InjectView(R.id.tv_price_sell)
        TextView pirceSellLabel;
        @InjectView(R.id.tv_now_price)
        TextView nowPriceView;
        @InjectView(R.id.tv_number)
        TextView numberView;
        @InjectView(R.id.tv_profit_loss)
        TextView profitLossView;
        @InjectView(R.id.tv_avg_price)
        TextView avgPriceView;
        @InjectView(R.id.tv_cost_price)
        TextView costPriceView;
        @InjectView(R.id.tv_profit_loss_btn)
        TextView profitLossBtnView;
        @InjectView(R.id.tv_close_position_btn)
        TextView closePositionBtnView;
        @InjectView(R.id.tv_avg_price_open_value)
        TextView openAvgPrice;
        @InjectView(R.id.ll_trade_hold_item)
        LinearLayout tradeHoldItem;
        @InjectView(R.id.ll_operation_close_container)
        LinearLayout closeOperationContainer;
        @InjectView(R.id.ll_close_position_btn)
        LinearLayout closeBtn;
        @InjectView(R.id.iv_close_position_indicator)
        ImageView closeIndicatior;
        @InjectView(R.id.ll_trade_hold_item_show)
        LinearLayout tradeHoldItemShow;
        @InjectView(R.id.hording_order_detail)
        TextView tvHoldingOrderDetail;
        @InjectView(R.id.cb_sell_prior_today)
        CheckBox maxSpreadCheckBox;
        @InjectView(R.id.et_sell_buy_spread)
        EditText maxSpread;
        @InjectView(R.id.iv_sell_buy_spread)
        ImageView sellBuySpread;

        @InjectView(R.id.tv_trade_sell_price)
        TextView tradeSellPrice;

        @InjectView(R.id.volume_setting)
        NumberSettingView volumeSetting;

        @InjectView(R.id.tv_one_quarter)
        TextView oneQuarter;

        @InjectView(R.id.tv_one_third)
        TextView oneThird;

        @InjectView(R.id.tv_one_second)
        TextView oneSecond;

        @InjectView(R.id.tv_all)
        TextView all;

        @InjectView(R.id.tv_sell_buy_weight)
        TextView weightLabel;

        @InjectView(R.id.btn_buy)
        TextView buyBtn;

        @InjectView(R.id.iv_holding_price_alert)
        ImageView holdingPriceImage;

        @InjectView(R.id.ll_holding_price_alert)
        LinearLayout holdingPriceAlert;

        /**
         * Compared with exactly 1 in onHoldingOrderPriceChanged; every other value, including the
         * default 0, uses the spread-adjusted formula.
         */
        public int dir = 0;
        private boolean isOpen = false;

        public String id;//持仓中商品id

        /**
         * Parsed as a double in every profit computation, so it must hold numeric text; binding
         * sets it to the one-decimal weight.
         */
        public String weightValue;

        public double holdingPrice = 0d;
        public double openPrice = 0d;

        private int mHeight_fold;
        private int mHeight_launch;

        private double totalWeight;

        /**
         * Injection must come before the container is hidden, since that field stays null until
         * then. Bus registration follows, so a price event never reaches this holder before its
         * views are set. The panel starts closed, and binding opens it if the order's flag is set.
         */
        public HoldingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            closeOperationContainer.setVisibility(View.GONE);

            BusProvider.registerWhileAttached(itemView, this);
        }

        /**
         * The max-spread input is editable only while the checkbox is checked; the checkbox's
         * click listener calls this method.
         */
        @OnClick(R.id.cb_sell_prior_today)
        public void enableMaxSpread() {
            maxSpread.setEnabled(maxSpreadCheckBox.isChecked());
        }

        /**
         * Events for other ids are ignored. Profit is the price difference times the weight times
         * the event's unit, divided by TradeUtil.getWeightByID. The percent divides that by the
         * same expression built on holdingPrice, so it reduces to 100 × difference / holdingPrice,
         * whatever the weight. A "+" is prefixed only to strictly positive values.
         */
        @Subscribe
        public void onHoldingOrderPriceChanged(Event.TradeCategoryChangedEvent tractCategoryChangedEvent) {
            String wholeLabelWeight = "浮动盈亏 ";

            if (id.equals(tractCategoryChangedEvent.id)) {
                Category category = TradeUtil.getCategoryByTradeID(context, tractCategoryChangedEvent.id + "");
                if (dir == 1) {
                    // For example, holdingPrice 100, nowPrice 105, weight "2.0", unit 1000 and a
                    // looked-up weight of 1000 give a lossValue of 5 × 2 × 1000 / 1000 = 10. The
                    // percent is 100 × 10 / 200 = 5, so the text carries +10 and +5%.
                    double lossValue = ((tractCategoryChangedEvent.nowPrice - holdingPrice) * Double.parseDouble(weightValue) * tractCategoryChangedEvent.unit) / TradeUtil.getWeightByID(context, tractCategoryChangedEvent.id);
                    double percent = 100 * (lossValue / (holdingPrice * Double.parseDouble(weightValue) * tractCategoryChangedEvent.unit / TradeUtil.getWeightByID(context, tractCategoryChangedEvent.id)));

                    if (lossValue > 0) {
                        wholeLabelWeight += "+";
                    }

                    wholeLabelWeight += QuoteUtil.format(lossValue, 2) + " (";

                    if (percent > 0)
                        wholeLabelWeight += "+";

                    wholeLabelWeight += QuoteUtil.format(percent, 2) + "%)";
                    profitLossView.setText(getSpannableString(wholeLabelWeight));

                    setLossTextColor(profitLossView, lossValue);

                    // The cost adds a fee on both legs: openPrice × (1 + feeRate) + nowPrice ×
                    // feeRate. openPrice 100, nowPrice 105 and feeRate 0.01 give 102.05, which
                    // shows as 102 when the category has 0 decimal digits.
                    double openPrice_real = openPrice + openPrice * tractCategoryChangedEvent.feeRate + tractCategoryChangedEvent.nowPrice * tractCategoryChangedEvent.feeRate;

                    if (category.decimalDigits == 0) {
                        tradeSellPrice.setText(String.valueOf((int) tractCategoryChangedEvent.nowPrice));
                        nowPriceView.setText(String.valueOf((int) tractCategoryChangedEvent.nowPrice));
                        costPriceView.setText(String.valueOf((int) openPrice_real));
                    } else if (category.decimalDigits == 2) {
                        tradeSellPrice.setText(transformdouble2FormatString(tractCategoryChangedEvent.nowPrice));
                        nowPriceView.setText(transformdouble2FormatString(tractCategoryChangedEvent.nowPrice));
                        costPriceView.setText(transformdouble2FormatString(openPrice_real));
                    }
                } else {
                    // Here the price is nowPrice plus fixSpread × minPriceUnit, and profit is
                    // holdingPrice minus that price, so it grows as the price falls. With
                    // holdingPrice 100, nowPrice 95, fixSpread 2 and minPriceUnit 1, the
                    // difference is 100 − 97 = 3.
                    double lossValue = ((holdingPrice - (tractCategoryChangedEvent.nowPrice + tractCategoryChangedEvent.fixSpread * (tractCategoryChangedEvent.minPriceUnit)))
                            * Double.parseDouble(weightValue) * tractCategoryChangedEvent.unit) / TradeUtil.getWeightByID(context, tractCategoryChangedEvent.id);
                    double percent = 100 * (lossValue / (holdingPrice * Double.parseDouble(weightValue) * tractCategoryChangedEvent.unit / TradeUtil.getWeightByID(context, tractCategoryChangedEvent.id)));

                    if (lossValue > 0) {
                        wholeLabelWeight += "+";
                    }

                    wholeLabelWeight += QuoteUtil.format(lossValue, 2) + " (";

                    if (percent > 0)
                        wholeLabelWeight += "+";

                    wholeLabelWeight += QuoteUtil.format(percent, 2) + "%)";
                    profitLossView.setText(getSpannableString(wholeLabelWeight));

                    setLossTextColor(profitLossView, lossValue);

                    // The fees are subtracted instead of added: openPrice × (1 − feeRate) −
                    // nowPrice × feeRate. The displayed prices below also use the spread-adjusted
                    // price.
                    double openPrice_real = openPrice - openPrice * tractCategoryChangedEvent.feeRate - tractCategoryChangedEvent.nowPrice * tractCategoryChangedEvent.feeRate;

                    if (category.decimalDigits == 0) {
                        tradeSellPrice.setText(String.valueOf((int) (tractCategoryChangedEvent.nowPrice + tractCategoryChangedEvent.fixSpread * (tractCategoryChangedEvent.minPriceUnit))));
                        nowPriceView.setText(String.valueOf((int) (tractCategoryChangedEvent.nowPrice + tractCategoryChangedEvent.fixSpread * (tractCategoryChangedEvent.minPriceUnit))));
                        costPriceView.setText(String.valueOf((int) openPrice_real));
                    } else if (category.decimalDigits == 2) {
                        tradeSellPrice.setText(transformdouble2FormatString((tractCategoryChangedEvent.nowPrice + tractCategoryChangedEvent.fixSpread * (tractCategoryChangedEvent.minPriceUnit))));
                        nowPriceView.setText(transformdouble2FormatString((tractCategoryChangedEvent.nowPrice + tractCategoryChangedEvent.fixSpread * (tractCategoryChangedEvent.minPriceUnit))));
                        costPriceView.setText(transformdouble2FormatString(openPrice_real));
                    }
                }
            }
        }

        private String transformdouble1FormatString(double price) {
            DecimalFormat format = new DecimalFormat("0.0");
            return format.format(price);
        }

        private String transformdouble2FormatString(double price) {
            DecimalFormat format = new DecimalFormat("0.00");
            return format.format(price);
        }

        /**
         * The whole text gets a 15 dp size. Grey covers everything from the start through the last
         * "亏", which is the label prefix, so the number keeps the colour that setLossTextColor
         * sets on the view. If that character is absent, the grey span covers nothing.
         */
        private SpannableStringBuilder getSpannableString(String s) {
            SpannableStringBuilder style = new SpannableStringBuilder(s);
            style.setSpan(new AbsoluteSizeSpan((int) DensityUtil.dp2px(context.getResources(), 15)), 0, style.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#878e9a")), 0, s.lastIndexOf("亏") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            return style;
        }

        /**
         * The colour applies to the whole view, but the grey span set in getSpannableString keeps
         * the label prefix grey; only the number shows red, green or black.
         */
        private void setLossTextColor(TextView textview, double price) {
            if (price > 0) {
                textview.setTextColor(context.getResources().getColor(R.color.quote_price_red));
            } else if (price < 0) {
                textview.setTextColor(context.getResources().getColor(R.color.quote_price_green));
            } else {
                textview.setTextColor(context.getResources().getColor(R.color.quote_price_black));
            }
        }
    }

    //监听处理ui
    public interface OnTotalHoldingListener {

        /**
         * isTotalClose is true only from the profit-loss button, which sends the full weight and
         * an empty spread. buyBtn and the keypad confirm pass false with the typed volume.
         */
        void onTotalCloseBid(TotalHoldingOrders order, boolean isTotalClose, double weight, String maxSpread);

        void onSetTotalProfitLoss(TotalHoldingOrders order);

        void onHodlingOrderDetail(TotalHoldingOrders order);
    }

}
