/*
 * Shows a list of closed trade orders grouped under one header per calendar day of each order's
 * close time. The list held in data is the single source for item counts, header ids, header dates
 * and row contents; setData replaces it and addData appends to it, and each is followed by a
 * change notification. Header rows show the close date, marked when it is today, with an icon
 * picked by the superclass's headerIds set. Main rows show prices, fees, times and a profit or
 * loss whose sign sets the colour.
 */
package com.dx168.efsmobile.trade.order.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.tools.MathUtil;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.util.TradeUtil;
import com.dx168.efsmobile.utils.DateUtil;
import com.dx168.trade.model.gg.LiquidationOrder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;

public class LiquidationHistoryAdapter extends OrderHistoryAdapter {
    private static final String TAG = "ContractNodeAdapter";

    /**
     * Starts as an empty list, but setData may store null, which getItemCount, getItem and
     * getHeaderId treat as no data.
     */
    private List<LiquidationOrder> data = new ArrayList<>();
    private Context mContext;

    private Resources resources = null;

    public LiquidationHistoryAdapter(Context context) {
        super(context);
        mContext = context;
        resources = context.getResources();
    }

    public void setData(List<LiquidationOrder> data) {
        // The caller's list is kept by reference and not copied, so a later addData appends into
        // that same list object.
        this.data = data;
        notifyDataSetChanged();
    }

    public void addData(List<LiquidationOrder> data) {
        // A null list is replaced by the new one rather than appended to; passing null while a
        // list is held makes addAll throw.
        if (this.data == null) {
            setData(data);
        } else {
            this.data.addAll(data);
            notifyDataSetChanged(true);
        }
    }

    @Override
    public long getHeaderId(int position) {
        long headId = 0;
        if (data == null){
            return headId;
        }
        if (data.size() > position) {
            headId = DateUtil.transformDataToHeaderId(data.get(position).getCDate());
        } else if (data.size() == position && data.size() > 0 ) {
            headId = DateUtil.transformDataToHeaderId(data.get(position - 1).getCDate());
        }
        return headId;
    }

    @Override
    public boolean isEmpty(){
        return getItemCount() == 0;
    }

    @Override
    protected ListViewHolder onDoCreateHeaderViewHolder(ViewGroup viewGroup, int headerViewType) {
        Log.i(TAG, "------onCreateHeaderViewHolder");
        HeaderViewHolder viewHolder = new HeaderViewHolder(LayoutInflater.from(getContext()).inflate(
                R.layout.list_item_header_normal, viewGroup, false));
        return viewHolder;
    }

    @Override
    protected void onDoBindHeaderViewHolder(ListViewHolder holder, int position) {
        HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
        long dt = data.get(position).getCDate();
        DateTime dateTime = new DateTime(dt);
        // Today is matched on year plus day of year, both in the default time zone, so a close
        // late yesterday is not marked even if it is under a day old.
        if (dateTime.year().get() == DateTime.now().year().get() &&
                dateTime.dayOfYear().get() == DateTime.now().dayOfYear().get()) {
            viewHolder.headerView.setText(
                    dateTime.toString("yyyy-MM-dd") + "（今日）");
        } else {
            viewHolder.headerView.setText(dateTime.toString("yyyy-MM-dd"));
        }
        // The icon follows whether the superclass's headerIds set holds this day's id, so it
        // changes only when that set changes and the header is rebound.
        if (headerIds.contains(getHeaderId(position))) {
            viewHolder.iconView.setImageResource(R.drawable.ic_header_out);
        } else {
            viewHolder.iconView.setImageResource(R.drawable.ic_header_in);
        }

    }

    @Override
    protected ListViewHolder onDoCreateMainViewHolder(ViewGroup parent, int viewType) {
        Log.i(TAG, "------onCreateMainViewHolder");
        ContractNodeViewHolder viewHolder = new ContractNodeViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.list_item_liquidation_history_new, parent, false));
        return viewHolder;
    }

    @Override
    protected void onDoBindMainViewHolder(ListViewHolder holder, int position) {
        ContractNodeViewHolder viewHolder = (ContractNodeViewHolder) holder;
        LiquidationOrder liquidationOrder = getItem(position);

        double lossProfitValue ; /// 涨跌值

        // Cdir 1 takes the buy branch; any other value is shown as sell.
        if (liquidationOrder.Cdir == 1) {
            viewHolder.tvOperate.setImageResource(R.drawable.icon_his_buy);
            viewHolder.tvOperate.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_order_buy));
            // A stored profit of exactly 0 counts as missing. It is recomputed as the price gap
            // times weight, times the product's category unit, divided by its weight unit. The
            // result is written back onto the order, so later binds reuse it.
            if (liquidationOrder.closeProfitandLoss == 0) {
                liquidationOrder.closeProfitandLoss = (liquidationOrder.HPrice - liquidationOrder.CPrice) * liquidationOrder.weight * TradeUtil.getCategoryUnitByID(mContext,liquidationOrder.ID)/ TradeUtil.getWeightByID(mContext,liquidationOrder.ID);
            }
            // For a buy with HPrice 100 and CPrice 90 this gives 10, which later selects the red,
            // positive branch.
            lossProfitValue = liquidationOrder.HPrice - liquidationOrder.CPrice;
        } else {
            viewHolder.tvOperate.setImageResource(R.drawable.icon_his_sell);
            viewHolder.tvOperate.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_order_sell));
            if (liquidationOrder.closeProfitandLoss == 0) {
                liquidationOrder.closeProfitandLoss = ( liquidationOrder.CPrice-liquidationOrder.HPrice  ) * liquidationOrder.weight * TradeUtil.getCategoryUnitByID(mContext,liquidationOrder.ID) / TradeUtil.getWeightByID(mContext, liquidationOrder.ID);
            }
            // The sell side reverses the difference, so the same prices give -10 and the green
            // branch.
            lossProfitValue = liquidationOrder.CPrice -liquidationOrder.HPrice;
        }

        viewHolder.tvCategory.setText(TradeUtil.getProductName(getContext(),liquidationOrder.ID));
        viewHolder.tvQuality.setText(liquidationOrder.weight + "kg");
        viewHolder.tvLiquidationPrice.setText(""+liquidationOrder.CPrice);
        viewHolder.tvHoldingPrice.setText(""+liquidationOrder.HPrice);  //持仓价
        viewHolder.tvOpenPrice.setText(""+liquidationOrder.OPrice);       //开仓价
        viewHolder.tvLiquidationPoundage.setText(TradeUtil.transformdouble2FormatString(liquidationOrder.CAmount));
        viewHolder.tvOpenPoundage.setText(TradeUtil.transformdouble2FormatString(liquidationOrder.CAmount));
        // Only the close time of day is shown, since the header already carries its date; the open
        // time keeps month and day because it may fall on another day.
        viewHolder.tvLiquidationTime.setText(new DateTime(liquidationOrder.getCDate()).toString("HH:mm:ss"));
        viewHolder.tvOpenTime.setText(new DateTime(liquidationOrder.getODate()).toString("MM-dd HH:mm:ss"));
        // The rate divides the price gap by HPrice, not by a money amount: in the example above,
        // 10 over 100 is one tenth, turned into a percent string by MathUtil.
        String lossProfitRate = MathUtil.divToPercent(lossProfitValue,liquidationOrder.HPrice);
        // Colour and sign follow lossProfitValue, the price gap, while the amount shown is
        // closeProfitandLoss. A positive gap gets an explicit plus; for a negative one no prefix
        // is added.
        if (lossProfitValue>0){
            viewHolder.tvLossProfit.setTextColor(resources.getColor(R.color.dx_red_color));
            viewHolder.tvLossProfitRate.setTextColor(resources.getColor(R.color.dx_red_color));
            viewHolder.tvLossProfit.setText("+"+TradeUtil.transformdouble2FormatString(liquidationOrder.closeProfitandLoss));
            viewHolder.tvLossProfitRate.setText("(+"+lossProfitRate+")");
        }else if (lossProfitValue<0){
            viewHolder.tvLossProfit.setTextColor(resources.getColor(R.color.dx_green_color));
            viewHolder.tvLossProfitRate.setTextColor(resources.getColor(R.color.dx_green_color));
            viewHolder.tvLossProfit.setText(TradeUtil.transformdouble2FormatString(liquidationOrder.closeProfitandLoss));
            viewHolder.tvLossProfitRate.setText("("+lossProfitRate+")");
        }else if (lossProfitValue == 0){
            viewHolder.tvLossProfit.setTextColor(resources.getColor(R.color.black_deep));
            viewHolder.tvLossProfitRate.setTextColor(resources.getColor(R.color.black_deep));
            viewHolder.tvLossProfit.setText("0.00");
            viewHolder.tvLossProfitRate.setText("----");
        }
    }

    private String formatMoney(double money) {
        DecimalFormat decimalFormat = new DecimalFormat("###,###,##.0#");
        return decimalFormat.format(money);
    }

    @Override
    public int getItemCount() {
        // Null and empty both give 0, which also makes isEmpty true.
        return ( data == null || data.isEmpty() )  ? 0 : data.size();
    }

    @Override
    public LiquidationOrder getItem(int position) {
        // Returns null for a null or empty list; for any other list, an out-of-range position
        // throws from List.get.
        return (data == null || data.isEmpty()) ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    protected boolean isDoGroup(int prePosition, int position) {
        // Compares the two close times as local calendar dates, so orders closed at 00:10 and
        // 23:50 of the same day group together.
        LocalDateTime preDate = new LocalDateTime(getItem(prePosition).CDate);
        LocalDateTime nowDate = new LocalDateTime(getItem(position).CDate);
        return preDate.toString("yyyy-MM-dd").equals(nowDate.toString("yyyy-MM-dd"));
    }

    /**
     * Row holder for one closed order. ButterKnife.inject in the constructor fills every annotated
     * field from itemView, so a layout missing any of these ids fails when the holder is created.
     */
    public static class ContractNodeViewHolder extends ListViewHolder {

        @InjectView(R.id.tv_operate)
        ImageView tvOperate;
        @InjectView(R.id.tv_category)
        TextView tvCategory;
        @InjectView(R.id.tv_quality)
        TextView tvQuality;
        @InjectView(R.id.tv_liquidation_price)
        TextView tvLiquidationPrice;
        @InjectView(R.id.tv_holding_price)
        TextView tvHoldingPrice;
        @InjectView(R.id.tv_open_price)
        TextView tvOpenPrice;
        @InjectView(R.id.tv_liquidation_poundage)
        TextView tvLiquidationPoundage;
        @InjectView(R.id.tv_open_poundage)
        TextView tvOpenPoundage;
        @InjectView(R.id.tv_liquidation_time)
        TextView tvLiquidationTime;
        @InjectView(R.id.tv_open_time)
        TextView tvOpenTime;

        @InjectView(R.id.tv_profit_loss_item)
        TextView tvLossProfit;
        @InjectView(R.id.tv_profit_loss_rate)
        TextView tvLossProfitRate;


        public ContractNodeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }


    public static class HeaderViewHolder extends ListViewHolder {

        @InjectView(R.id.tv_header)
        TextView headerView;
        @InjectView(R.id.img_icon)
        ImageView iconView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
