/*
 * Text helpers for chart popups: unit replacement in labels, volume formatting in units of 10000,
 * and an average price from turnover and price.
 */
package com.nortevio.chart.util;

import java.text.DecimalFormat;

public class StringUtil {

    /**
     * Replaces every "m" with 分, so "5m" becomes "5分".
     */
    public static String formatPopupItemContent(String content) {
        return content.replace("m", "分");
    }

    public static String formatTJPopupItemContent(String content) {
        return content.replace("m", "");
    }

    //格式化成交量的内容
    public static String formatVolume(float volume, Integer maxDigit) {
        String volumeStr;
        // Zero shows as "--", and values below 10000, negatives included, print as the raw float,
        // so 500 gives "500.0".
        if (volume == 0) {
            volumeStr = "--";
        } else if (volume < 10000) {
            volumeStr = String.valueOf(volume);
        } else {
            String unit = "万";
            // With maxDigit 2, 123456 scales to 12.3456 and prints "12.35万"; a null maxDigit
            // prints the full double.
            double newNum = volume / 10000.0;
            if (maxDigit != null) {
                String result;
                String format = "%." + maxDigit + "f";
                result = String.format(format, newNum);
                volumeStr = result + unit;
            } else {
                volumeStr = newNum + unit;
            }
        }
        return volumeStr;
    }

    /**
     * 计算均价
     */
    public static String calculateAveragePrice(float turnover, float quotePrice, long pointer) {
        if (turnover == 0 || quotePrice == 0) {
            return "--";
        }
        // A pointer of 0 is treated as 1; turnover 1000, price 10 and pointer 2 give "50.00".
        float averagePriceFloat = (turnover / quotePrice) / (pointer == 0 ? 1 : pointer);
        DecimalFormat formatter = new DecimalFormat("0.00");
        return formatter.format(averagePriceFloat);
    }
}
