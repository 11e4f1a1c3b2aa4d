/*
 * Converts a DelegateOrder into display strings for its side, time and price, and decides from its
 * status whether to offer cancelling.
 */
package com.dx168.efsmobile.trade.util;

import com.nortevio.quotation.Category;
import com.dx168.efsmobile.quote.QuoteUtil;
import com.dx168.trade.model.DelegateOrder;
import com.dx168.trade.model.e.BuyOrSalType;

public class DelegateUtil {

    /**
     * 根据委托信息返回操作
     */
    public static String getOperation(DelegateOrder info) {
        // Only BUY gives the buy label, so every other side value, null included, shows as sell.
        return info.buyOrSal == BuyOrSalType.BUY ? "买" : "卖";
    }
    /**
     * 根据委托信息返回时间
     */
    public static String formatTime(DelegateOrder info) {
        return info.getDateTime().toString("HH:mm:ss");
    }
    /**
     * 根据委托信息返回价格
     */
    public static String formatPrice(DelegateOrder info, Category category) {
        // A price of exactly 0 shows the market-price label instead of a number; otherwise the
        // category's decimal digits set the precision.
        return info.price == 0 ? "市价" : QuoteUtil.format(info.price,category.decimalDigits);
    }

    /**
     * 根据委托信息返回是否能撤单
     */
    public static boolean canShowCancel(DelegateOrder info) {
        boolean ret = false;
        // Only the two statuses below return true; every other status falls to false.
        switch (info.cstatus) {
            case UN_COMMITTED:
            case PART_COMMITTED:
                ret = true;
                break;
            default:
                ret = false;
                break;
        }
        return ret;
    }

}
