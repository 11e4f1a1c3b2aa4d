/*
 * Turns an integer limit-order status into its display label.
 */
package com.dx168.efsmobile.trade.util;

public class LimitOrderUtil {

    /**
     * 返回限价单状态文字
     * 1 撤销
     * 2 已成交
     * 3 至 10 已撤销
     */
    public static String getLimitOrderStatusText(int orderStatus) {
        String status = "";
        // There is no default branch, so any value outside 1 to 10, such as 0 or 11, returns an
        // empty string.
        switch (orderStatus) {
            case 1:
                status = "撤销";
                break;
            case 2:
                status = "已成交";
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                status = "已撤销";
                break;
        }
        return status;
    }
}
