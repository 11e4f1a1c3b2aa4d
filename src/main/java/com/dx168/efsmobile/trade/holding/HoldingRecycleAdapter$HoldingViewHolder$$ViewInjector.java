/*
 * Binds the nine row views of a holding list item to the fields of a HoldingViewHolder, and clears
 * them again. inject looks up each view by its id in the source through the ButterKnife Finder,
 * then casts it into the matching field. reset sets the same nine fields back to null, so the
 * holder no longer holds those views.
 */
package com.dx168.efsmobile.trade.holding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class HoldingRecycleAdapter$HoldingViewHolder$$ViewInjector {
    public HoldingRecycleAdapter$HoldingViewHolder$$ViewInjector() {
    }

    /**
     * Each lookup is required: if an id is missing from the source, findRequiredView fails, and
     * the quoted field name tells which binding broke. The casts assume the layout uses an
     * ImageView for the hint and TextViews for all the others.
     */
    public static void inject(ButterKnife.Finder finder, HoldingRecycleAdapter.HoldingViewHolder target, Object source) {
        View view = finder.findRequiredView(source, R.id.tv_buy_or_sell_hint, "field \'buyOrSellHintView\'");
        target.buyOrSellHintView = (ImageView)view;
        view = finder.findRequiredView(source, R.id.tv_quote_name, "field \'quoteNameView\'");
        target.quoteNameView = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_now_price, "field \'nowPriceView\'");
        target.nowPriceView = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_number, "field \'numberView\'");
        target.numberView = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_profit_loss, "field \'profitLossView\'");
        target.profitLossView = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_avg_price, "field \'avgPriceView\'");
        target.avgPriceView = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_cost_price, "field \'costPriceView\'");
        target.costPriceView = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_profit_loss_btn, "field \'profitLossBtnView\'");
        target.profitLossBtnView = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_close_position_btn, "field \'closePositionBtnView\'");
        target.closePositionBtnView = (TextView)view;
    }

    /**
     * Nulls exactly the fields that inject sets, so the two lists must change together.
     */
    public static void reset(HoldingRecycleAdapter.HoldingViewHolder target) {
        target.buyOrSellHintView = null;
        target.quoteNameView = null;
        target.nowPriceView = null;
        target.numberView = null;
        target.profitLossView = null;
        target.avgPriceView = null;
        target.costPriceView = null;
        target.profitLossBtnView = null;
        target.closePositionBtnView = null;
    }
}
