/*
 * Builds Category objects from the rows of the InstCodeSQ table and looks up a row's Ei for quote
 * subscriptions. Every lookup goes through findInstCode, which splits an id at its first dot into
 * marketId and stockId. toCategory maps a row and parses its details JSON for the trading
 * sessions, then withWeightUnit adds the unit from the trade configuration. Each call queries the
 * database again and returns new objects.
 */
package com.nortevio.quotation;

import android.content.Context;
import android.text.TextUtils;

import com.activeandroid.query.Select;
import com.dx168.trade.TradeHelper;
import com.dx168.trade.model.gg.TradeConfig;
import com.nortevio.data.GsonUtil;
import com.nortevio.data.customequote.InstCode;
import com.nortevio.data.customequote.InstCodeSQ;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Categories are read from the instrument list stored at start (table InstCode): one per row, id
 * "marketId.stockId".
 */
public class CategoryHelper {

    public static Category getCategoryById(Context context, String id) {
        InstCodeSQ instCode = findInstCode(id);
        return instCode == null ? null : withWeightUnit(context, toCategory(instCode));
    }

    /**
     * Never null; empty when the market has no instruments.
     */
    public static List<Category> getCategoriesByMarket(Context context, String market) {
        List<Category> categories = new ArrayList<>();
        // Rows come in query order, and each row also scans the trade config for its unit.
        List<InstCodeSQ> instCodes = new Select().from(InstCodeSQ.class).where("marketId = ?", market).execute();
        if (instCodes != null) {
            for (InstCodeSQ instCode : instCodes) {
                categories.add(withWeightUnit(context, toCategory(instCode)));
            }
        }
        return categories;
    }

    /**
     * Ids without an instrument are skipped.
     */
    public static List<Category> getCategoryByIds(Context context, Collection<String> ids) {
        List<Category> categories = new ArrayList<>();
        if (ids != null) {
            // The result follows the collection's iteration order; each id costs one query, and
            // duplicate ids yield duplicate categories.
            for (String id : ids) {
                Category category = getCategoryById(context, id);
                if (category != null) {
                    categories.add(category);
                }
            }
        }
        return categories;
    }

    /**
     * 行情推送用的品种ID (Ei)，找不到时为 -1
     */
    static long getEi(Category category) {
        InstCodeSQ instCode = category == null ? null : findInstCode(category.id);
        // -1 is the not-found value that MessageProxy.subscribe tests for with ei < 0.
        return instCode == null ? -1 : instCode.Ei;
    }

    private static InstCodeSQ findInstCode(String id) {
        // Ids that are empty, have no dot, or start with a dot give null: "GDAG" and ".GDAG" both
        // fail. "PMEC.GDAG" queries marketId "PMEC" with stockId "GDAG", and "A.B.C" splits at its
        // first dot into "A" and "B.C".
        if (TextUtils.isEmpty(id) || id.indexOf('.') <= 0) {
            return null;
        }
        int dot = id.indexOf('.');
        return new Select().from(InstCodeSQ.class)
                .where("marketId = ?", id.substring(0, dot))
                .and("stockId = ?", id.substring(dot + 1))
                .executeSingle();
    }

    /**
     * The instrument list carries no weight unit; a spot category's (bidQuoteSide, e.g. "千克") is the
     * "uinit" of the trade config entry that names the category.
     */
    private static Category withWeightUnit(Context context, Category category) {
        // Every matching entry that has a unit overwrites the field, so the last match wins; with
        // no match the field keeps its default empty string.
        for (TradeConfig.QuoteConfig quoteConfig : TradeHelper.getQuotes(context)) {
            if (category.id.equals(quoteConfig.getCategoryId()) && quoteConfig.getUinit() != null) {
                category.bidQuoteSide = quoteConfig.getUinit();
            }
        }
        return category;
    }

    private static Category toCategory(InstCodeSQ instCode) {
        Category category = new Category();
        category.id = instCode.Exch + "." + instCode.Inst;
        category.name = instCode.InstNm;
        category.market = instCode.Exch;
        category.nickName = instCode.Inst;
        category.decimalDigits = instCode.decimalNum;
        // A missing or unparsable details JSON leaves bondCategory null. The parse error is only
        // printed, and the category is still returned.
        if (!TextUtils.isEmpty(instCode.details)) {
            try {
                InstCode detail = GsonUtil.getGson().fromJson(instCode.details, InstCode.class);
                if (detail != null) {
                    category.bondCategory = detail.getTradeTimeTs();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return category;
    }
}
