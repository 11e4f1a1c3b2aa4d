/*
 * Display contract driven by TradePlanPresenter, which passes its TYPE_LOAD_NORMAL or
 * TYPE_LOAD_REFRESH value to each state method.
 */
package com.dx168.efsmobile.home.view;

import android.content.Context;

import com.nortevio.data.TradePlan;

import java.util.List;

public interface TradePlanView {
    Context getContext();

    void renderTradePlans(List<TradePlan> tradePlans);

    void showLoading(int type);

    void showError(int type);

    void showContent(int type);
}
