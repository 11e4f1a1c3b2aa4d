/*
 * Keeps the subscribed categories keyed by their Ei and turns raw quote packets from QuoteProxy
 * into Quote objects for one OnQuoteListener. subscribe compares the new list with the old map and
 * sends only the Ei values that were added or dropped; unsubscribe sends all of them as removals.
 * This object's monitor guards the map and the listener, while network sends and listener
 * callbacks run outside it.
 */
package com.nortevio.quotation;

import android.text.TextUtils;
import android.util.Log;

import com.nortevio.data.FiveSales;
import com.prisalio.gbs.quote.QuotePackageBuilder;
import com.prisalio.gbs.quote.QuoteProxy;
import com.prisalio.gbs.quote.listener.QuoteListener;
import com.prisalio.gbs.quote.network.Command;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Quotes for a list of categories, over the app's quote connection (QuoteProxy). One subscription
 * at a time: subscribe replaces the previous one, unsubscribe drops it. Quotes are delivered on
 * the socket thread.
 */
public class MessageProxy {
    private static final String TAG = "MessageProxy";
    private static MessageProxy instance;

    //Ei -> 订阅的品种
    private final Map<Long, Category> subscribed = new HashMap<>();
    private OnQuoteListener onQuoteListener;

    private final QuoteListener quoteListener = new QuoteListener() {
        @Override
        public void onFailure() {
        }

        @Override
        public void onProcess(Command command, com.prisalio.gbs.quote.model.Quote quote) {
            Category category;
            OnQuoteListener listener;
            // The map entry and the listener are read together under the lock, so a quote never
            // pairs a new listener with an old subscription; the callback itself runs after the
            // lock is released.
            synchronized (MessageProxy.this) {
                category = quote == null ? null : subscribed.get(quote.getEi());
                listener = onQuoteListener;
            }
            // Quotes for an Ei outside the current subscription are dropped.
            if (category != null && listener != null) {
                listener.onNewQuote(convert(category, quote));
            }
        }
    };

    private MessageProxy() {
    }

    /**
     * Created lazily under the class lock, so all callers share one subscription state.
     */
    public static synchronized MessageProxy getInstance() {
        if (instance == null) {
            instance = new MessageProxy();
        }
        return instance;
    }

    /**
     * Categories with no instrument in the stored list are skipped.
     */
    public void subscribe(List<Category> categories, OnQuoteListener listener) {
        List<Long> added = new ArrayList<>();
        List<Long> removed;
        synchronized (this) {
            // Trace: subscribed Ei {5, 12} and new categories with Ei 5 and 9 leave old = {12},
            // giving added = [9] and removed = [12]; 5 stays subscribed and is not sent again.
            Map<Long, Category> old = new HashMap<>(subscribed);
            subscribed.clear();
            if (categories != null) {
                for (Category category : categories) {
                    long ei = CategoryHelper.getEi(category);
                    if (ei < 0) {
                        Log.w(TAG, "no instrument for " + (category == null ? null : category.id));
                        continue;
                    }
                    subscribed.put(ei, category);
                    if (old.remove(ei) == null) {
                        added.add(ei);
                    }
                }
            }
            removed = new ArrayList<>(old.keySet());
            onQuoteListener = listener;
        }
        // Registration and the request happen outside the lock, after the map already reflects the
        // new list.
        QuoteProxy.getInstance().addPacketListener(quoteListener);
        send(added, removed);
    }

    public void unsubscribe() {
        List<Long> removed;
        synchronized (this) {
            removed = new ArrayList<>(subscribed.keySet());
            subscribed.clear();
            onQuoteListener = null;
        }
        QuoteProxy.getInstance().removePacketListener(quoteListener);
        // With nothing subscribed, both lists are empty and send returns without a request.
        send(new ArrayList<Long>(), removed);
    }

    /**
     * {"SubAry":"5,9","UnSubAry":"12"}, each key only when it has ids.
     */
    private void send(List<Long> added, List<Long> removed) {
        // No change in the subscription means no request at all.
        if (added.isEmpty() && removed.isEmpty()) {
            return;
        }
        StringBuilder json = new StringBuilder("{");
        if (!added.isEmpty()) {
            json.append("\"SubAry\":\"").append(TextUtils.join(",", added)).append('"');
        }
        if (!removed.isEmpty()) {
            // The comma is written only after a SubAry part, so removals alone give
            // {"UnSubAry":"12"}.
            json.append(added.isEmpty() ? "" : ",").append("\"UnSubAry\":\"").append(TextUtils.join(",", removed)).append('"');
        }
        json.append('}');
        QuoteProxy.getInstance().sendRequest(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, json.toString()), null);
    }

    private static Quote convert(Category category, com.prisalio.gbs.quote.model.Quote source) {
        Quote quote = new Quote();
        quote.category = category;
        quote.id = category.nickName;
        quote.market = category.market;
        quote.quoteName = category.name;
        quote.decimalDigits = category.decimalDigits;
        quote.now = source.getLsPri();
        quote.preClose = source.getPreClPri();
        quote.high = source.getHiPri();
        quote.low = source.getLoPri();
        quote.open = source.getOpPri();
        quote.average = source.getAvPri();
        quote.totalTradeVolume = source.getVol();
        quote.tradeVolume = source.getNowVol();
        // This writes into the subscribed Category itself, so getPreClose on the caller's object
        // follows the latest quote.
        category.preClose = quote.preClose;

        FiveSales fiveSales = new FiveSales();
        fill(fiveSales.buy, source.getBP(), source.getBV());
        fill(fiveSales.sell, source.getSP(), source.getSV());
        quote.fiveSales = fiveSales;
        quote.buy = fiveSales.buy.get(0).value;
        quote.sell = fiveSales.sell.get(0).value;

        //委差 = 委买总量 - 委卖总量，委比 = 委差 / 委托总量
        int buyVolume = sum(source.getBV());
        int sellVolume = sum(source.getSV());
        quote.committeeDiffer = buyVolume - sellVolume;
        // Example: bid volumes summing to 300 and ask volumes to 100 give committeeDiffer 200 and
        // a ratio of 200 × 100 / 400 = "50.00%". When both sums are zero the result is "--"
        // instead of a division by zero.
        quote.committeeRatio = buyVolume + sellVolume == 0 ? "--" : BigDecimal.valueOf(buyVolume - sellVolume)
                .multiply(BigDecimal.valueOf(100))
                .divide(BigDecimal.valueOf(buyVolume + sellVolume), 2, RoundingMode.HALF_UP).toPlainString() + "%";
        return quote;
    }

    private static void fill(List<FiveSales.Order> orders, List<Double> prices, List<Integer> volumes) {
        // The loop walks the FiveSales levels, not the incoming lists: extra prices are ignored,
        // and a level whose price or volume is missing or null keeps its previous value.
        for (int i = 0; i < orders.size(); i++) {
            FiveSales.Order order = orders.get(i);
            if (prices != null && i < prices.size() && prices.get(i) != null) {
                order.value = prices.get(i);
            }
            if (volumes != null && i < volumes.size() && volumes.get(i) != null) {
                order.volume = volumes.get(i);
            }
        }
    }

    private static int sum(List<Integer> volumes) {
        int total = 0;
        if (volumes != null) {
            for (Integer volume : volumes) {
                // A null entry counts as 0, and so does a null list.
                total += volume == null ? 0 : volume;
            }
        }
        return total;
    }

    public interface OnQuoteListener {
        void onNewQuote(Quote quote);

        void onQiankun(Qiankun qiankun);
    }
}
