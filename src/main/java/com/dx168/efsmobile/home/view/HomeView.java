/*
 * Callbacks a home-screen presenter uses to push a quote change, custom quotes, the official
 * activity list, a popup activity image and event cards into the screen; getContext supplies a
 * Context.
 */
package com.dx168.efsmobile.home.view;

import android.content.Context;

import com.nortevio.data.DxActivity;
import com.nortevio.data.HomePopWindowMessageBean;
import com.nortevio.data.ImportantEvent;
import com.nortevio.data.customequote.CustomeQuote;
import com.prisalio.gbs.quote.model.Quote;

import java.util.List;

public interface HomeView {
    Context getContext();

    void renderQuoteChanged(Quote quote);

    void renderQuoteCustome(List<CustomeQuote> customeQuotes);

    //官方活动列表
    void renderDxActivities(List<DxActivity> dxActivities);

    void loadActivityImage(HomePopWindowMessageBean homePopWindowMessageBean);

    void loadCards(List<ImportantEvent> importantEvents);
}
