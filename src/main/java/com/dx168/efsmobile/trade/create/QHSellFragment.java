/*
 * Sell side of the futures order form: it fixes the direction to 1 and listens on the shared event
 * bus only while its view exists. The fragment registers after the superclass has built the view
 * and unregisters in onDestroyView, so handlers run only while the inherited view fields are set.
 * Fund-refresh events redraw the prices, category events with a matching index switch the
 * instrument, and delegate callbacks end the posting state.
 */
package com.dx168.efsmobile.trade.create;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortevio.data.customequote.InstCodeSQ;
import com.nortevio.tools.BusProvider;
import com.dx168.efsmobile.trade.Event;
import com.dx168.efsmobile.trade.event.TradeEvent;
import com.squareup.otto.Subscribe;

public class QHSellFragment extends CreateQHOrderFragment {

    @Override
    public int getDirection() {
        return 1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Registration comes after super.onCreateView so that no bus handler can touch a view
        // field before the view exists.
        BusProvider.getInstance().register(this);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onRefreshFund(Event.TradeRefreshFundEvent event){
        updatePriceTvs();
    }

    @Subscribe
    public void onTradeJump(Event.CategoryEvent event) {
        // Category events whose index is anything other than 1 are ignored here.
        if (event.index == getDirection()) {
            try {
                InstCodeSQ instCodeSQ = queryInstCode(event.id);
                // Once initFlag is set, the name label, price labels and quote subscription are
                // updated now; otherwise the looked-up instrument is only stored in instCodeSq.
                if (initFlag) {
                    categoryNameTv.setText(instCodeSQ.InstNm);
                    initPriceTvs();
                    updateSubscribeQuote(instCodeSQ);
                } else {
                    this.instCodeSq = instCodeSQ;
                }
            } catch (Exception pE) {
                pE.printStackTrace();
            }
        }
    }

    @Subscribe
    public void onDelegateCallback(TradeEvent.DelegateCallbackEvent event) {
        endPost();
    }
}
