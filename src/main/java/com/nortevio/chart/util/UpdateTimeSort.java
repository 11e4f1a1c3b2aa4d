/*
 * Orders quote data by update time, earliest first; comparing the long values explicitly avoids
 * the overflow a subtraction cast to int could produce.
 */
package com.nortevio.chart.util;

import com.nortevio.chart.model.QuoteData;

import java.io.Serializable;
import java.util.Comparator;

public class UpdateTimeSort implements Comparator<QuoteData>, Serializable {

    @Override
    public int compare(QuoteData quoteData, QuoteData quoteData2) {
        long thisUpdateTime = quoteData.getUpdateTime().getMillis();
        long otherUpdateTime = quoteData2.getUpdateTime().getMillis();

        if (thisUpdateTime > otherUpdateTime) {
            return 1;
        } else if (thisUpdateTime < otherUpdateTime) {
            return -1;
        } else {
            return 0;
        }
    }
}
