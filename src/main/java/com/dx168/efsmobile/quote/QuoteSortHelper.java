/*
 * Keeps the current sort direction per market for three list columns: latest price, change range
 * and volume. Each column has its own HashMap keyed by market name. A singleton created on the
 * first getInstance call holds these states, so every caller sees the same directions for as long
 * as the instance lives. Each getter returns DEFAULT for a market that was never set.
 */
package com.dx168.efsmobile.quote;

import java.util.HashMap;
import java.util.Map;

public class QuoteSortHelper {

    private static QuoteSortHelper instance;

    private QuoteSortHelper() {
    }

    public static QuoteSortHelper getInstance() {
        if (instance == null) {
            instance = new QuoteSortHelper();
        }
        return instance;
    }

    /****************************** 最新价排序的排序状态 ******************************/
    public enum DirectionType {
        DEFAULT, //默认
        UP, //升序
        DOWN //降序
    }

    public enum SortColumn {
        NEW_PRICE, //最新价
        PROFIT_RANGE,//涨跌幅
        NEW_VOL//成交量
    }

    private Map<String, DirectionType> mNewPriceDirection = new HashMap<>();

    /**
     * put replaces any earlier direction for the market. A null market name is stored as an
     * ordinary HashMap key.
     */
    public void setNewPriceDirection(String marketName, DirectionType type) {
        mNewPriceDirection.put(marketName, type);
    }

    /**
     * The containsKey check means a market that was explicitly set to null returns null, not
     * DEFAULT.
     */
    public DirectionType getNewPriceDirection(String marketName) {
        if (mNewPriceDirection.containsKey(marketName)) {
            return mNewPriceDirection.get(marketName);
        }
        return DirectionType.DEFAULT;
    }
    /****************************** 最新价排序的排序状态 ******************************/


    /*********************************** 涨跌幅排序的排序状态 ************************************/

    private Map<String, DirectionType> mProfitRangeDirection = new HashMap<>();

    public void setProfitRangeDirection(String marketName, DirectionType type) {
        mProfitRangeDirection.put(marketName, type);
    }

    public DirectionType getProfitRangeDirection(String marketName) {
        if (mProfitRangeDirection.containsKey(marketName)) {
            return mProfitRangeDirection.get(marketName);
        }
        return DirectionType.DEFAULT;
    }

    /*********************************** 涨跌幅排序的排序状态 ************************************/

    /*********************************** 成交量排序的排序状态 ************************************/

    private Map<String, DirectionType> mProfitVolDirection = new HashMap<>();

    public void setProfitVolDirection(String marketName, DirectionType type) {
        mProfitVolDirection.put(marketName, type);
    }

    public DirectionType getProfitVolDirection(String marketName) {
        if (mProfitVolDirection.containsKey(marketName)) {
            return mProfitVolDirection.get(marketName);
        }
        return DirectionType.DEFAULT;
    }
    /*********************************** 成交量排序的排序状态 ************************************/
}
