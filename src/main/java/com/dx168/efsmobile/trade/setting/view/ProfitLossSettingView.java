/*
 * Declares what a profit and loss setting screen must offer: render methods push a holding order,
 * a quote, low and high bounds for loss and profit, percentage texts, defaults and a maximum
 * number into it. Getters read back the entered number, profit and loss, and show methods switch
 * between loading, content and error.
 */
package com.dx168.efsmobile.trade.setting.view;

import android.content.Context;

import com.nortevio.quotation.Quote;
import com.dx168.trade.model.HoldingOrder;
import com.dx168.trade.model.StopProfitLossOrder;

import java.util.List;

public interface ProfitLossSettingView {
    void renderHoldingOrder(HoldingOrder holdingOrder);
    void renderQuote(Quote quote);
    void renderLossRange(double lowValue, double heightValue);
    void renderProfitRange(double lowValue, double heightValue);
    void renderLossPrecent(String  value);
    void renderProfitPrecent(String value);
    void renderDefault(double profitValue, double lossValue);
    void renderMaxNumber(int number);

    int getNumberValue();
    double getProfitValue();
    double getLossValue();

    void renderStopProfitLossOrders(List<StopProfitLossOrder> stopProfitLossOrders);

    void showLoadding();
    void showContent();
    void showError();

    void showMessage(String message);

    Context getContext();
}
