/*
 * Builds the tags of the quote tab and hands them to the view, loading them again when the screen
 * comes back with none. queryTags reads the market list config, falls back to the exchanges of the
 * stored instrument list, and turns each market into a QuoteTag in order. Each load also clears
 * QuoteUtil's cached lists, since they are keyed by tag name. The view is set before onCreated and
 * cleared in onDestroy, after which loads do nothing.
 */
package com.dx168.efsmobile.quote.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.activeandroid.query.Select;
import com.nortevio.data.customequote.InstCodeSQ;
import com.nortevio.data.customequote.QuoteTag;
import com.dx168.efsmobile.config.LocalConfigHelper;
import com.dx168.efsmobile.presenter.ViewPresenter;
import com.dx168.efsmobile.quote.QuoteUtil;
import com.dx168.efsmobile.quote.view.QuoteCustomView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Drives the quote tab: one tag per market of the market list config (efs_codelist.json), or, when
 * that file gives none, per exchange of the stored instrument list. The tag code is the market id,
 * which QuoteUtil matches against the instruments' exchange.
 */
public class QuoteCustomPresenter implements ViewPresenter {

    private QuoteCustomView view;
    /**
     * Starts empty; an empty list means nothing was loaded yet and makes onResume and
     * onHidenChanged try again.
     */
    private List<QuoteTag> tags = new ArrayList<>();

    public void setView(QuoteCustomView view) {
        this.view = view;
    }

    /**
     * 加载行情分类
     */
    public void loadCategories() {
        if (view != null) {
            // Needs the view's context, so nothing loads while no view is set.
            tags = queryTags(view.getContext());
            // The cached lists belong to the tags shown before.
            QuoteUtil.quoteListMap.clear();
            view.renderCategories(tags);
        }
    }

    @Override
    public void onCreated() {
        loadCategories();
    }

    /**
     * A tab opened before the instrument list or the config arrived is filled in on return.
     */
    @Override
    public void onResume() {
        if (tags.isEmpty()) {
            loadCategories();
        }
    }

    @Override
    public void onPause() {
    }

    public void onHidenChanged(boolean hidden) {
        // Only when the tab becomes visible and still has no tags.
        if (!hidden && tags.isEmpty()) {
            loadCategories();
        }
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    private static List<QuoteTag> queryTags(Context context) {
        // Insertion order keeps the config's, or the instrument list's, order of markets; a
        // repeated id keeps its first position but takes the later name.
        Map<String, String> markets = new LinkedHashMap<>();
        MarketList marketList = LocalConfigHelper.getLocalConfigInfo(context, new TypeToken<MarketList>() {
        }, LocalConfigHelper.FILE_MARKETS);
        if (marketList != null && marketList.markets != null) {
            for (Market market : marketList.markets) {
                if (market != null && !TextUtils.isEmpty(market.id)) {
                    // A market without a name is titled with its id.
                    markets.put(market.id, TextUtils.isEmpty(market.name) ? market.id : market.name);
                }
            }
        }
        // Only when the config gives no usable market, e.g. no file or only entries without an id.
        if (markets.isEmpty()) {
            List<InstCodeSQ> instCodes = new Select().from(InstCodeSQ.class).orderBy("indexNum ASC").execute();
            for (InstCodeSQ instCode : instCodes) {
                // The first instrument of each exchange, by indexNum, fixes both the exchange's
                // place and its name.
                if (!TextUtils.isEmpty(instCode.Exch) && !markets.containsKey(instCode.Exch)) {
                    markets.put(instCode.Exch, TextUtils.isEmpty(instCode.ExchNm) ? instCode.Exch : instCode.ExchNm);
                }
            }
        }

        List<QuoteTag> tags = new ArrayList<>();
        for (Map.Entry<String, String> market : markets.entrySet()) {
            // The first argument counts from 1 and index from 0, so the third market gets 3 and 2.
            QuoteTag tag = new QuoteTag(tags.size() + 1, market.getKey(), market.getValue());
            tag.index = tags.size();
            tags.add(tag);
        }
        return tags;
    }

    /**
     * Content of efs_codelist.json: {"markets":[{"id":"SHFE","name":"上期所"},...]}.
     */
    static class MarketList {
        List<Market> markets;
    }

    static class Market {
        String id;
        String name;
    }
}
