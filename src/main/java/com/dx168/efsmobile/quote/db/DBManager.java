/*
 * Keeps the user's favourites in a local table through ActiveAndroid queries, adding a row only
 * when the instrument is not stored yet and fewer than the cap are kept, and deleting rows by
 * inner id. Quotes and stored instruments both map onto the same save and delete path, keyed by
 * their Ei.
 */
package com.dx168.efsmobile.quote.db;

import android.content.Context;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.nortevio.data.customequote.CustomeQuote;
import com.nortevio.data.customequote.InstCodeSQ;
import com.prisalio.gbs.quote.model.Quote;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's favourite instruments (自选), kept in the local table "custom" in the order they were
 * added. An instrument is stored at most once, and at most 14 are kept.
 */
public class DBManager {

    /**
     * canAddCustom compares with <, so a 14th favourite is still accepted at 13 rows and refused
     * at 14.
     */
    private static final int MAX_CUSTOM_COUNT = 14;

    private static DBManager instance;

    private DBManager() {
    }

    /**
     * Lazily creates the one shared instance; synchronized so that concurrent first calls still
     * get the same one.
     */
    public static synchronized DBManager getInstance(Context context) {
        if (instance == null) {
            instance = new DBManager();
        }
        return instance;
    }

    public ArrayList<CustomeQuote> queryCustomeShares() {
        // Ordering by Id ascending gives insertion order, as ActiveAndroid assigns row ids
        // incrementally.
        List<CustomeQuote> shares = new Select().from(CustomeQuote.class).orderBy("Id ASC").execute();
        return new ArrayList<>(shares);
    }

    public boolean canAddCustom() {
        return new Select().from(CustomeQuote.class).count() < MAX_CUSTOM_COUNT;
    }

    public void saveCustomeShare(Quote quote) {
        // The list rows carry no market, so it is taken from the stored instrument when there is one.
        InstCodeSQ instCodeSQ = new Select().from(InstCodeSQ.class).where("innerId = ?", quote.getEi()).executeSingle();
        // Without a stored instrument the market is saved empty.
        String marketId = instCodeSQ == null ? "" : instCodeSQ.Exch;
        save(quote.getEi(), quote.getQuoteId(), quote.getQuoteName(), marketId, quote.getDecimalDigits());
    }

    public void saveCustomeShare(InstCodeSQ instCodeSQ) {
        save(instCodeSQ.Ei, instCodeSQ.Inst, instCodeSQ.InstNm, instCodeSQ.Exch, instCodeSQ.decimalNum);
    }

    public void deleteCustomeShare(Quote quote) {
        delete(quote.getEi());
    }

    public void deleteCustomeShare(InstCodeSQ instCodeSQ) {
        delete(instCodeSQ.Ei);
    }

    private void save(long innerId, String id, String name, String marketId, int decimalDigits) {
        // Duplicates and a full list are dropped silently, so a caller wanting to report either
        // must check canAddCustom and the stored favourites itself.
        if (isSaved(innerId) || !canAddCustom()) {
            return;
        }
        CustomeQuote customeQuote = new CustomeQuote(innerId, id, name, 0, 0);
        customeQuote.marketId = marketId;
        customeQuote.decimalDigits = decimalDigits;
        customeQuote.save();
    }

    private boolean isSaved(long innerId) {
        return new Select().from(CustomeQuote.class).where("innerId = ?", innerId).count() > 0;
    }

    private void delete(long innerId) {
        // Removes every row with that innerId; an id not stored changes nothing.
        new Delete().from(CustomeQuote.class).where("innerId = ?", innerId).execute();
    }
}
