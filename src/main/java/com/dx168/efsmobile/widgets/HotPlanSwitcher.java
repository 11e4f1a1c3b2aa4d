/*
 * Rotates trade plans through BaseSwitcher, showing each plan's keyword tag and operation text.
 * setTradePlans stores the list and calls start; the switcher takes its count from getCount and
 * fills its item views in onBindItemView. Each item view reports taps with the switcher's current
 * position, and every item stays on screen for eight seconds.
 */
package com.dx168.efsmobile.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nortevio.data.TradePlan;
import com.dx168.efsmobile.R;

import java.util.List;

/**
 * HotPlanSwitcher
 * 热门晒单
 */
public class HotPlanSwitcher extends BaseSwitcher {
    private SwitcherItemClickListener listener;

    public void setSwitcherItemClickListener(SwitcherItemClickListener listener) {
        this.listener = listener;
    }

    private List<TradePlan> tradePlans;

    public void setTradePlans(List<TradePlan> tradePlans) {
        this.tradePlans = tradePlans;
        start();
    }

    public HotPlanSwitcher(Context context) {
        this(context, null);
    }

    public HotPlanSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateItemView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_trade_hot_plan_item, this, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position comes from getCurrentPosition at the moment of the tap, not
                    // from the position that was bound to this view.
                    listener.onItemClick(getCurrentPosition());
                }
            }
        });
        return view;
    }

    @Override
    public int getPieceTime() {
        // Eight seconds per item, in milliseconds.
        return 8 * 1000;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero items.
        return tradePlans != null && !tradePlans.isEmpty() ? tradePlans.size() : 0;
    }

    @Override
    public void onBindItemView(View view, int position) {
        TextView textView = (TextView) view.findViewById(R.id.tv_text);
        TextView keyView = (TextView) view.findViewById(R.id.tv_key);
        // Reads the ext object of the plan, so every plan given to this view needs a non-null ext.
        String key = tradePlans.get(position).ext.keyWord;
        // A null or empty keyword hides the tag with GONE, so it takes up no room in the row.
        if (TextUtils.isEmpty(key)) {
            keyView.setVisibility(View.GONE);
        } else {
            keyView.setText(tradePlans.get(position).ext.keyWord);
            keyView.setVisibility(View.VISIBLE);
        }
        textView.setText(tradePlans.get(position).ext.operationCopy);
    }


    public interface SwitcherItemClickListener {
        void onItemClick(int position);
    }
}
