/*
 * Holds the latest packet whose JSON contains "SubAry", stored by QuoteProxy.sendRequest.
 */
package com.prisalio.gbs.quote;

import com.prisalio.gbs.quote.network.QuotePacket;

public class SubCache {
    public static QuotePacket lastQuote;
}
