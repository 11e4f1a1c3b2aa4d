/*
 * Feeds a RecyclerView with a trader's open holding orders and renders one row per order. setData
 * keeps only orders whose quote id resolves to a Category, stores the filtered copy and refreshes
 * the list. onBindViewHolder then looks up that Category again to pick decimal places and fills
 * direction, lots, prices and floating profit or loss, coloured by sign. The two row buttons pass
 * the order at their stored position to an OnHoldingListener, which must be set for clicks to do
 * anything. getTotalCost sums the cost over the same filtered list.
 */
package com.dx168.efsmobile.trade.holding;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.tools.DensityUtil;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.quote.QuoteUtil;
import com.dx168.trade.model.HoldingOrder;
import com.dx168.trade.model.e.BuyOrSalType;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.List;

public class HoldingRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_MAIN = 1;
    private OnHoldingListener onHoldingListener;
    private List<HoldingOrder> data;
    private Context context;

    public void setOnHoldingListener(OnHoldingListener onHoldingListener) {
        this.onHoldingListener = onHoldingListener;
    }

    public HoldingRecycleAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<HoldingOrder> data) {
        // The filtered view is copied into a new list, so later changes to the caller's list do
        // not reach the adapter.
        this.data = Lists.newArrayList(Iterables.filter(data, new Predicate<HoldingOrder>() {
            @Override
            public boolean apply(HoldingOrder input) {
                return CategoryHelper.getCategoryById(context, input.getQuoteId())!=null;
            }
        }));

        notifyDataSetChanged();
    }

    /**
     * Returns an empty string when there is no data. BUY orders multiply consultCost by goodsNum
     * and SELL orders by rhNumber; any other type adds nothing. Example: a BUY at cost 10.5 with 3
     * lots plus a SELL at cost 2 with 4 lots gives 31.5 + 8 = 39.5, which is formatted with 2 as
     * the digit argument.
     */
    public String getTotalCost() {
        String totalCost = "";
        if(data == null || data.size() == 0){
            return totalCost;
        }
        double thisTotalCost = 0;

        for (HoldingOrder order : data) {
            if (order.getBuyOrSalType() == BuyOrSalType.BUY) {
                thisTotalCost += (order.consultCost*order.goodsNum);
            } else if (order.getBuyOrSalType() == BuyOrSalType.SELL) {
                thisTotalCost += (order.consultCost*order.rhNumber);
            }
        }
        totalCost = QuoteUtil.format(thisTotalCost, 2);
        return totalCost;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the single main layout, so there is only one view type.
        return VIEW_TYPE_MAIN;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HoldingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.trade_list_item_holding, parent, false));
    }

    // 涨红跌绿
    private void setTextColor(TextView textview, double status) {
        // A positive difference is red, a negative one green, and exactly zero black.
        if (status > 0) {
            textview.setTextColor(context.getResources().getColor(R.color.quote_price_red));
        } else if (status < 0) {
            textview.setTextColor(context.getResources().getColor(R.color.quote_price_green));
        } else {
            textview.setTextColor(context.getResources().getColor(R.color.quote_price_black));
        }
    }

    // 盈红亏绿
    private void setLossTextColor(TextView textview, double status) {
        // Same colour rule as setTextColor, but applied to the floating profit or loss instead of
        // the price change.
        if (status > 0) {
            textview.setTextColor(context.getResources().getColor(R.color.quote_price_red));
        } else if (status < 0) {
            textview.setTextColor(context.getResources().getColor(R.color.quote_price_green));
        } else {
            textview.setTextColor(context.getResources().getColor(R.color.quote_price_black));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder origin, int position) {
        // Because setData keeps only orders that resolve to a Category, this lookup finds the same
        // category it found when filtering.
        HoldingOrder order = getItem(position);

        Category category = CategoryHelper.getCategoryById(context, order.getQuoteId());
        HoldingViewHolder viewHolder = (HoldingViewHolder) origin;

        //买涨/买跌
        if (order.getBuyOrSalType() == BuyOrSalType.BUY) {
            viewHolder.buyOrSellHintView.setImageResource(R.drawable.icon_his_buy);
            viewHolder.avgPriceView.setText(QuoteUtil.format(order.bavgPrice, category.decimalDigits));
            viewHolder.buyOrSellHintView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_order_buy));
            viewHolder.numberView.setText(String.valueOf(order.goodsNum));
        } else {    // 卖涨/卖跌
            viewHolder.buyOrSellHintView.setImageResource(R.drawable.icon_his_sell);
            viewHolder.avgPriceView.setText(QuoteUtil.format(order.savgPrice, category.decimalDigits));
            viewHolder.numberView.setText(String.valueOf(order.rhNumber));
            viewHolder.buyOrSellHintView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_order_sell));
        }

        // 商品名称
        viewHolder.quoteNameView.setText(order.swareName);

        // 浮动盈亏
        String profitLossStr = "浮动盈亏 ";
        // Only a positive amount gets an explicit plus sign here; zero and negative amounts get
        // nothing added.
        if (order.consultFlat > 0)
            profitLossStr += "+";
        profitLossStr += QuoteUtil.format(order.consultFlat, 2) + " " + QuoteUtil.format(order.flatScale, 2) + "%";
        // The span greys out the label part, while the colour set on the next line applies to the
        // rest of the text.
        viewHolder.profitLossView.setText(getSpannableString(profitLossStr));
        setLossTextColor(viewHolder.profitLossView, order.consultFlat);

        // 成本价
        viewHolder.costPriceView.setText(QuoteUtil.format(order.consultCost, category.decimalDigits));

        // 现价
        if (category != null) {
            viewHolder.nowPriceView.setText(QuoteUtil.format(order.newPrice, category.decimalDigits));
        } else
            viewHolder.nowPriceView.setText(String.valueOf(order.newPrice));

        // A zero previous price means no quote has arrived yet, so the price text set just above
        // is replaced by placeholder text in black. Otherwise the colour follows the sign of
        // newPrice minus prePrice; for example, 101 against 100 is red.
        if (order.prePrice == 0.0) {
            viewHolder.nowPriceView.setTextColor(context.getResources().getColor(R.color.quote_price_black));
            viewHolder.nowPriceView.setText("获取中");
        } else
            setTextColor(viewHolder.nowPriceView, order.newPrice - order.prePrice);

        // 止盈止损
        viewHolder.profitLossBtnView.setTag(position);
        viewHolder.profitLossBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click is ignored.
                if (onHoldingListener != null) {
                    HoldingOrder order = data.get((Integer) v.getTag());
                    onHoldingListener.onSetProfitLoss(order);
                }
            }
        });

        // 平仓
        viewHolder.closePositionBtnView.setTag(position);
        viewHolder.closePositionBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHoldingListener != null) {
                    HoldingOrder order = data.get((Integer) v.getTag());
                    onHoldingListener.onCloseBid(order);
                }
            }
        });

    }

    public HoldingOrder getItem(int position) {
        // Returns null for a null or empty list; otherwise the usual List bounds apply to
        // position.
        return data == null || data.size() == 0 ? null : data.get(position);
    }

    @Override
    public int getItemCount() {
        return data == null || data.size() == 0 ? 0 : data.size();
    }

    public static class HoldingViewHolder extends RecyclerView.ViewHolder {

        //买涨买跌状态显示
        @InjectView(R.id.tv_buy_or_sell_hint)
        ImageView buyOrSellHintView;
        //商品名称
        @InjectView(R.id.tv_quote_name)
        TextView quoteNameView;
        //现价
        @InjectView(R.id.tv_now_price)
        TextView nowPriceView;
        //手数
        @InjectView(R.id.tv_number)
        TextView numberView;
        //浮动盈亏
        @InjectView(R.id.tv_profit_loss)
        TextView profitLossView;
        //均价
        @InjectView(R.id.tv_avg_price)
        TextView avgPriceView;
        //成本价
        @InjectView(R.id.tv_cost_price)
        TextView costPriceView;
        //止盈止损按钮
        @InjectView(R.id.tv_profit_loss_btn)
        TextView profitLossBtnView;
        //平仓按钮
        @InjectView(R.id.tv_close_position_btn)
        TextView closePositionBtnView;

        public HoldingViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView, so every field is set before
            // onBindViewHolder uses it.
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * The whole string is sized to 15dp. Grey runs from the start through the last 亏 character.
     * For "浮动盈亏 +12.00 3.50%", 亏 is at index 3, so characters 0 to 3 turn grey. If the character
     * were absent, lastIndexOf returns -1 and the grey range would be empty.
     */
    private android.text.SpannableStringBuilder getSpannableString(String str) {
        android.text.SpannableStringBuilder builder = new android.text.SpannableStringBuilder(str);
        android.text.style.AbsoluteSizeSpan sizeSpan = new android.text.style.AbsoluteSizeSpan(
                (int) DensityUtil.dp2px(context.getResources(), 15));
        builder.setSpan(sizeSpan, 0, builder.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        android.text.style.ForegroundColorSpan colorSpan = new android.text.style.ForegroundColorSpan(
                Color.parseColor("#878e9a"));
        builder.setSpan(colorSpan, 0, str.lastIndexOf("亏") + 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    public interface OnHoldingListener {
        /**
         * 金额交易止盈止损
         */
        void onSetProfitLoss(HoldingOrder order);

        /**
         * 平仓
         */
        void onCloseBid(HoldingOrder order);
    }
}
