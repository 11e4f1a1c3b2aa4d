/*
 * Chooses the list of trade server endpoints for a futures company. Debug mode reads the test
 * tables and production mode reads the product tables. For each mode, a map assigned from outside
 * is preferred over the built-in defaults. The defaults are used when that map is unset or empty,
 * or when it has no usable list for the company.
 */
package com.dx168.trade;

import com.dx168.trade.model.TradeDomain;
import com.dx168.trade.model.e.QHCompany;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TradeDomainConfig {
    private static final String TAG = "TradeDomainConfig";

    //保存后台设置的线上的域名（使用时为空的时候、需要看逻辑 使用下边的默认值）
    public static Map<QHCompany, List<TradeDomain>> onlineDomainProduct;
    /**
     * These fields are read on every getDomains call, so assigning a new map takes effect at the
     * next lookup; null and empty maps are treated alike.
     */
    public static Map<QHCompany, List<TradeDomain>> onlineDomainTest;

    /**
     * Built-in production endpoints, built with double-brace initializers; some companies get two
     * entries and others get one.
     */
    private static final Map<QHCompany, ArrayList<TradeDomain>> PRODUCT = new HashMap<QHCompany, ArrayList<TradeDomain>>() {{
        put(QHCompany.GF, new ArrayList<TradeDomain>() {{
            add(new TradeDomain("trade-a1.example", 9006, "专线一", "2016"));
            add(new TradeDomain("trade-a2.example", 9006, "专线二", "2016"));
        }});
        put(QHCompany.RD, new ArrayList<TradeDomain>() {{
            add(new TradeDomain("trade-b1.example", 9010, "专线一", "6AF050FC"));
            add(new TradeDomain("trade-b2.example", 9010, "专线二", "6AF050FC"));
        }});
        put(QHCompany.DZ, new ArrayList<TradeDomain>() {{
            add(new TradeDomain("192.168.19.192", 9300, "6666"));
        }});
        put(QHCompany.BH, new ArrayList<TradeDomain>() {{
            add(new TradeDomain("trade-c2.example", 9206, "专线一", "4080"));
            add(new TradeDomain("trade-c1.example", 9206, "专线二", "4080"));
        }});
        put(QHCompany.YH, new ArrayList<TradeDomain>() {{
            add(new TradeDomain("192.168.19.192", 37000, "4040"));
        }});
    }};

    /**
     * Built-in test endpoints, with exactly one entry per company.
     */
    private static final Map<QHCompany, ArrayList<TradeDomain>> TEST = new HashMap<QHCompany, ArrayList<TradeDomain>>() {{
        put(QHCompany.GF, new ArrayList<TradeDomain>() {{
            add(new TradeDomain("192.168.19.192", 9105, "9999"));
        }});
        put(QHCompany.RD, new ArrayList<TradeDomain>() {{
            add(new TradeDomain("192.168.19.192", 9102, "6AF050FC"));
        }});
        put(QHCompany.DZ, new ArrayList<TradeDomain>() {{
            add(new TradeDomain("192.168.19.192", 9300, "6666"));
        }});
        put(QHCompany.BH, new ArrayList<TradeDomain>() {{
            add(new TradeDomain("192.168.19.192", 22000, "4080"));
        }});
        put(QHCompany.YH, new ArrayList<TradeDomain>() {{
            add(new TradeDomain("192.168.19.192", 38000, "1010"));
        }});
    }};

    /**
     * For example, in debug mode with onlineDomainTest holding only GF, a YH lookup gets null at
     * 119 and then falls back at 133 to the single TEST entry for YH. A company with no entry in
     * the built-in map for the current mode yields null. The list returned is the map's own list,
     * not a copy.
     */
    public static List<TradeDomain> getDomains(QHCompany qhCompany) {
        List<TradeDomain> domains;
        if (TradeHelper.isDebug()) {
            if (onlineDomainTest != null && !onlineDomainTest.isEmpty()) {
                domains = onlineDomainTest.get(qhCompany);
            } else {
                domains = TEST.get(qhCompany);
            }
        } else {
            if (onlineDomainProduct != null && !onlineDomainProduct.isEmpty()) {
                domains = onlineDomainProduct.get(qhCompany);
            } else {
                domains = PRODUCT.get(qhCompany);
            }
        }

        // This second check covers an external map that is non-empty but missing this company, or
        // holding an empty list for it.
        if (domains == null || domains.isEmpty()) {
            if (TradeHelper.isDebug()) {
                domains = TEST.get(qhCompany);
            } else {
                domains = PRODUCT.get(qhCompany);
            }
        }
        return domains;
    }
}
