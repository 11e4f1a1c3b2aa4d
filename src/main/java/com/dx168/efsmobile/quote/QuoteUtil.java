/*
 * Formats prices for display and builds the Quote lists the quote tab shows, one per tag, from the
 * favourites table or the stored instrument list. convertToQuote keeps every list but the
 * favourites in quoteListMap under the tag name, and QuoteCustomPresenter clears that map whenever
 * it reloads the tags. The class also turns a detail snapshot back into a Quote for the alert
 * screen and checks instruments against CategoryHelper.
 */
package com.dx168.efsmobile.quote;

import android.content.Context;
import android.content.res.Resources;

import com.activeandroid.query.Select;
import com.nortevio.data.customequote.CustomeQuote;
import com.nortevio.data.customequote.InstCodeSQ;
import com.nortevio.data.customequote.QuoteTag;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.tools.BigDecimalUtil;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.quote.db.DBManager;
import com.prisalio.gbs.quote.model.Quote;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Price formatting and the quote lists of the quote tab.
 */
public class QuoteUtil {

    private static final String DEFAULT_VALUE = "--";

    /**
     * Tag codes of the two fixed tabs (see FragmentAdapter); any other tag code is a market id.
     */
    private static final String TAG_CODE_CUSTOM = "ZX";
    /**
     * Its instruments are the ones flagged isMain.
     */
    private static final String TAG_CODE_MAIN = "ZLHY";

    /**
     * Quote lists already built, by tag name. The lists are the ones the pages show, so the last
     * pushed prices stay in them when a page is built again. The favourites are never kept here.
     */
    public static Map<String, ArrayList<Quote>> quoteListMap = new HashMap<>();

    public static String format(double value, int decimalDigits) {
        return BigDecimalUtil.format(value, decimalDigits);
    }

    /**
     * A value of 0 means no data and shows "--".
     */
    public static String formatWithDefault(double value, int decimalDigits) {
        // Exact comparison: only a value of exactly 0 counts as no data, so 0.0 shows "--" while
        // 0.001 is formatted.
        if (value == 0) {
            return DEFAULT_VALUE;
        }
        return format(value, decimalDigits);
    }

    /**
     * Rise colour when value is above base, fall colour when below; a value of 0 (no data) or equal
     * to base is drawn in the normal colour.
     */
    public static int getValueTextColor(Resources resources, double base, double value) {
        // Example: with base 3550, value 3580 gets the rise colour and 3540 the fall colour; 0 or
        // 3550 gets the normal colour.
        if (value == 0 || value == base) {
            return resources.getColor(R.color.quote_detail_price_value_normal);
        }
        return resources.getColor(value > base ? R.color.quote_price_value_up : R.color.quote_price_value_down);
    }

    /**
     * The quotes of one tab: the favourites, the main contracts, or the instruments of the market
     * whose id is the tag code, in the order of the stored instrument list. Prices start at 0 until
     * the quote server pushes them.
     */
    public static ArrayList<Quote> convertToQuote(Context context, QuoteTag tag) {
        ArrayList<Quote> quotes = new ArrayList<>();
        // A null tag gives an empty list that is not cached.
        if (tag == null) {
            return quotes;
        }
        // Favourites return before the cache put, so they are read fresh from the table each time.
        if (TAG_CODE_CUSTOM.equals(tag.TagCode)) {
            for (CustomeQuote customeQuote : DBManager.getInstance(context).queryCustomeShares()) {
                quotes.add(createQuote(customeQuote.innerId, customeQuote.id, customeQuote.quoteName, customeQuote.decimalDigits));
            }
            return quotes;
        }
        List<InstCodeSQ> instCodes;
        if (TAG_CODE_MAIN.equals(tag.TagCode)) {
            // Both queries order by indexNum, so the tab keeps the stored list's order.
            instCodes = new Select().from(InstCodeSQ.class).where("isMain = ?", 1).orderBy("indexNum ASC").execute();
        } else {
            instCodes = new Select().from(InstCodeSQ.class).where("marketId = ?", tag.TagCode).orderBy("indexNum ASC").execute();
        }
        for (InstCodeSQ instCode : instCodes) {
            quotes.add(createQuote(instCode.Ei, instCode.Inst, instCode.InstNm, instCode.decimalNum));
        }
        // Replaces any list kept under the same tag name.
        quoteListMap.put(tag.TagName, quotes);
        return quotes;
    }

    /**
     * The header quote of the price alert screen, from the snapshot the detail screen hands over.
     */
    public static Quote convertToQuote(QuoteDetail quoteDetail) {
        // Only the header fields are set; no Ei, quote id or previous close is carried over.
        Quote quote = new Quote();
        quote.setQuoteName(quoteDetail.quoteName);
        quote.setDecimalDigits(quoteDetail.decimalDigits);
        quote.setLsPri(quoteDetail.now);
        quote.setUpdrop(quoteDetail.updrop);
        quote.setUpdropPercent(quoteDetail.updropPercent);
        quote.setNowDirection(quoteDetail.nowDirection);
        return quote;
    }

    /**
     * The favourites as categories; those no longer in the instrument list are left out.
     */
    public static List<Category> getCustomCategories(Context context) {
        List<String> ids = new ArrayList<>();
        for (CustomeQuote customeQuote : DBManager.getInstance(context).queryCustomeShares()) {
            // Same "market.code" form as the category ids used elsewhere.
            ids.add(customeQuote.marketId + "." + customeQuote.id);
        }
        return CategoryHelper.getCategoryByIds(context, ids);
    }

    /**
     * Quotes, and the price alerts on them, are given for the instruments of the stored instrument
     * list.
     */
    public static boolean checkHasPermission(Context context, String categoryId) {
        return CategoryHelper.getCategoryById(context, categoryId) != null;
    }

    /**
     * Sets only identity and decimal digits.
     */
    private static Quote createQuote(long ei, String quoteId, String quoteName, int decimalDigits) {
        Quote quote = new Quote();
        quote.setEi(ei);
        quote.setQuoteId(quoteId);
        quote.setQuoteName(quoteName);
        quote.setDecimalDigits(decimalDigits);
        return quote;
    }
}
