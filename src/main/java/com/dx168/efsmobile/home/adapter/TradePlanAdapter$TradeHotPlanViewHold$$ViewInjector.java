/*
 * Binds the hot plan row holder of TradePlanAdapter to its layout: inject looks up the required
 * HotPlanSwitcher view and stores it in the holder, and reset clears that field again.
 */
package com.dx168.efsmobile.home.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.widgets.HotPlanSwitcher;

public class TradePlanAdapter$TradeHotPlanViewHold$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final TradePlanAdapter.TradeHotPlanViewHold target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.hot_plan_switcher, "field \'hotPlanSwitcher\'");
        target.hotPlanSwitcher = (HotPlanSwitcher) view;
    }

    public static void reset(TradePlanAdapter.TradeHotPlanViewHold target)
    {
        target.hotPlanSwitcher = null;
    }
}
