/*
 * Lists finished conditional orders in a RecyclerView, one row per OrderResult, using a single
 * view type. setData replaces the list, addData appends to it and clearData empties it. Each of
 * them notifies the whole data set. For each row, onBindViewHolder sets a buy or sell icon, looks
 * up the instrument name in the local InstCodeSQ table by InstrumentID and formats the trigger and
 * limit prices to the order's decimalNum. It also shows the insert and trigger times as MM-DD plus
 * a time, marks the row as succeeded or failed by whether a trigger time exists, and labels it as
 * stop-loss or take-profit from direction and ContingentCondition.
 */
package com.dx168.efsmobile.trade.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.activeandroid.query.Select;
import com.nortevio.chart.util.BigDecimalUtil;
import com.nortevio.data.customequote.InstCodeSQ;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.widget.AutoScaleTextView;
import com.dx168.trade.TradeProxy;
import com.dx168.trade.model.OrderResult;
import com.dx168.trade.model.e.QHCompany;

import java.util.ArrayList;
import java.util.List;

public class LimitFinishQueryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter keeps its own list; setData and addData copy the caller's elements into it, so
     * later changes to the caller's list do not show up until one of them is called again.
     */
    private List<OrderResult> items = new ArrayList<>();
    private Context context;

    public LimitFinishQueryAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list is ignored. An empty list clears items, but the size check then skips
     * notifyDataSetChanged; clearData both empties and notifies.
     */
    public void setData(List<OrderResult> data) {
        if (data != null) {
            items.clear();
            items.addAll(data);
            if (items != null && items.size() > 0) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Appends after the existing rows, so calling it twice with the same page shows those orders
     * twice.
     */
    public void addData(List<OrderResult> data) {
        if (data != null) {
            items.addAll(data);
            if (items != null && items.size() > 0) {
                notifyDataSetChanged();
            }
        }
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_limit_finish_query, parent, false);
        return new DelegationQueryViewHolder(view);
    }

    /**
     * Returns null only when the list is empty; otherwise position must be within 0 to size-1.
     */
    public OrderResult getItem(int position) {
        if (items == null || items.size() == 0) {
            return null;
        } else {
            return items.get(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderResult orderResult = getItem(position);
        if (orderResult == null) {
            return;
        }
        DelegationQueryViewHolder qhHolder = (DelegationQueryViewHolder) holder;
        String createTime;
        // TextUtils.equals is null-tolerant, so a missing or unknown direction falls through to
        // the sell icon; only the exact string "buy" gets the buy icon.
        if (TextUtils.equals("buy", orderResult.getDirection())) {
            qhHolder.ivIconDirection.setImageResource(R.drawable.icon_his_buy);
        } else {
            qhHolder.ivIconDirection.setImageResource(R.drawable.icon_his_sell);
        }

        try {
            // The name is blanked first so that a recycled holder does not keep the previous row's
            // instrument name when the query finds nothing or throws.
            qhHolder.tvName.setText("");
            // ActiveAndroid query on the local database; when several rows share the stockId, the
            // first one returned supplies the name.
            List<InstCodeSQ> sqlResult = new Select().from(InstCodeSQ.class).where("stockId = ?", orderResult.InstrumentID).execute();
            // If no instrument matches, tvName is left empty.
            if(sqlResult.size() > 0){
                qhHolder.tvName.setText(sqlResult.get(0).InstNm);//合约名称
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The create-time row is hidden only for the RD company when InsertTime is empty; for any
        // other company it stays visible.
        if(TradeProxy.getInstance().getQHCompany() == QHCompany.RD && TextUtils.isEmpty(orderResult.InsertTime)){
            //RD 下没有委托时间时隐藏委托时间
            qhHolder.rLCreateTime.setVisibility(View.GONE);
        }else {
            qhHolder.rLCreateTime.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(orderResult.InsertTime)) {
                // With InsertDate "20151126" and InsertTime "09:30:00", the row shows "11-26
                // 09:30:00".
                createTime = getFormDate(orderResult.InsertDate);
                qhHolder.tvCreateTime.setText(createTime + " " + orderResult.InsertTime);//委托日期
            }
        }
        qhHolder.triggerPrice.setText(BigDecimalUtil.format(orderResult.StopPrice, orderResult.decimalNum));//触发价
        // Whether a trigger time exists decides the result: with one, the row shows the formatted
        // trigger day and time and "委托成功"; without one, it shows "--" and "委托失败".
        if(!TextUtils.isEmpty(orderResult.TriggerTime)){
            createTime = getFormDate(orderResult.TriggerDay);
            qhHolder.tvTriggerTime.setText(createTime + " " + orderResult.TriggerTime);//触发时间
            qhHolder.tvDelegationResult.setText("委托成功");
        }else {
            qhHolder.tvTriggerTime.setText("--");
            qhHolder.tvDelegationResult.setText("委托失败");
        }
        // tvType is only set when ContingentCondition is non-empty; otherwise it keeps its current
        // text.
        if(!TextUtils.isEmpty(orderResult.ContingentCondition)){
            qhHolder.tvType.setText(getOrderLimitType(orderResult.getDirection(), orderResult.ContingentCondition));//止损/止盈
        }
        qhHolder.tvDelegatePrice.setText(BigDecimalUtil.format(orderResult.LimitPrice, orderResult.decimalNum));//委托价格
        // Concatenating with an empty string turns the numeric volume into text; passing the
        // number straight to setText would make Android treat it as a resource id.
        qhHolder.tvAmount.setText("" + orderResult.VolumeTotalOriginal);//委托手数

    }

    /**
     * 20151126 转 11-26，不足 8 位时原样返回
     */
    private String getFormDate(String data){
        // Keeps the digits after the year and puts a dash after the month: "20151126" becomes
        // "1126" and then "11-26". A longer value such as "20151126x" becomes "11-26x".
        if(!TextUtils.isEmpty(data) && data.length() >= 8) {
            StringBuilder sb = new StringBuilder(data.substring(4));
            return sb.insert(2, "-").toString();
        }else {
            return data;
        }
    }

    /**
     *
     * @param direction  买/卖
     * @param type       条件类型 6 或 8，含义随买卖方向相反
     * @return 止盈/止损
     */
    private String getOrderLimitType(String direction, String type){
        // An unknown direction, or a code other than "6" or "8", returns the empty string, so
        // tvType is then cleared.
        String realType = "";
        switch (direction){
            case "buy":
                // For a buy order, "6" is labelled 止损 (stop-loss) and "8" is labelled 止盈
                // (take-profit); the sell branch below swaps them.
                if(type.equals("6")){
                    realType = "止损";
                }else if(type.equals("8")){
                    realType = "止盈";
                }
                break;
            case "sell":
                if(type.equals("6")){
                    realType = "止盈";
                }else if(type.equals("8")){
                    realType = "止损";
                }
                break;
        }
        return realType;
    }

    @Override
    public int getItemCount() {
        // Equivalent to items.size(); an empty list gives 0 rows.
        if (items == null || items.size() == 0) {
            return 0;
        } else {
            return items.size();
        }
    }

    /**
     * The fields are package-private, not private, so the ViewInjector class in this package can
     * assign them.
     */
    public static class DelegationQueryViewHolder extends RecyclerView.ViewHolder{

        @InjectView(R.id.iv_icon_direction)
        ImageView ivIconDirection;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_type)
        TextView tvType;
        @InjectView(R.id.trigger_price)
        AutoScaleTextView triggerPrice;
        @InjectView(R.id.tv_delegate_price)
        AutoScaleTextView tvDelegatePrice;
        @InjectView(R.id.tv_amount)
        AutoScaleTextView tvAmount;
        @InjectView(R.id.rl_creat_time)
        RelativeLayout rLCreateTime;
        @InjectView(R.id.tv_create_time)
        TextView tvCreateTime;
        @InjectView(R.id.tv_trigger_time)
        TextView tvTriggerTime;
        @InjectView(R.id.tv_delegation_result)
        AutoScaleTextView tvDelegationResult;
        @InjectView(R.id.rl_trigger_time)
        RelativeLayout rLTriggerTime;
        @InjectView(R.id.rl_trigger_result)
        RelativeLayout rLTriggerResult;

        public DelegationQueryViewHolder(View itemView){
            super(itemView);
            // Binds all twelve annotated fields once, when the holder is created, so
            // onBindViewHolder only sets their content and never looks the views up again.
            ButterKnife.inject(this, itemView);
        }
    }
}
